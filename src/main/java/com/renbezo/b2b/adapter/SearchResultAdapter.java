/*
 * Binds search results to rows that show an image, name, price and sales count, recycling rows
 * through a Holder stored in the view tag. A limit flag of "1" hides the price for that row. The
 * adapter reads the list it was given on every call, so changes the caller makes through getList
 * show up after a refresh.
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
import com.renbezo.b2b.bean.Search;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Holder holder;
	private List<Search> list;
	B2BApplication b2bApplication;

	public SearchResultAdapter(Context context, List<Search> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		// The context must be an Activity whose Application is a B2BApplication; its image options
		// are shared by all image loads here.
		this.b2bApplication = (B2BApplication) ((Activity) context).getApplication();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter can be attached before any results exist;
		// the other methods still expect a non-null list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Search> getList() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			holder = new Holder();
			convertView = inflater.inflate(R.layout.search_result_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.search_result_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.search_result_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.search_result_item_price);
			holder.salesNum = (TextView) convertView.findViewById(R.id.search_result_item_sales_num);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The constant comes first so that a null flag simply counts as not limited. Both branches
		// set visibility because a recycled row may still carry the previous row's hidden state.
		if ("1".equals(list.get(position).getLimitFlag())) {
			// INVISIBLE keeps the price's space in the layout, so limited rows line up with the
			// others.
			holder.price.setVisibility(View.INVISIBLE);
		} else {
			holder.price.setVisibility(View.VISIBLE);
		}

		ImageLoader.getInstance().displayImage(list.get(position).getImg(), holder.icon, b2bApplication.getImageOptions());

		holder.name.setText(list.get(position).getName());
		// The price text is filled in even when it is hidden, so a recycled row never shows a
		// stale value once it becomes visible.
		holder.price.setText("￥"+PriceFormatUtil.keepTwoDecimal(list.get(position).getPrice()).toString());
		// The sales count is placed between a fixed prefix and suffix.
		holder.salesNum.setText("已销售" + list.get(position).getOrderNum() + "件");

		return convertView;
	}

	private static class Holder {
		ImageView icon;
		TextView name;
		TextView price;
		TextView salesNum;
	}

}
