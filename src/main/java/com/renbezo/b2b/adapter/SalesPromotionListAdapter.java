/*
 * Shows promotion entries as rows with a name plus threshold, a give count and a check box whose
 * behavior depends on type. With type 0, checking one entry clears all others, so at most one
 * stays checked and the list is refreshed. With any other type, entries toggle independently.
 * Checked flags live in the ItemList objects, which getItemList hands back to the caller. Every
 * getView call inflates a fresh row instead of reusing convertView.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renbezo.b2b.bean.ItemList;
import com.sydero.b2b.R;

import java.util.List;

public class SalesPromotionListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Holder holder;
	private List<ItemList> itemList;
	// 是否需要单选
	private int type;
	private Context context;
	private Handler handler;
	// 判断是那个界面跳转
	public static int FROM_CONFIRM_ORDER = 0;

	/**
	 * Compared with FROM_CONFIRM_ORDER (0); when equal the check box is made visible, otherwise it
	 * keeps whatever visibility the layout gives it.
	 */
	private int from;
	
	public SalesPromotionListAdapter(Context context, List<ItemList> itemList, Handler handler, int from, int type) {
		inflater = LayoutInflater.from(context);
		this.itemList = itemList;
		this.context = context;
		this.handler = handler;
		this.from = from;
		this.type = type; 
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new Holder and row are built on every call, so each check box listener belongs to
		// exactly one position and none carries over from another row.
		holder = new Holder();
		convertView = inflater.inflate(R.layout.sales_promotion_item, null);

		holder.name = (TextView) convertView.findViewById(R.id.sales_promotion_item_goods_name);
		holder.count = (TextView) convertView.findViewById(R.id.sales_promotion_item_goods_count);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.sales_promotion_item_checkbox);
		holder.thresholds = (TextView) convertView.findViewById(R.id.sales_promotion_item_goods_thresholds);

		ItemList item = itemList.get(position);

		if (FROM_CONFIRM_ORDER == from) {
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		// The state is set before any listener is attached; a freshly inflated box has none yet,
		// so this does not write back to the list.
		if (item.isChecked()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		if (type == 0) {
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
					// Example: with three entries and entry 0 checked, checking entry 2 clears
					// entries 0, 1 and 2, then sets entry 2. notifyDataSetChanged then rebuilds
					// the rows, so entry 0's box is redrawn unchecked.
					if (buttonView.isChecked()) {
						for (int i = 0; i < itemList.size(); i++) {
							itemList.get(i).setChecked(false);
						}
						itemList.get(position).setChecked(true);
					} else {
						itemList.get(position).setChecked(false);
					}
					// Setting the box to the state it already has does not fire the listener
					// again, because CompoundButton only notifies on a real change.
					buttonView.setChecked(isChecked);
					SalesPromotionListAdapter.this.notifyDataSetChanged();
				}
			});
		} else {
			
			// In independent mode only the item's own flag changes, and the list is not refreshed.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					buttonView.setChecked(isChecked);
					itemList.get(position).setChecked(isChecked);
				}
			});
		}

		// The threshold appears in parentheses after the name behind a fixed label, and the count
		// is prefixed with x.
		holder.name.setText(item.getName() + "(满" + item.getThresholds() + ")");
		holder.count.setText("x" + item.getGiveNum());

		return convertView;
	}

	public List<ItemList> getItemList() {
		return itemList;
	}

	private static class Holder {
		TextView name;
		TextView count;
		TextView thresholds;
		CheckBox checkBox;
	}
}
