/*
 * Asks for a transaction password before a balance or points payment and checks it with the
 * server. Submit reads the password and, if it is non-empty, calls payPwdValidate with the stored
 * user id on a background thread. That call shows a progress dialog, sends the request and hands
 * the Result to payPwdValidateUi on the UI thread. There, code 0 returns result code 100 to the
 * launching screen and finishes; any other code shows the server message. Every path dismisses the
 * dialog, and the header shows the balance amount if given, else the points amount.
 */
package com.renbezo.b2b.activity.cashier;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.bean.OrderConfirm;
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
import org.json.JSONException;

@EActivity(R.layout.transaction_password)
public class TransactionPasswordActivity extends B2BBaseActivity{
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	@ViewById(R.id.title_text)
	TextView title_text;
	@ViewById(R.id.title_back)
	ImageView title_back;
	@ViewById(R.id.transacion_password_pay_amount)
	TextView payAmount;
	@ViewById(R.id.transacion_password_pay_amount_text)
	TextView payAmountText;
	@ViewById(R.id.transacion_password_password)
	EditText payPwd;
	
	@Click(R.id.title_back)
	void back()
	{
		finish();
	}
	@Click(R.id.transacion_password_submit)
	void submit()
	{
		String payPwdStr = payPwd.getText().toString();
		// An empty password is never sent; a toast asks for it and no request or dialog starts.
		if(StringUtils.isNotNull(payPwdStr))
			payPwdValidate(sharedPreference.getString("USER_ID"),payPwdStr);
		else
			Toast.makeText(this, "请输入交易密码", Toast.LENGTH_LONG).show();
		
	}
	@AfterViews
	void afterViews()
	{
		title_text.setText("收银台");
		title_back.setVisibility(View.VISIBLE);
		String payAmountStr = getIntent().getStringExtra("payAmount");
		String payIntegralStr = getIntent().getStringExtra("payIntegral");
		// The amount extra takes priority: if both extras are set, only the balance amount is
		// shown; if neither is, the header keeps its layout text.
		if(StringUtils.isNotNull(payAmountStr))
		{
			payAmountText.setText("余额支付");
			// Balance amounts get the currency sign; the points value in the other branch is shown
			// bare.
			payAmount.setText("￥"+payAmountStr);
		}else if(StringUtils.isNotNull(payIntegralStr))
		{
			payAmountText.setText("积分支付");
			payAmount.setText(payIntegralStr);
		}
	}
	@Background
	void payPwdValidate(String userId,String payPwd)
	{
		try{
			// The dialog is shown before the blocking call, and each path after it dismisses it:
			// the UI callback on a response, exceptionDismissUi on a failure.
			showProgressDialogUi();
			Result result = clientWrapper.payPwdValidate(userId, payPwd);
			payPwdValidateUi(result);
		}catch(JSONException e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		}catch(Exception e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	@UiThread
	void payPwdValidateUi(Result<OrderConfirm> result)
	{
		try{
			// Code 0 counts as a valid password; 100 is the result code the launching activity
			// receives before this screen closes.
			if(result.getCode() == 0)
			{
				setResult(100);
				finish();
			}else
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
		}finally{
			// Runs whichever branch is taken, and also if reading the result throws, so the dialog
			// never stays open after a response.
			dismiss();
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
}
