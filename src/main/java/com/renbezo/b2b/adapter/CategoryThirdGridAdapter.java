/*
 * Binds a list of category entries to grid cells that show only each entry's name. It keeps the
 * list reference it was given and has no click handling of its own.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.CategoryOne;
import com.sydero.b2b.R;

import java.util.List;

/**
 * Grid of third-level category names inside one second-level row. CategorySecondLevelAdapter
 * handles the taps.
 */
public class CategoryThirdGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CategoryOne> threeCategories;
	private Holder holder;

	public CategoryThirdGridAdapter(Context context, List<CategoryOne> threeCategories) {
		inflater = LayoutInflater.from(context);
		this.threeCategories = threeCategories;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty grid.
		return threeCategories == null ? 0 : threeCategories.size();
	}

	@Override
	public CategoryOne getItem(int position) {
		// Returns the entry at a grid position, so a tap handler can read the whole tapped
		// category and not only its name.
		return threeCategories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.category_third_grid_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.category_third_grid_item_name);
			// Tagging the holder lets a recycled cell skip findViewById on later binds.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only the name is bound; the other fields of the entry are not shown.
		holder.name.setText(threeCategories.get(position).getName());
		return convertView;
	}

	private static class Holder {
		TextView name;
	}
}
