/*
 * Lists coupon categories as coupon_more_category_item rows. The constructor puts a flash-sale
 * entry at the front of the list. Only that first row shows the icon, so the icon marks the added
 * entry.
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
import com.renbezo.b2b.bean.CouponCategory;
import com.sydero.b2b.R;

import java.util.List;

public class CouponMoreCategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private B2BApplication b2bApplication;
	private List<CouponCategory> categories;
	/**
	 * Shared by every bind and reassigned on each getView call.
	 */
	private Holder holder;

	public CouponMoreCategoryAdapter(Context context,List<CouponCategory> categories) {
		super();
		this.inflater = LayoutInflater.from(context);
		// The context must be an Activity, or this cast throws.
		this.b2bApplication = (B2BApplication) ((Activity)context).getApplication();
		this.categories = categories;
		//添加秒杀
		CouponCategory category2 = new CouponCategory();
		category2.setCategory("秒杀");
		category2.setId("");
		// The entry goes into the caller's own list. That list must be non-null and modifiable,
		// and every other category moves up one index. Building a second adapter on the same list
		// adds a second flash-sale entry.
		this.categories.add(0, category2);
		
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public CouponCategory getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.coupon_more_category_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.coupon_more_category_item_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.coupon_more_category_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Position 0 holds the inserted entry unless something is later put before it. The GONE
		// branch clears an icon left on a recycled row.
		if (position==0) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		holder.text.setText(getItem(position).getCategory());
		return convertView;
	}

	private static class Holder {
		TextView text;
		ImageView icon;
	}
}
