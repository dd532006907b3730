/*
 * Shows one order on which to request a refund, then submits a refund request with the user's
 * written explanation. afterViews reads the order id from the launching intent and calls getOrder,
 * which fetches the order on a background thread and passes it to orderUi to fill the list and the
 * amount fields. The fetched reply is also kept in the result field, because submit reads the
 * order number from it and sends it, with the explanation, through saveApplyForDrawback.
 * saveApplyForDrawbackUi handles that reply, and on success it sets result code 1 and finishes.
 * Each request opens the progress dialog first, and every outcome path dismisses it.
 */
package com.renbezo.b2b.activity.order;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.OrderRefondAdapter;
import com.renbezo.b2b.bean.Order;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.order_refond)
public class OrderRefondActivity extends B2BBaseActivity {
	@ViewById(R.id.title_back)
	ImageView title_back;
	@ViewById(R.id.title_text)
	TextView title_text;
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	@ViewById(R.id.order_refond_list)
	MyListView list;
	@ViewById(R.id.ordre_refond_msg)
	TextView refondMsg;
	@ViewById(R.id.order_refond_subtotal)
	TextView subtotal;
	@ViewById(R.id.order_refond_total_refund)
	TextView totalFund;
	
	private Result<Order> result;
	private String orderId;

	@Click
	void submit(){
		String refondMsgStr = refondMsg.getText().toString();
		// Until getOrder has stored a reply that carries an order, there is no order number to
		// send, so a tap does nothing.
		if(result == null || result.getResult() == null){
			return;
		}
		// An explanation is required, so an empty field produces a toast instead of a request.
		if(StringUtils.isNotNull(refondMsgStr)){
			saveApplyForDrawback(sharedPreference.getString("USER_ID"),
					sharedPreference.getString("OPERATOR_ID"), result.getResult().getOrderSn(),
					refondMsgStr);
		}else{
			Toast.makeText(OrderRefondActivity.this, "请填写退款说明", Toast.LENGTH_LONG).show();
		}
	}
	
	@AfterViews
	void afterViews() {
		//软键盘都不弹出 
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The id comes from the "orderId" extra, which the refund/return list passes when it
		// starts this screen.
		orderId =  getIntent().getStringExtra("orderId");
		
		title_text.setText("申请退款");
		title_back.setVisibility(View.VISIBLE);
		
		// This returns at once because getOrder runs in the background, and the views are filled
		// later by orderUi.
		getOrder(sharedPreference.getString("USER_ID"), orderId);
	}
	
	@Click(R.id.title_back)
	void back() {
		finish();
	}
	
	@Background
	void saveApplyForDrawback(String userId, String operatorId, String orderSn, String applyReasons){
		try {
			showProgressDialogUi();
			Result result = clientWrapper.saveApplyForDrawback(userId, operatorId, orderSn, applyReasons, getField());
			saveApplyForDrawbackUi(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		} 
	}
	
	@UiThread
	void saveApplyForDrawbackUi(Result result) {
		try {
			if(result.getCode() == 0){
				Toast.makeText(OrderRefondActivity.this, "提交成功, 请等待审核", Toast.LENGTH_LONG).show();
				// OrderRefondReturnActivity reloads its list only when it gets result code 1
				// together with request code 1.
				setResult(1);
				finish();
			}else{
				Toast.makeText(OrderRefondActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			// The finally block closes the dialog opened by showProgressDialogUi, whether the
			// reply succeeded, carried a server error, or threw while it was being shown.
			dismiss();
		}
	}
	
	@Background
	void getOrder(String userId, String orderId){
		try {
			showProgressDialogUi();
			// The reply is stored in the field rather than only passed on, so that submit can read
			// the order number later. submit checks it for null first, because a failed reply may
			// carry no order.
			result = clientWrapper.getOrder(userId, orderId,  getField());
			orderUi(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		} 
	}
	
	@UiThread
	void orderUi(Result<Order> result){
		try {
			if(result.getCode() == 0){
				OrderRefondAdapter orderRefondAdapter = new OrderRefondAdapter(OrderRefondActivity.this, result.getResult());
				list.setAdapter(orderRefondAdapter);
				// The subtotal and the total refund both show the order's total amount, rounded to
				// two decimals by keepTwoDecimal.
				subtotal.setText("￥"+PriceFormatUtil.keepTwoDecimal(result.getResult().getTotalAmount()).toString());
				totalFund.setText("￥"+PriceFormatUtil.keepTwoDecimal(result.getResult().getTotalAmount()).toString());
			}else{
				Toast.makeText(OrderRefondActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			dismiss();
		}
	}
	
	@UiThread
	void showProgressDialogUi(){
		showProgressDialog();
	}
	
	@UiThread
	void exceptionDismissUi(){
		dismiss();
	}
}
