/*
 * Renders the conversation list, each row showing the receiver name, the message content and an
 * unread badge. Row 0 uses the yunyinshang icon and every other row the gongyingshan icon,
 * whatever the item holds. The list passed in is kept by reference and exposed through getItems,
 * so callers can change it in place and then call notifyDataSetChanged.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.ChatListItem;
import com.sydero.b2b.R;

import java.util.List;

public class ChatListAdapter extends BaseAdapter {
    private List<ChatListItem> items;
    private LayoutInflater inflater;
    private Holder holder;

    B2BApplication b2bApplication;

    public ChatListAdapter(Context context, List<ChatListItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;

        // Requires an Activity context whose application is a B2BApplication; otherwise one of the
        // casts throws ClassCastException.
        b2bApplication = (B2BApplication) ((Activity)context).getApplication();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public ChatListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<ChatListItem> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.chat_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.chat_list_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.chat_list_item_name);
            holder.content = (TextView) convertView.findViewById(R.id.chat_list_item_content);
            holder.unreadCount = (TextView) convertView.findViewById(R.id.chat_list_item_unread_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The icon depends only on position, so a conversation moved to index 0 takes the first
        // icon.
        if(position == 0){
            holder.icon.setImageResource(R.mipmap.yunyinshang);
        }else{
            holder.icon.setImageResource(R.mipmap.gongyingshan);
        }
        holder.name.setText(items.get(position).getRECEIVERNAME());
        holder.content.setText(items.get(position).getCONTENT());
        // The badge shows only for a positive count. Example: 3 shows "3", while 0 or a negative
        // value hides the badge and clears its text, so a recycled row keeps no old number.
        if (items.get(position).getUnreadCount() > 0) {
            holder.unreadCount.setVisibility(View.VISIBLE);
            holder.unreadCount.setText(items.get(position).getUnreadCount() + "");
        } else {
            holder.unreadCount.setVisibility(View.GONE);
            holder.unreadCount.setText("");
        }
        return convertView;
    }

    /**
     * Views of one conversation row, cached in the row's tag.
     */
    private static class Holder {
        ImageView icon;
        TextView name;
        TextView content;
        TextView unreadCount;
    }
}
