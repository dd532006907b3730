package com.renbezo.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.ChatItem;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat history. Messages whose SENDERID is the user's own id (senderId) are drawn on the right,
 * all others on the left. The avatars are fixed in the two layouts.
 */
public class ChatAdapter extends BaseAdapter {

	private static final int TYPE_LEFT = 0;
	private static final int TYPE_RIGHT = 1;

	private LayoutInflater inflater;
	private String senderId;
	private List<ChatItem> items;
	private Holder holder;

	/**
	 * items is kept as given; ChatActivity adds sent and older messages to getItems(). A null list
	 * (no history yet) becomes an empty one, so a first sent message can still be added.
	 */
	public ChatAdapter(Context context, String senderId, List<ChatItem> items) {
		inflater = LayoutInflater.from(context);
		this.senderId = senderId;
		this.items = items != null ? items : new ArrayList<ChatItem>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ChatItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		String itemSender = items.get(position).getSENDERID();
		return itemSender != null && itemSender.equals(senderId) ? TYPE_RIGHT : TYPE_LEFT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			if (getItemViewType(position) == TYPE_RIGHT) {
				convertView = inflater.inflate(R.layout.chat_right_item, null);
				holder.content = (TextView) convertView.findViewById(R.id.chat_right_item_content);
			} else {
				convertView = inflater.inflate(R.layout.chat_left_item, null);
				holder.content = (TextView) convertView.findViewById(R.id.chat_left_item_content);
			}
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.content.setText(items.get(position).getCONTENT());
		return convertView;
	}

	public List<ChatItem> getItems() {
		return items;
	}

	private static class Holder {
		TextView content;
	}
}
