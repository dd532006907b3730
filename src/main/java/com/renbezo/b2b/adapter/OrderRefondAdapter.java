/*
 * Shows one row for the whole Order, or none when the order is null. The row holds a fixed
 * supplier label and a nested list of the order's items drawn by OrderRefondDetailAdapter. Each
 * bind builds a new nested adapter and stores it in the adapter field.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.Order;
import com.renbezo.core.views.MyListView;
import com.renbezo.core.views.ViewHolder;
import com.sydero.b2b.R;

public class OrderRefondAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private Order order;
    private OrderRefondDetailAdapter adapter;

    public OrderRefondAdapter(Context context, Order order) {
        this.context = context;
        this.order = order;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is 1 or 0. getItem ignores the position and returns the single order.
        return order != null ? 1 : 0;
    }

    @Override
    public Order getItem(int position) {
        return order != null ? order : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_refond_item, parent, false);
        }
        TextView supplier = ViewHolder.get(convertView, R.id.order_refond_item_supplier);
        MyListView listView = ViewHolder.get(convertView, R.id.order_refond_item_list);
        // The label is literal text followed by the number 1, not a value taken from the order.
        supplier.setText("供应商" + 1);
        // getView only runs while getCount is 1, so the order is non-null here.
        adapter = new OrderRefondDetailAdapter(context, order.getOrderItems());
        listView.setAdapter(adapter);
        return convertView;
    }
}
