/*
 * Shows specification models as selectable text chips with one highlighted position. The owner
 * sets selectedPosition through the constructor or the setter and then refreshes the list. getView
 * styles the matching row white on blue and every other row dark on gray. lastSelectedPosition is
 * updated only when the selected row is actually bound, so it reflects the selection as last
 * drawn.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.ComSpecModel;
import com.sydero.b2b.R;

import java.util.List;

public class SpecificationModeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Holder holder;
	private List<ComSpecModel> comSpecModels;
	/**
	 * -1 means nothing is selected; no position matches, so every row is drawn unselected.
	 */
	private int selectedPosition = -1;
	/**
	 * Stays -1 until a selected row has been bound, and setSelectedPosition does not reset it.
	 */
	private int lastSelectedPosition = -1;

	private Handler handler;

	public SpecificationModeAdapter(Context context, List<ComSpecModel> comSpecModels, int selectedPosition, Handler handler) {
		inflater = LayoutInflater.from(context);
		this.comSpecModels = comSpecModels;
		this.selectedPosition = selectedPosition;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return comSpecModels == null ? 0 : comSpecModels.size();
	}

	@Override
	public Object getItem(int position) {
		return comSpecModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the value; the caller must refresh the adapter for the highlight to move.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();

			convertView = inflater.inflate(R.layout.specification_mode_item, null);

			holder.specificationMode = (TextView) convertView.findViewById(R.id.specification_mode_item_text);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Both branches set every visual property, because a recycled row keeps the styling of
		// whatever it showed before.
		if (selectedPosition == position) {
			lastSelectedPosition = selectedPosition;
			holder.specificationMode.setSelected(true);
			holder.specificationMode.setPressed(true);
			holder.specificationMode.setTextColor(Color.parseColor("#ffffff"));
			holder.specificationMode.setBackgroundResource(R.mipmap.btn_blue);
			// Padding is set after the background, because setBackgroundResource can replace the
			// view's padding with the drawable's own padding.
			holder.specificationMode.setPadding(10, 10, 10, 10);
		} else {
			holder.specificationMode.setSelected(false);
			holder.specificationMode.setPressed(false);
			holder.specificationMode.setTextColor(Color.parseColor("#3C3C3C"));
			holder.specificationMode.setBackgroundResource(R.mipmap.btn_gray_blank);
			holder.specificationMode.setPadding(10, 10, 10, 10);
		}

		holder.specificationMode.setText(comSpecModels.get(position).getSpecModel());

		return convertView;
	}

	/**
	 * Returns the last position drawn as selected, or -1 if none has been drawn yet.
	 */
	public int getLastSelectedPosition() {
		return this.lastSelectedPosition;
	}

	public List<ComSpecModel> getComSpecModels() {
		return this.comSpecModels;
	}

	private static class Holder {
		TextView specificationMode;
	}

}
