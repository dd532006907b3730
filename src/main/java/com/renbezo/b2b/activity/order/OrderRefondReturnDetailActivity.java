/*
 * Shows the return entries for an order passed in the intent. afterViews reads the serialized
 * Order from the "order" extra and closes the screen if it is missing. Otherwise getReturnDetail
 * fetches the return record by order number in the background. getReturnDetailUi binds the
 * record's apply list to the adapter or shows the server's message. The progress dialog opened
 * before the request is closed on every path, by the finally block or by the catch blocks.
 */
package com.renbezo.b2b.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.OrderReturnDetailInfoAdapter;
import com.renbezo.b2b.bean.Order;
import com.renbezo.b2b.bean.Return;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.order_refond_return_detail)
public class OrderRefondReturnDetailActivity extends B2BBaseActivity {
	@ViewById(R.id.title_back)
	ImageView back;
	@ViewById(R.id.title_text)
	TextView title;
	@ViewById(R.id.order_refond_return_detail_item_list)
	ListView listView;
	
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	
	private OrderReturnDetailInfoAdapter adapter;
	private Result<Return> returnResult;
	private Order order;
	
	@Click(R.id.title_back)
	void back() {
		finish();
	}
	
	@AfterViews
	void afterViews() {
		order = (Order) getIntent().getSerializableExtra("order");
		// Without an order there is no order number to look up, so the screen closes before any
		// request is made.
		if(order==null){
			finish();
			return;
		}
		title.setText("退货详情");
		getReturnDetail(order.getOrderSn());
		back.setVisibility(View.VISIBLE);
	}
	
	@Background
	void getReturnDetail(String orderSn){
		try {
			showProgressDialogUi();
			returnResult = clientWrapper.getReturnDetail(orderSn);
			getReturnDetailUi(returnResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	@UiThread
	void getReturnDetailUi(Result<Return> result){
		try {
			if(result.getCode() == 0){
				// Only the apply list from the reply is displayed.
				adapter = new OrderReturnDetailInfoAdapter(OrderRefondReturnDetailActivity.this, result.getResult().getApplyList());
				listView.setAdapter(adapter);
			}else{
				Toast.makeText(OrderRefondReturnDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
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
