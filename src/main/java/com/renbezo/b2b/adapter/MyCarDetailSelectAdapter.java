/*
 * Turns a list of car model entries into single-line rows showing each model's name, reusing rows
 * through a holder kept in the view tag.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.CarModelList;
import com.sydero.b2b.R;

import java.util.List;

/**
 * Models of one car series, one name a row (the arrow is fixed in the layout). The row tap is
 * handled by MyCarDetailSelectActivity.
 */
public class MyCarDetailSelectAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CarModelList> carModelList;
	private Holder holder;

	public MyCarDetailSelectAdapter(Context context, List<CarModelList> carModelList) {
		inflater = LayoutInflater.from(context);
		this.carModelList = carModelList;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return carModelList == null ? 0 : carModelList.size();
	}

	@Override
	public CarModelList getItem(int position) {
		// Gives back the model at a tapped position, so a click handler can read the full entry
		// and not just the shown name.
		return carModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.my_car_detail_select_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.my_car_detail_select_item_name);
			// Tagging the holder lets a recycled row skip findViewById on later binds.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only the model name is bound.
		holder.name.setText(carModelList.get(position).getCarmodelName());
		return convertView;
	}

	private static class Holder {
		TextView name;
	}
}
