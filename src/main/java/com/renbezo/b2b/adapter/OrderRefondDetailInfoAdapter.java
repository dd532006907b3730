/*
 * Lists RefondItem entries, each with image, title, amount and quantity, using the view-holder
 * pattern. A freshly inflated row gets a Holder with its four views found once and stored as the
 * view's tag. A recycled row gets its Holder back from the tag, so findViewById runs only once per
 * row view. The holder field is only scratch space for the row being bound.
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
import com.renbezo.b2b.bean.RefondItem;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderRefondDetailInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<RefondItem> itemList;
    private Holder holder;
    B2BApplication b2bApplication;

    public OrderRefondDetailInfoAdapter(Context context, List<RefondItem> itemList) {
        inflater = LayoutInflater.from(context);
        this.itemList = itemList;
        b2bApplication = (B2BApplication) ((Activity) context).getApplication();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0. Otherwise the count is the list size.
        return itemList != null && itemList.size() > 0 ? itemList.size() : 0;
    }

    @Override
    public RefondItem getItem(int position) {
        // There is no null check. It is only reached for positions below getCount, which is 0 when
        // the list is null.
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null parent means the root element's layout parameters from the XML
            // are not applied.
            convertView = inflater.inflate(R.layout.order_refond_detail_info_list_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.order_refond_detail_info_list_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.order_refond_detail_info_list_item_title);
            holder.price = (TextView) convertView.findViewById(R.id.order_refond_detail_info_list_item_price);
            holder.totalCount = (TextView) convertView.findViewById(R.id.order_refond_detail_info_list_item_total_count);
            // The tag is what the else branch reads back when this view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(getItem(position).getImage(), holder.image, b2bApplication.getImageOptions());
        holder.title.setText(getItem(position).getTitle());
        // The amount is shown with two decimals after the yuan sign.
        holder.price.setText("￥" + PriceFormatUtil.keepTwoDecimal(getItem(position).getAmount()));
        holder.totalCount.setText("数量：x" + getItem(position).getQuantity());
        return convertView;
    }

    private static class Holder {
        ImageView image;
        TextView title;
        TextView price;
        TextView totalCount;
    }

}
