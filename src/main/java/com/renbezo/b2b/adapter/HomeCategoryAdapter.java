/*
 * Fills an eight-cell category grid, used for hot categories or new arrivals as chosen by the from
 * argument. The constructor pads the passed list in place with placeholder categories until it
 * holds eight, remembering the original length in listSize, and getCount always reports eight.
 * getView shows an image and name per cell, except that cell 7 becomes a "更多" entry once the
 * original list has more than seven items. Its image is a fixed drawable URI, or for "newCategory"
 * the eighth item's own image URL when StringUtils.isNotNull accepts it.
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
import com.renbezo.b2b.bean.HomeCategory;
import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeCategoryAdapter extends BaseAdapter {

	private List<HomeCategory> homeCategories;
	private LayoutInflater inflater;
	private Holder holder;
	private B2BApplication b2bApplication;
	private int listSize; //列表原始数据长度
	private String from; //从哪里过来：热门品类，新品到家
	
	public HomeCategoryAdapter(Context context, List<HomeCategory> homeCategories, String from) {
		inflater = LayoutInflater.from(context);
		this.homeCategories = homeCategories;
		// Captured before padding, so it keeps the real count that later decides whether cell 7 is
		// the "more" entry.
		listSize = homeCategories.size();
		this.from = from;
		// Example: five categories gain three placeholders named "——" with a drawable URI, giving
		// eight; the caller's list object itself grows.
		if (listSize < 8) {
			for (int i = 0;i < 8 - listSize; i++) { //list数据不足8条（比设计上的固定8个GridView小）则用空数据填满
				HomeCategory homeCategory = new HomeCategory();
				homeCategory.setName("——");
				homeCategory.setImageUrl("drawable://2130903251");
				homeCategories.add(homeCategory);
			}
		}

		b2bApplication = (B2BApplication) ((Activity)context).getApplication();
	}
	
	@Override
	public int getCount() {
		// With twelve categories only positions 0 to 7 are asked for, and the last of those is the
		// "more" cell, so items 8 to 11 never appear.
		return homeCategories == null ? 0 : 8;
	}

	@Override
	public HomeCategory getItem(int position) {
		// Position 7 still returns the real eighth category here, even when the cell shows "更多".
		return homeCategories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.home_category_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.home_category_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.home_category_item_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// With listSize 7 the single placeholder sits at index 7, fails the listSize check and is
		// shown as a plain "——" cell.
		if (position == 7) {
			if (listSize > 7) {
				if ("newCategory".equals(from)) { // 新品到家
					String imgUrl = homeCategories.get(7).getImageUrl();
					if (StringUtils.isNotNull(imgUrl)) {
						ImageLoader.getInstance().displayImage(imgUrl, holder.img, b2bApplication.getImageOptions());
						holder.name.setText("更多");
					} else {
						ImageLoader.getInstance().displayImage("drawable://2130903182", holder.img, b2bApplication.getImageOptions());
						holder.name.setText("更多");
					}
				} else { //热门品类
					ImageLoader.getInstance().displayImage("drawable://2130903182", holder.img, b2bApplication.getImageOptions());
					holder.name.setText("更多");
				}
			} else { //不超过7个，直接显示
				ImageLoader.getInstance().displayImage(homeCategories.get(position).getImageUrl(), holder.img, b2bApplication.getImageOptions());
				holder.name.setText(homeCategories.get(position).getName());
			}
		} else {
			ImageLoader.getInstance().displayImage(homeCategories.get(position).getImageUrl(), holder.img, b2bApplication.getImageOptions());
			holder.name.setText(homeCategories.get(position).getName());
		}
		return convertView;
	}
	
	private static class Holder {
		ImageView img;
		TextView name;
	}
}
