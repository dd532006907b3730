/*
 * Shows coupon products in a list of name, image and price text. The adapter is generic, but
 * getView draws only two item types, found with instanceof: CouponBestSeller and CouponPreSale,
 * which expose the same data under different getter names. Both draw the same way: a two-line
 * price text with the single price and the pre-sale price, plus an image loaded through the shared
 * ImageLoader with the application's display options.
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
import com.renbezo.b2b.bean.CouponBestSeller;
import com.renbezo.b2b.bean.CouponPreSale;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 优惠券适配器
 *
 */
public class CouponAdapter<T> extends BaseAdapter {
    /** 上下文 */
    private Context context;
    /** 优惠券列表 */
    private List<T> items;
    private LayoutInflater inflater;
    private Holder holder;

    private B2BApplication b2bApplication;

    public CouponAdapter(Context context, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // The context must be an Activity whose application is a B2BApplication, or a cast throws
        // ClassCastException; the stored application supplies the image options.
        b2bApplication = (B2BApplication) ((Activity)context).getApplication();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.coupon_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.coupon_item_name);
            holder.img = (ImageView) convertView.findViewById(R.id.coupon_item_img);
            holder.price = (TextView) convertView.findViewById(R.id.coupon_item_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The types are checked in this order; an item matching neither branch gets no view
        // updates.
        if (getItem(position) instanceof CouponBestSeller) {
            CouponBestSeller couponBestSeller = (CouponBestSeller) getItem(position);
            holder.name.setText(couponBestSeller.getName());
            // Builds two lines: the single price, then the pre-sale price, each after the yuan
            // sign. Example: values 12.5 and 10 end the lines with ￥12.5 and ￥10.
            holder.price.setText("单　价："+"￥"+couponBestSeller.getSinglePrice()+"\n预售价："+"￥"+couponBestSeller.getPrePrice());
            ImageLoader.getInstance().displayImage(couponBestSeller.getImage(), holder.img,b2bApplication.getImageOptions());
        } else if (getItem(position) instanceof CouponPreSale) {
            CouponPreSale couponPreSale = (CouponPreSale) getItem(position);
            holder.name.setText(couponPreSale.getProductName());
            holder.price.setText("单　价："+"￥"+couponPreSale.getSinglePrice()+"\n预售价："+"￥"+couponPreSale.getPrePrice());
            // Pre-sale items take their image from getImagePath and their name from getProductName
            // instead of the best-seller getters.
            ImageLoader.getInstance().displayImage(couponPreSale.getImagePath(), holder.img,b2bApplication.getImageOptions());
        }
        return convertView;
    }

    /**
     * Views of one coupon row, cached in the row's tag.
     */
    private static class Holder {
        TextView name;
        ImageView img;
        TextView price;
    }
}
