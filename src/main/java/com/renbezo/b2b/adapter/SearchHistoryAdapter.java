/*
 * Shows stored search keywords one per row, each row a single text view filled with the keyword
 * string. Rows are recycled through a holder kept in the view tag.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydero.b2b.R;

import java.util.List;

/**
 * Recent search keywords, newest first as SearchActivity stores them.
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> searchHistorys;
	private Holder holder;

	/**
	 * A null list shows as empty. The list is kept as given, so clearing getSearchHistorys()
	 * empties this adapter.
	 */
	public SearchHistoryAdapter(Context context, List<String> searchHistorys) {
		inflater = LayoutInflater.from(context);
		this.searchHistorys = searchHistorys;
	}

	@Override
	public int getCount() {
		return searchHistorys == null ? 0 : searchHistorys.size();
	}

	@Override
	public String getItem(int position) {
		// Returns the keyword string at the position, the value a tapped row stands for.
		return searchHistorys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.search_history_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.search_history_item_name);
			// Tagging the holder lets a recycled row skip findViewById on later binds.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The keyword is shown exactly as stored, with no trimming or formatting.
		holder.name.setText(searchHistorys.get(position));
		return convertView;
	}

	public List<String> getSearchHistorys() {
		return searchHistorys;
	}

	private static class Holder {
		TextView name;
	}
}
