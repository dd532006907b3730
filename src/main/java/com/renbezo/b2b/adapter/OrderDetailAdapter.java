/*
 * Shows one order's summary as a single list row: product count, order total, product amount,
 * freight, tax and discount, each formatted to two decimals after ￥, plus a nested list of the
 * order's items built with OrderGoodsItemAdapter. Every figure is read from the OrderDetail given
 * to the constructor; the adapter computes none of them itself.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.OrderDetail;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;

import java.math.BigDecimal;

/**
 * 订单详情适配器
 */
public class OrderDetailAdapter extends BaseAdapter {

	private Context context;		

	private LayoutInflater inflater;

	private Holder holder;

	/**
	 * Must be non-null, since getView reads every displayed figure from it.
	 */
	private OrderDetail orderDetail;

	/**
	 * Rebuilt on each getView, so it always wraps the current order items.
	 */
	private OrderGoodsItemAdapter adapter;

	private BigDecimal rax = new BigDecimal(1);

	private BigDecimal productTotalAmount = new BigDecimal(0);

	private static class Holder {
		private TextView count;
		private TextView orderAmount;
		private TextView productAmount;
		private TextView transportAmount;
		private MyListView listView;
		private TextView tax;
		private TextView discount;
	}

	public OrderDetailAdapter(Context context, OrderDetail orderDetail) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.orderDetail = orderDetail;
	}

	@Override
	public int getCount() {
		// There is always exactly one row; getItem returns the same OrderDetail for any position.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return orderDetail;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates and caches the views only on first use; a recycled row reuses the Holder stored
		// in its tag.
		if (convertView == null) {
			this.holder = new Holder();
			convertView = inflater.inflate(R.layout.order_detail_item, null);
			this.holder.count = (TextView) convertView.findViewById(R.id.order_detail_item_count);
			this.holder.orderAmount = (TextView) convertView.findViewById(R.id.order_detail_item_order_amount);
			this.holder.productAmount = (TextView) convertView.findViewById(R.id.order_detail_item_product_amount);
			this.holder.transportAmount = (TextView) convertView.findViewById(R.id.order_detail_item_transport_amount);
			this.holder.listView = (MyListView) convertView.findViewById(R.id.order_detail_item_list);
			this.holder.tax = (TextView) convertView.findViewById(R.id.order_detail_item_transport_tax);
			holder.discount = (TextView) convertView.findViewById(R.id.order_detail_item_product_discount);
			convertView.setTag(holder);
		} else {
			this.holder = (Holder) convertView.getTag();
		}

		// Every field is set on each bind, so a recycled row never keeps stale values.
		this.holder.count.setText("共" + this.orderDetail.getOrderProductCount() + "件商品");

		// 订单总金额
		this.holder.orderAmount.setText("￥" + PriceFormatUtil.keepTwoDecimal(this.orderDetail.getOrderTotalAmount()).toString());
		this.holder.productAmount.setText("￥" + PriceFormatUtil.keepTwoDecimal(this.orderDetail.getOrderProductTotalAmout()).toString());
		this.holder.transportAmount.setText("￥" + PriceFormatUtil.keepTwoDecimal(this.orderDetail.getOrderTransportAmount()).toString());
		

		this.holder.tax.setText("￥" + PriceFormatUtil.keepTwoDecimal(this.orderDetail.getOrderRevenueAmount()).toString());
		 
		holder.discount.setText("￥"+PriceFormatUtil.keepTwoDecimal(orderDetail.getDiscount()).toString());
		// 购买商品详情
		adapter = new OrderGoodsItemAdapter(context, orderDetail.getOrderItems());
		// The nested adapter is replaced on each bind so the inner list shows the order items as
		// they are now.
		holder.listView.setAdapter(adapter);

		return convertView;
	}
}
