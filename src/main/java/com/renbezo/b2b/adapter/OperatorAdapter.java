/*
 * Shows one row per operator with its store name, for a list the user picks from. Rows reuse a
 * holder kept in the view tag.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.Operator;
import com.sydero.b2b.R;

import java.util.List;

/**
 * Operators to register under, one store name a row. RegisterFirstActivity reads the tapped
 * Operator back through getItem.
 */
public class OperatorAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Operator> operators;
	private Holder holder;

	public OperatorAdapter(Context context, List<Operator> operators) {
		inflater = LayoutInflater.from(context);
		this.operators = operators;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return operators == null ? 0 : operators.size();
	}

	@Override
	public Operator getItem(int position) {
		// Returns the entry at the row's position; positions follow the list order, and getItemId
		// is the position too.
		return operators.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.operator_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.operator_item_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// STORENAME is the only field shown in the row.
		holder.name.setText(operators.get(position).getSTORENAME());
		return convertView;
	}

	private static class Holder {
		TextView name;
	}
}
