/*
 * Binds a list of BuyerComment records to list rows, one row per comment, showing avatar,
 * nickname, spec-model text, formatted time and message. The constructor reads image display
 * options from the application object, so the context must be an Activity. getView reuses recycled
 * rows through a Holder kept as the row's tag, and the static long2Date turns each comment's
 * millisecond timestamp into display text.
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
import com.renbezo.b2b.bean.BuyerComment;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BuyerCommentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    // ViewHolder
    private Holder holder;
    /**
     * Held by reference and returned unchanged by getBuyerComments; a null list gives zero rows in
     * getCount.
     */
    private List<BuyerComment> buyerComments;
    B2BApplication b2bApplication;

    public BuyerCommentAdapter(Context context, List<BuyerComment> buyerComments) {
        this.inflater = LayoutInflater.from(context);
        this.buyerComments = buyerComments;
        // The cast needs an Activity context; any other Context type throws ClassCastException
        // here.
        b2bApplication = (B2BApplication) (((Activity) context).getApplication());
    }

    @Override
    public int getCount() {
        return buyerComments == null ? 0 : buyerComments.size();
    }

    @Override
    public Object getItem(int position) {
        return buyerComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list is reordered.
        return position;
    }

    public List<BuyerComment> getBuyerComments() {
        return buyerComments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row stores its Holder as its tag so that later binds of the recycled row skip the
        // findViewById lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.buyer_comment_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.buyer_comment_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.buyer_comment_item_name);
            holder.model = (TextView) convertView.findViewById(R.id.buyer_comment_item_model);
            holder.date = (TextView) convertView.findViewById(R.id.buyer_comment_item_date);
            holder.comment = (TextView) convertView.findViewById(R.id.buyer_comment_item_comment);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        
        ImageLoader.getInstance().displayImage(buyerComments.get(position)
                .getMsgheadurl(), holder.img, b2bApplication.getImageOptions());
        holder.name.setText(buyerComments.get(position).getMsgnickname());
        // The spec-model value is shown after a fixed label.
        holder.model.setText("规格型号:"+buyerComments.get(position).getSpecmodeltitle());
        holder.date.setText(long2Date(buyerComments.get(position).getMsgtime()));
        holder.comment.setText(buyerComments.get(position).getMsg());
        return convertView;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone to minute precision; for
     * example 90000 ms past the epoch shows minute 01, with the 30 leftover seconds dropped. A new
     * formatter is built on each call.
     */
    public static String long2Date(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = new Date(time);
        return sdf.format(d);
    }

    private static class Holder {
        ImageView img;
        TextView name;
        TextView model;
        TextView date;
        TextView comment;
    }

}
