/*
 * Binds presell goods to rows showing image, name, price and booked count. The list is kept by
 * reference and exposed through getList, so paging code changes this same list and must then
 * notify the adapter for the rows to redraw.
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
import com.renbezo.b2b.bean.Presell;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Presell goods: image, name, presell price and how many were booked. PresellListActivity adds
 * later pages to getList() and clears it on a new search.
 */
public class PresellListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Presell> list;
	private Holder holder;
	private B2BApplication b2bApplication;

	/**
	 * context must be an Activity, for the application cast.
	 */
	public PresellListAdapter(Context context, List<Presell> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		// Obtained once so every row's image load uses the application's shared display options.
		b2bApplication = (B2BApplication) ((Activity) context).getApplication();
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Presell getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Presell> getList() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.presell_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.presell_list_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.presell_list_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.presell_list_item_price);
			holder.salesNum = (TextView) convertView.findViewById(R.id.presell_list_item_sales_num);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its holder; all four views are rebound below, so nothing from
			// the previous item stays visible.
			holder = (Holder) convertView.getTag();
		}
		Presell presell = list.get(position);
		// IMAGE is handed to the loader unchanged.
		ImageLoader.getInstance().displayImage(presell.getIMAGE(), holder.icon, b2bApplication.getImageOptions());
		holder.name.setText(presell.getNAME());
		// The presell price, as PresellDetailActivity shows it; the booked count is GOTCOUNT.
		holder.price.setText("￥" + PriceFormatUtil.keepTwoDecimal(presell.getPREPRICE()).toString());
		// The booked count is wrapped in fixed text; a GOTCOUNT of 12 gives 已预订12件.
		holder.salesNum.setText("已预订" + presell.getGOTCOUNT() + "件");
		return convertView;
	}

	private static class Holder {
		ImageView icon;
		TextView name;
		TextView price;
		TextView salesNum;
	}
}
