/*
 * Lists the entries of a parcel tracking result, one row per TrackingList entry showing its text
 * and time. The row at position 0 gets a red colour and a distinct marker image, and every later
 * row uses dark grey with the plain marker, so the first entry in the data is the one emphasised.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.bean.Tracking;
import com.renbezo.b2b.bean.TrackingList;
import com.sydero.b2b.R;

import java.util.List;

public class OrderViewLogisticsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String basicStates;
    private Tracking tracking;
    private List<TrackingList> data;
    private Holder holder;

    public OrderViewLogisticsAdapter(Context context, Tracking tracking) {
        inflater = LayoutInflater.from(context);
        this.tracking = tracking;
        // The entry list is read once at construction. getCount uses it without a null check, so
        // the Tracking passed in must carry a non-null list.
        this.data = tracking.getData();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TrackingList getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // New rows inflate the layout and cache the three views in a tagged Holder; recycled rows
        // reuse it.
        if (null == convertView) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.order_view_logistics_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.order_view_logistics_item_text);
            holder.time = (TextView) convertView.findViewById(R.id.order_view_logistics_item_time);
            holder.img = (ImageView) convertView.findViewById(R.id.personal_to_do_list_item_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both branches set colour and marker because a recycled view may have shown the
        // highlighted first row before, or the reverse.
        if (position == 0) {
            holder.text.setTextColor(Color.parseColor("#FC4349"));
            holder.time.setTextColor(Color.parseColor("#FC4349"));
            holder.img.setBackgroundResource(R.mipmap.sphere_1);
        } else {
            holder.text.setTextColor(Color.parseColor("#313131"));
            holder.time.setTextColor(Color.parseColor("#313131"));
            holder.img.setBackgroundResource(R.mipmap.sphere);
        }
        // The text comes from the tracking entry's getContext, which is unrelated to an Android
        // Context.
        holder.text.setText(getItem(position).getContext());
        holder.time.setText(getItem(position).getTime());

        return convertView;
    }

    private static class Holder {
        TextView text;
        TextView time;
        ImageView img;
    }
}
