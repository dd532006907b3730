/*
 * Lists a product's properties as key and value rows, the key from getPropertyTitle and the value
 * from getProperty of each ComProperty. Row views are inflated once and their two text views
 * cached in a Holder tag, and getView rebinds both on every call, so a recycled row shows only its
 * current property.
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
import com.renbezo.b2b.bean.ComProperty;
import com.sydero.b2b.R;

import java.util.List;

public class IndicatorProductAdapter extends BaseAdapter {

	private List<ComProperty> comProperties;
	private LayoutInflater inflater;
	private Holder holder;
	B2BApplication b2bApplication;
	
	public IndicatorProductAdapter(Context context, List<ComProperty> comProperties) {
		inflater = LayoutInflater.from(context);
		this.comProperties = comProperties;
		// Casting the context to Activity means the adapter must be created from an Activity whose
		// application is B2BApplication.
		b2bApplication = (B2BApplication) ((Activity)context).getApplication();
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows; getItem and getView index the list directly and rely on
		// positions staying below this count.
		return comProperties == null ? 0 : comProperties.size();
	}

	@Override
	public Object getItem(int position) {
		return comProperties.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.indicator_product_item, null);
			holder.key = (TextView) convertView.findViewById(R.id.indicator_product_item_param_key);
			holder.value = (TextView) convertView.findViewById(R.id.indicator_product_item_param_value);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the Holder stored as its tag instead of searching for its
			// child views again.
			holder = (Holder) convertView.getTag();
		}
		holder.key.setText(comProperties.get(position).getPropertyTitle());
		holder.value.setText(comProperties.get(position).getProperty());
		return convertView;
	}
	
	private static class Holder {
		TextView key;
		TextView value;
	}
}
