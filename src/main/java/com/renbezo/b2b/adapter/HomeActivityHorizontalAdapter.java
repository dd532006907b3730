/*
 * Draws horizontal category tabs, each a title with an underline that shows only on a checked
 * category. The check flag lives in the HomeOtherCategory beans rather than in the adapter. The
 * constructor checks the first category, and setCheck moves the check to another tab. After
 * setCheck has run, exactly one tab is underlined.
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
import com.renbezo.b2b.bean.HomeOtherCategory;
import com.sydero.b2b.R;

import java.util.List;

public class HomeActivityHorizontalAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HomeOtherCategory> categories;
	B2BApplication b2bApplication;
	private Holder holder;

	public HomeActivityHorizontalAdapter(Context context, List<HomeOtherCategory> categories) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.categories = categories;
		this.b2bApplication = (B2BApplication) ((Activity) context).getApplication();
		// Pre-selects the first tab. A null or empty list, or a null first entry, is left
		// unchanged.
		if (categories != null && !categories.isEmpty()) {
			if (categories.get(0) != null)
				categories.get(0).setCheck(true);
		}
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = inflater.inflate(R.layout.home_activity_horizontal_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.activity_horizontal_item_title);
			holder.selectLine = convertView.findViewById(R.id.activity_horizontal_item_selected_line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// INVISIBLE rather than GONE keeps the underline's space, so titles don't shift when the
		// selection moves.
		if (categories.get(position).isCheck()) {
			holder.selectLine.setVisibility(View.VISIBLE);
		} else {
			holder.selectLine.setVisibility(View.INVISIBLE);
		}
		holder.title.setText(categories.get(position).getName());
		return convertView;
	}

	/**
	 * Clears every flag and then sets one. For example, setCheck(2) on four tabs leaves only index
	 * 2 underlined. The position must be in range, or get throws after the flags are already
	 * cleared. Redraws right away.
	 */
	public void setCheck(int position) {
		for (int i = 0; i < getCount(); i++) {
			categories.get(i).setCheck(false);
		}
		categories.get(position).setCheck(true);
		notifyDataSetChanged();
	}

	private static class Holder {
		TextView title;
		View selectLine;
	}
}
