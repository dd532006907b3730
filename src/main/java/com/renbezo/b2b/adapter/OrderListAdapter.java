/*
 * Builds one row per Order: the fee summary, item count, a nested list of the order's products
 * through OrderGoodsItemAdapter, a status label and a toolbar of action buttons chosen by the
 * order status. The buttons do not act themselves; each gets a MyOnClickListener that turns the
 * button id into a Handler message code with the order as its object, so the screen that supplied
 * the Handler performs the action. Tapping a product in the nested list opens the order detail
 * screen instead. refreshData swaps the backing list, and listeners read the order from that list
 * when clicked, not when bound.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbezo.b2b.activity.order.OrderDetailActivity_;
import com.renbezo.b2b.bean.Order;
import com.renbezo.b2b.bean.OrderProduct;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.core.utils.DateUtil;
import com.renbezo.core.views.MyListView;
import com.renbezo.core.views.ViewHolder;
import com.sydero.b2b.R;

import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * Holds only the nested adapter created by the most recent getView call; each row gets its own
	 * instance.
	 */
	private OrderGoodsItemAdapter adapter;
	private LayoutInflater layoutInflater;
	private Context context;
	private List<Order> orders;
	/**
	 * Receives every action message built by MyOnClickListener and is supplied by the owning
	 * screen.
	 */
	private Handler handler;

	public OrderListAdapter(Context context, List<Order> orders, Handler handler) {
		this.context = context;
		this.orders = orders;
		layoutInflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	/**
	 * Replaces the list reference rather than copying into it, then notifies so visible rows are
	 * rebuilt; a null list is allowed and shows no rows.
	 */
	public void refreshData(List<Order> list) {
		orders = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null-safe, so a null list from refreshData gives an empty view. getView indexes orders
		// directly and relies on being called only for positions below this count.
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Order getItem(int position) {
		return orders != null ? orders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Order> getOrders() {
		return orders;
	}

	@Override
	public View getView(final int parentPosition, View convertView, ViewGroup parent) {
		// Only the outer row is reused; its child views are fetched again below on each call
		// rather than cached.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.order_list_item, null);
		}
		LinearLayout ll_order_toolbar = (LinearLayout) convertView.findViewById(R.id.ll_order_toolbar);
		TextView orderProductCount = ViewHolder.get(convertView, R.id.order_list_item_count);
		TextView orderState = (TextView) convertView.findViewById(R.id.order_list_item_state);
		TextView orderSubtotal = ViewHolder.get(convertView, R.id.order_list_item_subtotal);
		TextView orderHint = ViewHolder.get(convertView, R.id.order_list_item_hint);
		TextView orderHint1 = ViewHolder.get(convertView, R.id.order_list_item_hint_1);
		TextView view1 = ViewHolder.get(convertView, R.id.order_list_item_real_payment);
		LinearLayout layout = ViewHolder.get(convertView, R.id.order_list_item_real_payment_layout);
		Order order = orders.get(parentPosition);
		// The fee summary formats each amount through keepTwoDecimal on two lines: freight, tax
		// and discount first, then the total after the newline.
		orderSubtotal
				.setText(
						"含运费：￥"
								+ PriceFormatUtil
                                .keepTwoDecimal(order.getFreight())
                                .toString() + "   含税：￥" +
								PriceFormatUtil.keepTwoDecimal(order.getRevenueAmount())
								.toString() + "   含优惠：￥" +
								PriceFormatUtil.keepTwoDecimal(order.getYhPrice())
										.toString() +
						"\n合计：￥" +
								PriceFormatUtil.keepTwoDecimal(order.getTotalAmount()).toString());


		orderProductCount.setText("共" + order.getTotalQuantity() + "件商品");

		// 商品
		MyListView listView = ViewHolder.get(convertView, R.id.order_list_item_list);
		// A fresh goods adapter is built on every bind, so a recycled row's nested list always
		// shows this order's products.
		adapter = new OrderGoodsItemAdapter(context, orders.get(parentPosition).getOrderItems());

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the order at click time using the captured row position and passes its id
				// to the detail screen, which is started for a result with request code 1.
				OrderDetailActivity_.intent(context).extra("orderId", orders.get(parentPosition).getOrderId())
						.startForResult(1);
			}
		});

		// Reset before the status switch because convertView may come from a row with another
		// status. Without it, toolbars would pile up, and old hints or labels would stay on
		// statuses that set none, such as 0 or 8.
		ll_order_toolbar.removeAllViews();
		orderHint.setVisibility(View.GONE);
		orderHint1.setVisibility(View.GONE);
		orderState.setText("");

		// Statuses not listed here keep the cleared label and an empty toolbar.
		switch (order.getStatus()) {
		// 待付款
		case 1:
			// Every branch inflates a fresh toolbar layout, so visibility changes made to its
			// buttons start from the layout's own defaults and never carry over between rows.
			orderState.setText("待付款");
			RelativeLayout unpayToolbarLayout = (RelativeLayout) layoutInflater.inflate(R.layout.order_status_unpay_action, null);
			ll_order_toolbar.addView(unpayToolbarLayout);
			unpayToolbarLayout.findViewById(R.id.order_status_pay).setOnClickListener(new MyOnClickListener(parentPosition));
			unpayToolbarLayout.findViewById(R.id.order_status_cancel).setOnClickListener(new MyOnClickListener(parentPosition));
			break;
		case 10:
			orderState.setText("付尾款");
			RelativeLayout presellPaymentLayout = (RelativeLayout) layoutInflater.inflate(
					R.layout.order_status_presell_payment_action, null);
			// The first hint shows the balance-payment window, building each Date from a long
			// timestamp, which new Date(long) treats as epoch milliseconds. The second hint shows
			// the deposit and balance amounts as returned, without the two-decimal formatting used
			// in the summary.
			orderHint.setVisibility(View.VISIBLE);
			orderHint1.setVisibility(View.VISIBLE);
			orderHint.setText("尾款支付期: "
					+ DateUtil.formatDate(new Date(order.getRumpTspStart()), "yyyy-MM-dd HH:mm") + " ~ "
					+ DateUtil.formatDate(new Date(order.getRumpTspEnd()), "yyyy-MM-dd HH:mm"));
			ll_order_toolbar.addView(presellPaymentLayout);
			presellPaymentLayout.findViewById(R.id.order_status_presell_payment)
					.setOnClickListener(new MyOnClickListener(parentPosition));
			orderHint1.setText("已付定金：￥" + getItem(parentPosition).getEarnestMoney() + "   待付尾款：￥"
					+ getItem(parentPosition).getTailMoney());
			break;
		// 待发货
		case 2:
			orderState.setText("待发货");
			RelativeLayout unsendToolbarLayout = (RelativeLayout) layoutInflater.inflate(R.layout.order_status_unsend_action, null);
			ll_order_toolbar.addView(unsendToolbarLayout);
			unsendToolbarLayout.findViewById(R.id.order_status_refund).setOnClickListener(new MyOnClickListener(parentPosition));
			unsendToolbarLayout.findViewById(R.id.order_status_reminder_delivery).setOnClickListener(
					new MyOnClickListener(parentPosition));
			break;
		// 待收货
		case 3:
			orderState.setText("待收货");
			RelativeLayout unreceiveToolbarLayout = (RelativeLayout) layoutInflater.inflate(
					R.layout.order_status_unreceive_action, null);
			ll_order_toolbar.addView(unreceiveToolbarLayout);
			unreceiveToolbarLayout.findViewById(R.id.order_status_confirm_receipt).setOnClickListener(
					new MyOnClickListener(parentPosition));
			unreceiveToolbarLayout.findViewById(R.id.order_status_view_logistics).setOnClickListener(
					new MyOnClickListener(parentPosition));
			break;
		// 已完成
		case 5:
			orderState.setText("已完成");
			RelativeLayout completeLayout = (RelativeLayout) layoutInflater.inflate(
					R.layout.order_status_uncomment_action, null);
			ll_order_toolbar.addView(completeLayout);
			Button comment = (Button) completeLayout.findViewById(R.id.order_status_comment);
			Button statusReturn = (Button) completeLayout.findViewById(R.id.order_status_return);
			// The return button is hidden only for the exact string "0"; null or any other value
			// leaves it as inflated.
			if ("0".equals(order.getIsShowBackGoodsButton())) {
				statusReturn.setVisibility(View.GONE);
			}

			// The comment button is made visible as soon as one item has product status "4", and
			// the loop stops there; otherwise its visibility stays as the layout defines it.
			List<OrderProduct> orderItems = order.getOrderItems();
			for (OrderProduct orderProduct : orderItems) {
				if ("4".equals(orderProduct.getProductStatus())) {
					comment.setVisibility(View.VISIBLE);
					break;
				}
			}
			comment.setOnClickListener(new MyOnClickListener(parentPosition));
			completeLayout.findViewById(R.id.order_status_return).setOnClickListener(new MyOnClickListener(parentPosition));
			break;
		case 6:
			// 显示退款后的状态（退款中、退货中）
			if ("1".equals(order.getIsbackmorbackg())) {
				// An isbackmorbackg value other than "1" or "2" leaves the label empty and adds no
				// toolbar.
				orderState.setText("退款中");
				RelativeLayout refundActionLayout = (RelativeLayout) layoutInflater.inflate(
						R.layout.order_status_refound_action, null);
				ll_order_toolbar.addView(refundActionLayout);
				refundActionLayout.findViewById(R.id.order_status_refound_action_detail).setOnClickListener(
						new MyOnClickListener(parentPosition));
			} else if ("2".equals(order.getIsbackmorbackg())) {
				orderState.setText("退货中");
				RelativeLayout returnActionLayout = (RelativeLayout) layoutInflater.inflate(
						R.layout.order_status_return_action, null);
				ll_order_toolbar.addView(returnActionLayout);
				Button write = (Button) returnActionLayout.findViewById(R.id.order_status_return_action_write);
				returnActionLayout.findViewById(R.id.order_status_return_action_detail).setOnClickListener(
						new MyOnClickListener(parentPosition));
				// 为"1"时显示“填写退货物流信息”按钮，否则隐藏
				if ("1".equals(order.getIsShowKD())) {
					// The write listener is attached only when the button is shown.
					write.setOnClickListener(new MyOnClickListener(parentPosition));
					write.setVisibility(View.VISIBLE);
				} else {
					write.setVisibility(View.GONE);
				}
			}
			break;
		case 0:
			// Closed and cancelled orders get a label but no action buttons.
			orderState.setText("已关闭");
			break;
		case 8:
			orderState.setText("已取消");
			break;
		case 9:
			orderState.setText("付定金");
			RelativeLayout presellDepositLayout = (RelativeLayout) layoutInflater.inflate(
					R.layout.order_status_presell_deposit_action, null);
			ll_order_toolbar.addView(presellDepositLayout);
			// Follows the same hint pattern as status 10, but with the deposit payment window and
			// the amount still due.
			orderHint.setVisibility(View.VISIBLE);
			orderHint1.setVisibility(View.VISIBLE);
			orderHint.setText("定金支付期: "
					+ DateUtil.formatDate(new Date(order.getPreTspStart()), "yyyy-MM-dd HH:mm") + " ~ "
					+ DateUtil.formatDate(new Date(order.getPreTspEnd()), "yyyy-MM-dd HH:mm"));
			presellDepositLayout.findViewById(R.id.order_status_presell_deposit_pay).setOnClickListener(
					new MyOnClickListener(parentPosition));
			presellDepositLayout.findViewById(R.id.order_status_presell_deposit_cancel).setOnClickListener(
					new MyOnClickListener(parentPosition));
			orderHint1.setText("待付定金：￥" + getItem(parentPosition).getEarnestMoney() + "   待付尾款：￥"
					+ getItem(parentPosition).getTailMoney());
			break;
		}

		return convertView;
	}

	/**
	 * Remembers the row position, not the Order, so the order sent is whatever the current list
	 * holds at that index when the button is clicked.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Message msg;
			// One listener class serves every toolbar button, and the view id picks the Handler
			// message code.
			switch (v.getId()) {
			// 待付款订单操作
			case R.id.order_status_pay:
				msg = handler.obtainMessage(2);
				break;
			case R.id.order_status_cancel:
				msg = handler.obtainMessage(0);
				break;
			// 待收货(确认收货，查看物流)
			case R.id.order_status_confirm_receipt:
				msg = handler.obtainMessage(1);
				break;
			case R.id.order_status_view_logistics:
				msg = handler.obtainMessage(12);
				break;
			// 退款中、退货中
			case R.id.order_status_refound_action_detail:
				msg = handler.obtainMessage(8);
				break;
			case R.id.order_status_return_action_detail:
				msg = handler.obtainMessage(7);
				break;
			case R.id.order_status_return_action_write:
				msg = handler.obtainMessage(11);
				break;
			// 待发货
			case R.id.order_status_refund:
				msg = handler.obtainMessage(4);
				break;
			case R.id.order_status_reminder_delivery:
				msg = handler.obtainMessage(5);
				break;
			// 已完成
			case R.id.order_status_comment:
				msg = handler.obtainMessage(3);
				break;
			case R.id.order_status_return:
				msg = handler.obtainMessage(6);
				break;
			case R.id.order_status_presell_deposit_pay:
				msg = handler.obtainMessage(9);
				break;
			case R.id.order_status_presell_deposit_cancel:
				// Uses the same code as order_status_cancel, so the handler cannot tell a deposit
				// cancel from an unpaid-order cancel by code alone.
				msg = handler.obtainMessage(0);
				break;
			case R.id.order_status_presell_payment:
				msg = handler.obtainMessage(10);
				break;
			default:
				// Ids not mapped here send nothing.
				return;
			}
			// Every message carries the order object, and sendMessage queues it to the Handler's
			// thread.
			msg.obj = orders.get(position);
			handler.sendMessage(msg);
		}
	}
}
