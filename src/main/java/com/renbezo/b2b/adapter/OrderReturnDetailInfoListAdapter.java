/*
 * Binds one returned product per row in the goods list nested inside a return card, showing image,
 * title, price, ordered quantity and returned quantity. The item list comes straight from the
 * parent card, and images load asynchronously through the shared ImageLoader with the
 * application's display options.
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
import com.renbezo.b2b.bean.ReturnItem;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderReturnDetailInfoListAdapter extends BaseAdapter {
    B2BApplication b2bApplication;
    private LayoutInflater inflater;
    private List<ReturnItem> itemList;
    private Holder holder;

    public OrderReturnDetailInfoListAdapter(Context context, List<ReturnItem> itemList) {
        inflater = LayoutInflater.from(context);
        this.itemList = itemList;
        // The context is cast to Activity to reach the application object, so this adapter must be
        // built with an Activity context or the cast throws ClassCastException.
        b2bApplication = (B2BApplication) ((Activity) context).getApplication();
    }

    @Override
    public int getCount() {
        // A null or empty item list yields zero rows.
        return null != itemList && itemList.size() > 0 ? itemList.size() : 0;
    }

    @Override
    public ReturnItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows inflate the layout and keep their views in a tagged Holder; recycled rows reuse
        // it.
        if (null == convertView) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.order_refond_return_detail_list_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.order_refond_return_detail_list_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.order_refond_return_detail_list_item_title);
            holder.price = (TextView) convertView.findViewById(R.id.order_refond_return_detail_list_item_price);
            holder.totalCount = (TextView) convertView.findViewById(R.id.order_refond_return_detail_list_item_total_count);
            holder.count = (TextView) convertView.findViewById(R.id.order_refond_return_detail_list_item_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Every field is rewritten on each bind, so a recycled row is handed this item's image URL
        // and text rather than keeping the previous item's.
        ImageLoader.getInstance().displayImage(getItem(position).getImage(),holder.image, b2bApplication.getImageOptions());

        holder.title.setText(getItem(position).getTitle());
        // The price shown is the item's amount, prefixed with a yuan sign and formatted through
        // keepTwoDecimal.
        holder.price.setText("￥"+PriceFormatUtil.keepTwoDecimal(getItem(position).getAmount()));
        // The ordered quantity and the returned quantity are both shown as "x" counts.
        holder.totalCount.setText("数量：x" + getItem(position).getQuantity());
        holder.count.setText("退货数量：x"+getItem(position).getBackNumber());
        return convertView;
    }

    private static class Holder {
        ImageView image;
        TextView title;
        TextView price;
        TextView totalCount;
        TextView count;
    }
}
