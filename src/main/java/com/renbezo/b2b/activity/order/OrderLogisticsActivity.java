/*
 * Collects a waybill number and courier company for the order whose serial arrives in the
 * "orderSn" intent extra, and submits them through clientWrapper.saveExpress on a background
 * thread. The submit click checks that both fields are filled before starting the request, and
 * progress and results are shown through @UiThread wrappers because the request runs off the UI
 * thread. On code 0 the screen returns result 1 and closes; any other code shows the server
 * message, and any exception closes the dialog with a failure toast.
 */
package com.renbezo.b2b.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.order_logistics)
public class OrderLogisticsActivity extends B2BBaseActivity{

	@ViewById(R.id.title_back)
	ImageView title_back;
	@ViewById(R.id.title_text)
	TextView title_text;
	
	@Click(R.id.title_back)
	void back(){
		finish();
	}
	
	@ViewById(R.id.order_logistics_company)
	EditText logisticsCompany;
	
	@ViewById(R.id.order_logistics_num)
	TextView logisticsNum;
	
	/**
	 * The waybill number is checked before the company, so with both fields empty only the waybill
	 * toast appears; nothing is sent unless both pass StringUtils.isNotNull.
	 */
	@Click(R.id.order_logistics_submit)
	void logisticsSubmitClick(){
		String num = logisticsNum.getText().toString();
		String company = logisticsCompany.getText().toString();
		if(StringUtils.isNotNull(num)){
			if(StringUtils.isNotNull(company)){
				logisticsSubmit(sharedPreference.getString("USER_ID"), orderSn, num, company);
			}else{
				Toast.makeText(this, "请填写快递公司", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(this, "请填写运单号", Toast.LENGTH_LONG).show();
		}
	}
	
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	private Result result;
	private String orderSn;
	
	@AfterViews
	void afterViews(){
		orderSn = getIntent().getStringExtra("orderSn");
		title_text.setText("物流信息");
		title_back.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs on a background thread, so the dialog is opened through showProgressDialogUi rather
	 * than directly. Both catch branches do the same thing: close the dialog and show the failure
	 * toast.
	 */
	@Background
	void logisticsSubmit(String userId, String orderSn, String waybillNumber, String express){
		try{
			showProgressDialogUi();
			result = clientWrapper.saveExpress(userId, orderSn, waybillNumber, express, getField());
			logisticsSubmitUi(result);
		}catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	/**
	 * Result 1 matters to callers: OrderMainActivity starts this screen with request code 1 and
	 * reloads its list when it gets result 1 back. The finally closes the dialog on both branches,
	 * even if reading the result throws.
	 */
	@UiThread
	void logisticsSubmitUi(Result result){
		try{
			if(result.getCode() == 0){
				Toast.makeText(this, "提交成功", Toast.LENGTH_LONG).show();
				setResult(1);
				finish();
			}else{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		}finally{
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
		Toast.makeText(this, "提交失败", Toast.LENGTH_LONG).show();
	}
}
