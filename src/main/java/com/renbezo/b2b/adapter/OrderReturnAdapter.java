/*
 * Shows one row for a non-null Order, with a fixed supplier label and a nested
 * OrderReturnDetailAdapter listing the order's items. The host can reach both through the public
 * adapter field and getOrder. The return counts being edited are stored on the OrderProduct
 * objects in the order's item list.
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

public class OrderReturnAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private Order order;
    /**
     * Null until the first bind, then replaced by a new nested adapter on every bind. Code that
     * reads it gets the latest one.
     */
    public OrderReturnDetailAdapter adapter;

    public OrderReturnAdapter(Context context, Order order) {
        this.context = context;
        this.order = order;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_return_item, parent, false);
        }
        TextView supplier = ViewHolder.get(convertView, R.id.order_return_item_supplier);
        MyListView listView = ViewHolder.get(convertView, R.id.order_return_item_list);
        supplier.setText("供应商" + 1);
        // getView only runs while getCount is 1, so the order is non-null here.
        adapter = new OrderReturnDetailAdapter(context, order.getOrderItems());
        listView.setAdapter(adapter);
        return convertView;
    }

    public Order getOrder() {
        return order;
    }


}
