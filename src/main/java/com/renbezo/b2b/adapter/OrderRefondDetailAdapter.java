/*
 * Draws each OrderProduct of an order as a read-only row. Each row shows an image loaded through
 * Universal Image Loader with the application's shared image options, the quantity, the unit price
 * and paid total formatted to two decimals, the spec model and the name. Every value is read by
 * position from the list passed to the constructor.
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
import com.renbezo.b2b.bean.OrderProduct;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.core.views.ViewHolder;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderRefondDetailAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<OrderProduct> orderProducts;
    B2BApplication b2bApplication;

    public OrderRefondDetailAdapter(Context context, List<OrderProduct> orderProducts) {
        this.context = context;
        this.orderProducts = orderProducts;
        layoutInflater = LayoutInflater.from(context);
        // The context is cast to Activity to reach B2BApplication. A context that is not an
        // Activity throws ClassCastException here.
        b2bApplication = (B2BApplication) ((Activity) context).getApplication();
    }

    @Override
    public int getCount() {
        return orderProducts != null ? orderProducts.size() : 0;
    }

    @Override
    public OrderProduct getItem(int position) {
        // A null list gives null. Otherwise the position is used with no range check of its own.
        return orderProducts != null ? orderProducts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_refond_detail_item, parent, false);
        }
        TextView count = ViewHolder.get(convertView, R.id.order_refond_detail_item_count);
        ImageView img = ViewHolder.get(convertView, R.id.order_refond_detail_item_img);
        TextView name = ViewHolder.get(convertView, R.id.order_refond_detail_item_name);
        TextView price = ViewHolder.get(convertView, R.id.order_refond_detail_item_price);
        TextView specmodel = ViewHolder.get(convertView, R.id.order_refond_detail_item_specmodel);
        TextView total_price = ViewHolder.get(convertView, R.id.order_refond_detail_item_total_price);
        // The image options come from the application object, so all rows share one loading and
        // caching setup.
        ImageLoader.getInstance().displayImage(orderProducts.get(position).getProductImg(), img, b2bApplication.getImageOptions());
        count.setText("数量:" + orderProducts.get(position).getProductTotalNumber());
        price.setText("单价:￥" + PriceFormatUtil.keepTwoDecimal(orderProducts.get(position).getProductPrice()).toString());
        specmodel.setText("分类:" + orderProducts.get(position).getProductSpecModel());
        // The paid total is the product's stored total price, not quantity times unit price worked
        // out here.
        total_price.setText("实付款:￥" + PriceFormatUtil.keepTwoDecimal(orderProducts.get(position).getProductTotalPrice()).toString());
        name.setText(orderProducts.get(position).getProductName());
        return convertView;
    }
}
