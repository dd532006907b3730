/*
 * Fills a grid with product cells for one home category, each showing image, name, retail price
 * and market price. A limit flag of 1 hides the price block for that cell. The GridViewHolder is
 * kept in the cell's tag so recycled cells skip the view lookups.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.HomeOtherCategoryItem;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeActivityOtherCategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HomeOtherCategoryItem> list;
	/**
	 * Holder of the cell being bound, reassigned on every getView call.
	 */
	private GridViewHolder gridViewHolder;
	private B2BApplication b2bApplication;

	public HomeActivityOtherCategoryAdapter(Context context, List<HomeOtherCategoryItem> list) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		// The context must be an Activity, or this cast throws.
		this.b2bApplication = (B2BApplication) ((Activity) context).getApplication();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list != null ? list.size() : 0;
	}

	@Override
	public HomeOtherCategoryItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The five view lookups happen only when a cell is first inflated.
		if (convertView == null) {
			gridViewHolder = new GridViewHolder();
			convertView = inflater.inflate(R.layout.home_activity_other_category_children_item, null);
			gridViewHolder.img = (ImageView) convertView.findViewById(R.id.home_activity_other_category_children_item_img);
			gridViewHolder.name = (TextView) convertView.findViewById(R.id.home_activity_other_category_children_item_name);
			gridViewHolder.price = (TextView) convertView.findViewById(R.id.home_activity_other_category_children_item_price);
			gridViewHolder.marketPrice = (TextView) convertView
					.findViewById(R.id.home_activity_other_category_children_item_market_price);
			gridViewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.home_activity_other_category_children_item_layout);
			convertView.setTag(gridViewHolder);
		} else {
			gridViewHolder = (GridViewHolder) convertView.getTag();
		}
		// Limit flag 1 hides the whole price layout with INVISIBLE, which keeps its space so cells
		// keep their size. Any other value, null included, makes it visible again, which a cell
		// recycled from a hidden one needs.
		if ("1".equals(list.get(position).getLimitFlag())) {
			gridViewHolder.layout.setVisibility(View.INVISIBLE);
		} else {
			gridViewHolder.layout.setVisibility(View.VISIBLE);
			gridViewHolder.price.setText(
					"￥" + PriceFormatUtil.keepTwoDecimal(list.get(position).getRetailPrice()).toString());
			gridViewHolder.marketPrice
					.setText(PriceFormatUtil.keepTwoDecimal(list.get(position).getMarketPrice()).toString());
		}
		// Loads the item's image URL into the cell through the Universal Image Loader singleton,
		// using the application's display options.
		ImageLoader.getInstance().displayImage(list.get(position).getImageUrl(), gridViewHolder.img,
				b2bApplication.getImageOptions());
		gridViewHolder.name.setText(list.get(position).getBbName());
		// Prices are written for every cell whatever the flag says, so a hidden block still holds
		// this item's values. The retail price gets the yen prefix, and both prices go through
		// PriceFormatUtil.keepTwoDecimal.
		gridViewHolder.price.setText(
				"￥" + PriceFormatUtil.keepTwoDecimal(list.get(position).getRetailPrice()).toString());
		gridViewHolder.marketPrice
				.setText(PriceFormatUtil.keepTwoDecimal(list.get(position).getMarketPrice()).toString());

		return convertView;
	}

	/**
	 * Being a non-static inner class, each holder keeps a reference to the adapter that created
	 * it.
	 */
	class GridViewHolder {
		ImageView img;
		TextView name;
		TextView price;
		TextView marketPrice;
		LinearLayout layout;
	}
}
