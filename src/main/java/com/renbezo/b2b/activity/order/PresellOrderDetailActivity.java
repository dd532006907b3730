/*
 * Shows the details of one presell order and lets the user act on it according to its status.
 * afterViews reads the order id from the launching intent and starts getOrderDetail on a
 * background thread; orderDetailUi then fills the consignee, product list, invoice and time rows
 * on the UI thread. initOrderState inflates an action bar for the status, and onClick handles its
 * buttons by opening child screens or a HintActivity confirmation. onActivityResult turns
 * confirmed results into background cancel or confirm calls, and closes this screen with result 1
 * when a child returns 1. The field result is written by getOrderDetail and read by initOrderState
 * and onClick, so both depend on a successful load.
 */
package com.renbezo.b2b.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.cashier.CashierActivity_;
import com.renbezo.b2b.activity.hint.HintActivity;
import com.renbezo.b2b.adapter.OrderDetailAdapter;
import com.renbezo.b2b.bean.OrderDetail;
import com.renbezo.b2b.bean.OrderProduct;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 
 * <p>
 * Title: PresellOrderDetailActivity
 * </p>
 * <p>
 * Description: 订单详情
 * </p>
 */
@EActivity(R.layout.presell_order_detail)
public class PresellOrderDetailActivity extends B2BBaseActivity implements View.OnClickListener
{

	@ViewById(R.id.title_text)
	TextView						titleText;
	@ViewById(R.id.title_back)
	ImageView						titleBack;
	// 订单状态Title
	@ViewById(R.id.presell_order_detail_title)
	TextView						detialTitle;

	@ViewById(R.id.presell_order_detail_action_layout)
	LinearLayout					actionLayout;

	@ViewById(R.id.presell_order_detail_consignee_address)
	TextView						address;
	@ViewById(R.id.presell_order_detail_consignee_name)
	TextView						name;
	@ViewById(R.id.presell_order_detail_consignee_phone)
	TextView						phone;

	@ViewById(R.id.presell_order_detail_product_list)
	MyListView						goodsList;

	@ViewById(R.id.presell_order_detail_status_time_layout)
	LinearLayout					timeLayout;

	@ViewById(R.id.presell_order_detail_invoice_content)
	TextView						invoiceContent;
	@ViewById(R.id.presell_order_detail_invoice_company)
	TextView						invoiceCompany;
	@ViewById(R.id.presell_order_detail_invoice_type_name)
	TextView						invoiceTypeName;

	/**
	 * Created in afterViews before the load starts, because initOrderState uses it to inflate the
	 * status action bar.
	 */
	private LayoutInflater			layoutInflater;

	@Bean
	CjmB2BRestClientWrapper			clientWrapper;

	/** 订单详情 */
	private Result<OrderDetail>		result;
	/** Adapter **/
	private OrderDetailAdapter		orderDetailAdapter;

	/** 订单标识 */
	private String					orderId;

	@Click(R.id.title_back)
	void back()
	{
		finish();
	}

	/**
	 * The inflater and orderId are assigned before getOrderDetail is called, since the later UI
	 * callbacks and onClick read both.
	 */
	@AfterViews
	void afterViews()
	{
		layoutInflater = LayoutInflater.from(this);
		initTitle();
		// 用来获取到加载这个Activity的时候所带的数据。
		orderId = getIntent().getStringExtra("orderId");
		initListView();
		// The user id is read from the shared preference key "USER_ID", and orderId is passed as
		// the intent gave it, which is null if the extra is absent.
		getOrderDetail(sharedPreference.getString("USER_ID"), orderId);
	}

	private void initTitle()
	{
		titleText.setText("订单详情");
		titleBack.setVisibility(View.VISIBLE);
	}

	private void initListView()
	{
		// A transparent selector and the empty item listener below mean that tapping a product row
		// neither highlights it nor does anything.
		goodsList.setSelector(com.renbezo.core.R.color.transparent);
		goodsList.setOverScrollMode(View.OVER_SCROLL_NEVER);

		goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			}

		});

	}

	/**
	 * 
	 * @Title: getOrderDetail
	 * @Description: 获取订单详情
	 * @param userId
	 * @param orderId
	 */
	@Background
	void getOrderDetail(String userId, String orderId)
	{
		// Both catch blocks only dismiss the progress dialog and print the trace, so a failed load
		// leaves the screen unfilled and shows no message.
		try
		{
			showProgressDialogUi();
			// The response is stored in the field before the UI call so that initOrderState and
			// onClick can read it later.
			result = clientWrapper.getOrderDetail(userId, orderId, getField());
			orderDetailUi(result);
		} catch (JSONException e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * @Title: orderDetailUi
	 * @Description: 订单详情
	 * @param result
	 */
	@UiThread
	void orderDetailUi(Result<OrderDetail> result)
	{
		try
		{
			// A code of 0 means success; any other code only shows the server's message as a
			// toast.
			if (result.getCode() == 0)
			{
				OrderDetail orderDetail = result.getResult();
				name.setText("收货人：" + orderDetail.getOrderConsignee());
				phone.setText(orderDetail.getOrderPhone());
				// initOrderState reads the field result, which here is the same object as the
				// parameter.
				initOrderState(orderDetail.getOrderStatus());
				address.setText(orderDetail.getOrderAddress());
				orderDetailAdapter = new OrderDetailAdapter(this, result.getResult());
				goodsList.setAdapter(orderDetailAdapter);
				setInvoiceInfo(orderDetail);
				setTimeLayout(orderDetail);
			}
			else
			{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally
		{
			// Runs on both branches and if a setter throws, so the dialog from
			// showProgressDialogUi is always closed.
			dismiss();
		}

	}

	private void setInvoiceInfo(OrderDetail orderDetail)
	{
		// A value of 0 means no invoice: only the company text changes, and the content and type
		// views keep their layout text.
		if (orderDetail.getOrderIsOnInvoice() == 0)
		{
			invoiceCompany.setText("没开发票");
		}
		else
		{
			// If the invoice content is empty, the tax number is shown in its place.
			if (StringUtils.isNotNull(orderDetail.getOrderInvoiceContent()))
			{
				invoiceContent.setText(orderDetail.getOrderInvoiceContent());
			}
			else
			{
				invoiceContent.setText(orderDetail.getOrderInvoiceTaxNumber());
			}
			invoiceCompany.setText(orderDetail.getOrderInvoiceHeader());
			invoiceTypeName.setText(orderDetail.getOrderInvoiceTypeName());
		}
	}

	private void setTimeLayout(OrderDetail orderDetail)
	{
		long orderCreateTime = orderDetail.getOrderCreateTime();
		long orderPaymentTime = orderDetail.getOrderPaymentTime();
		long orderDeliveryTime = orderDetail.getOrderDeliveryTime();
		long orderReceiveTime = orderDetail.getOrderReceiveTime();
		// The order-number row is always added, and then at most one time row follows: the first
		// non-zero value among create, payment, delivery and receive time. For example, create = 0
		// and payment = 1500000000000 gives only a payment-time row. Rows are appended to
		// timeLayout without clearing it first.
		createTimeLayoutTextView("订单编号　" + orderDetail.getOrderId());
		if (orderCreateTime != 0)
		{
			createTimeLayoutTextView("创建时间　" + long2Date(orderCreateTime));
		}
		else if (orderPaymentTime != 0)
		{
			createTimeLayoutTextView("付款时间　" + long2Date(orderPaymentTime));
		}
		else if (orderDeliveryTime != 0)
		{
			createTimeLayoutTextView("发货时间　" + long2Date(orderDeliveryTime));
		}
		else if (orderReceiveTime != 0)
		{
			createTimeLayoutTextView("收货时间　" + long2Date(orderReceiveTime));
		}

	}

	/**
	 * The time is treated as milliseconds since the epoch, which is what
	 * DateFormat.format(CharSequence, long) expects.
	 */
	private String long2Date(long time)
	{
		DateFormat dateFormat = new DateFormat();
		return dateFormat.format("yyyy-MM-dd kk:mm:ss", time).toString();
	}

	private void createTimeLayoutTextView(String content)
	{
		TextView textView = new TextView(PresellOrderDetailActivity.this);
		textView.setTextColor(Color.parseColor("#3C3C3C"));
		textView.setText(content);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		// The height of 40 is in pixels, because ViewGroup.LayoutParams takes raw pixel sizes; the
		// text size above is 14 sp.
		timeLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));

	}

	/**
	 * 
	 * @Title: initOrderState
	 * @Description: 初始化订单状态
	 * @param orderState
	 */
	private void initOrderState(int orderState)
	{
		// The old action bar is cleared so that a second call does not stack two bars.
		actionLayout.removeAllViews();
		switch (orderState)
		{
			case 1:// 待付款——取消/去付款
				detialTitle.setText("等待买家付款");
				actionLayout.addView(layoutInflater.inflate(R.layout.order_status_unpay_action, null));
				// The layout was inflated with a null root, so its button ids become findable
				// through the activity only after the addView above. Reversing these two steps
				// would make findViewById return null.
				findViewById(R.id.order_status_pay).setOnClickListener(this);
				findViewById(R.id.order_status_cancel).setOnClickListener(this);
				break;
			case 2:// 已支付——申请退款/提醒发货
				detialTitle.setText("即将发货");
				actionLayout.addView(layoutInflater.inflate(R.layout.order_status_unsend_action, null));
				findViewById(R.id.order_status_refund).setOnClickListener(this);
				findViewById(R.id.order_status_reminder_delivery).setOnClickListener(this);
				break;
			case 3:// 已发货——确认收货/查看物流
				detialTitle.setText("已发货");
				actionLayout.addView(layoutInflater.inflate(R.layout.order_status_unreceive_action, null));
				findViewById(R.id.order_status_confirm_receipt).setOnClickListener(this);
				findViewById(R.id.order_status_view_logistics).setOnClickListener(this);
				break;
			case 5:// 已收货——评价/申请退货
				detialTitle.setText(Html.fromHtml("<font color='#333333'>交易成功</font>"));
				actionLayout.addView(layoutInflater.inflate(R.layout.order_status_uncomment_action, null));
				Button comment = (Button) findViewById(R.id.order_status_comment);
				comment.setOnClickListener(this);
				findViewById(R.id.order_status_return).setOnClickListener(this);
				// This reads the field result, so it needs a loaded order.
				List<OrderProduct> orderProductlist = result.getResult().getOrderItems();
				// 有商品状态为"4"时显示评价按钮
				for (OrderProduct orderProduct : orderProductlist)
				{
					// The comment button becomes visible when any item has status "4"; otherwise
					// its visibility stays as the layout defines it.
					if ("4".equals(orderProduct.getProductStatus()))
					{
						comment.setVisibility(View.VISIBLE);
						break;
					}
				}
				break;
			case 6:// 退款中
				detialTitle.setText(Html.fromHtml("<font color='#333333'>退款中</font>"));
				break;
			case 8:// 已取消
				detialTitle.setText(Html.fromHtml("<font color='#333333'>已取消</font>"));
				break;
			// Statuses not listed here, such as 4 or 7, leave the title unchanged and the action
			// bar empty.
			default:
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		// Child screens are started with request code 1 so that onActivityResult can pass their
		// result 1 on. Logistics uses start(), so it returns nothing.
		switch (v.getId())
		{
			case R.id.order_status_comment:
				OrderEvaluateActivity_.intent(this).extra("orderProducts", (Serializable) result.getResult().getOrderItems()).startForResult(1);
				break;
			case R.id.order_status_return:
				OrderReturnActivity_.intent(this).extra("orderId", orderId).startForResult(1);
				break;
			case R.id.order_status_pay:
				CashierActivity_.intent(this).extra("orderId", orderId).startForResult(1);
				break;
			case R.id.order_status_cancel:
				// The request code and the "status" extra are both 10000, and onActivityResult
				// acts only when the result code equals that request code.
				Intent orderCancelIntent = new Intent(this, HintActivity.class);
				orderCancelIntent.putExtra("content", "是否取消订单？");
				orderCancelIntent.putExtra("status", 10000);
				// The cancel request is sent only after the HintActivity confirmation comes back
				// through onActivityResult.
				startActivityForResult(orderCancelIntent, 10000);
				break;
			case R.id.order_status_confirm_receipt:
				Intent orderConfirmIntent = new Intent(this, HintActivity.class);
				orderConfirmIntent.putExtra("content", "已经收到货了吗？");
				orderConfirmIntent.putExtra("status", 10001);
				startActivityForResult(orderConfirmIntent, 10001);
				break;
			case R.id.order_status_view_logistics:
				OrderViewLogisticsActivity_.intent(this).extra("orderId", orderId).start();
				break;
			case R.id.order_status_refund:
				OrderRefondActivity_.intent(this).extra("orderId", orderId).startForResult(1);
				break;
		}
	}

	@UiThread
	void showProgressDialogUi()
	{
		showProgressDialog();
	}

	@UiThread
	void exceptionDismissUi()
	{
		dismiss();
	}

	/**
	 * 订单取消
	 * 
	 * @param userId
	 * @param orderId
	 */
	@Background
	void orderCancel(String userId, String orderId)
	{
		try
		{
			showProgressDialogUi();
			// This follows the same pattern as getOrderDetail: the dialog is shown, the call is
			// made on this background thread, and the outcome is passed to a UI-thread method. Any
			// exception just closes the dialog.
			Result actionResult = clientWrapper.orderCancel(userId, orderId, getField());
			orderCancelUi(actionResult);
		} catch (JSONException e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void orderCancelUi(Result actionResult)
	{
		try
		{
			if (actionResult.getCode() == 0)
			{
				Toast.makeText(this, "取消订单成功", Toast.LENGTH_SHORT).show();
				// Result code 1 is the same value this screen passes on from its own child screens. It
				// is set only when the returned code is 0.
				setResult(1);
				finish();
			}
			else
			{
				Toast.makeText(this, actionResult.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally
		{
			dismiss();
		}

	}

	/**
	 * 确认收货
	 * 
	 * @param userId
	 * @param orderId
	 */
	@Background
	void orderConfirm(String userId, String orderId)
	{
		try
		{
			showProgressDialogUi();
			Result actionResult = clientWrapper.orderConfirm(userId, orderId, getField());
			orderConfirmUi(actionResult);
		} catch (JSONException e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void orderConfirmUi(Result actionResult)
	{
		try
		{
			if (actionResult.getCode() == 0)
			{
				Toast.makeText(this, "确认收货成功", Toast.LENGTH_SHORT).show();
				// This uses the same result code 1 as cancellation, so the caller cannot tell a
				// confirmed receipt from a cancellation by the code alone.
				setResult(1);
				finish();
			}
			else
			{
				Toast.makeText(this, actionResult.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally
		{
			dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// When a child screen reports result 1, that result is passed up and this screen closes,
		// so the caller can refresh.
		if (resultCode == 1 && requestCode == 1)
		{
			setResult(resultCode);
			finish();
		}
		// The three checks are independent ifs, but their code pairs do not overlap, so at most
		// one of them fires.
		if (resultCode == 10000 && requestCode == 10000)
		{
			// 取消订单
			orderCancel(sharedPreference.getString("USER_ID"), orderId);
		}
		if (resultCode == 10001 && requestCode == 10001)
		{
			// 确认收货
			orderConfirm(sharedPreference.getString("USER_ID"), orderId);
		}
		// The base class is called after the local handling, whichever branch ran.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
