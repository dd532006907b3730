/*
 * Lists flash-sale products, binding each HomeActivityItem's image, name, sale price and retail
 * price into a row. Row views are inflated once and their children cached in a Holder tag, and
 * every getView call rebinds all four fields from the list, so a recycled row shows only the
 * current item's values.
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
import com.renbezo.b2b.bean.HomeActivityItem;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeFlashSaleAdapter extends BaseAdapter {

	private List<HomeActivityItem> items;
	private LayoutInflater inflater;
	private Holder holder;
	/**
	 * Obtained by casting the context to Activity, so the adapter must be created from an Activity
	 * whose application is B2BApplication; it provides the image options used for each load.
	 */
	B2BApplication b2bApplication;
	
	public HomeFlashSaleAdapter(Context context, List<HomeActivityItem> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		b2bApplication = (B2BApplication) ((Activity)context).getApplication();
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows; getItem and getView index the list directly and rely on
		// positions staying below this count.
		return items == null ? 0 : items.size();
	}

	@Override
	public HomeActivityItem getItem(int position) {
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
			convertView = inflater.inflate(R.layout.home_flash_sale_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.home_flash_sale_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.home_flash_sale_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.home_flash_sale_item_price);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.home_flash_sale_item_market_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(items.get(position).getImageUrl(), holder.img, b2bApplication.getImageOptions());
		holder.name.setText(items.get(position).getBbName());
		// Both prices go through PriceFormatUtil.keepTwoDecimal, but only the sale price gets the
		// "￥" prefix; the retail price line below is shown without it.
		holder.price.setText("￥" + PriceFormatUtil.keepTwoDecimal(items.get(position).getPriceAfter()));
		holder.marketPrice.setText(PriceFormatUtil.keepTwoDecimal(items.get(position).getRetailPrice()).toString());
		return convertView;
	}
	
	private static class Holder {
		ImageView img;
		TextView name;
		TextView price;
		TextView marketPrice;
	}
}
