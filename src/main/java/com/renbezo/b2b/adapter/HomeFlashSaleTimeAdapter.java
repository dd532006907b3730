/*
 * Shows flash-sale time slots as start and end values joined by "~", with an underline marking the
 * selected slot. Selection lives in each HomeActivity's check flag: the constructor marks the
 * first slot, and setCheck clears every flag before marking the chosen one and asking the list to
 * redraw. getView only reads the flag to show or hide the line.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.HomeActivity;
import com.sydero.b2b.R;

import java.util.List;

public class HomeFlashSaleTimeAdapter extends BaseAdapter {

	private List<HomeActivity> activityList;
	private LayoutInflater inflater;
	private Holder holder;
	B2BApplication b2bApplication;
	
	public HomeFlashSaleTimeAdapter(Context context, List<HomeActivity> activityList) {
		inflater = LayoutInflater.from(context);
		this.activityList = activityList;
		b2bApplication = (B2BApplication) ((Activity)context).getApplication();
		// Guarded so a null or empty list, or a null first entry, starts with nothing selected
		// instead of throwing.
		if (activityList != null && activityList.size() > 0 && activityList.get(0) != null) {
			activityList.get(0).setCheck(true);
		}
	}
		
	@Override
	public int getCount() {
		return activityList == null ? 0 : activityList.size();
	}

	@Override
	public Object getItem(int position) {
		return activityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.home_flash_sale_time_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.home_flash_sale_time_item_title);
			holder.selectLine = convertView.findViewById(R.id.home_flash_sale_time_item_selected_line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (activityList.get(position).isCheck()) {
			holder.selectLine.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the line's space, so a row has the same layout
			// whether it is selected or not.
			holder.selectLine.setVisibility(View.INVISIBLE);
		}
		holder.title.setText(activityList.get(position).getStartDate() + "~" + activityList.get(position).getEndDate());
		return convertView;
	}
	
	private static class Holder {
		TextView title;
		View selectLine;
	}
	
	/**
	 * Leaves exactly one slot checked; position must lie inside the list, and notifyDataSetChanged
	 * makes visible rows rebind so the underline moves to the new slot.
	 */
	public void setCheck(int position) {
		for (int i = 0;i < getCount(); i++) {
			activityList.get(i).setCheck(false);
		}
		activityList.get(position).setCheck(true);
		notifyDataSetChanged();
	}
}
