/*
 * Shows the amount and payment label passed from RechargeActivity and offers two ways back to the
 * tab screen. Both the title back button and the finish button open TabFragment_ with
 * FLAG_ACTIVITY_CLEAR_TOP and then finish this activity. They differ only in the "start" extra:
 * "mine" for back and "home" for finish.
 */
package com.renbezo.b2b.activity.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.fragment.TabFragment_;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.recharge_success)
public class RechargeSuccessActivity extends B2BBaseActivity{

	@ViewById(R.id.recharge_success_recharge_amount)
	TextView rechargeAmount;

	@ViewById(R.id.recharge_success_add_recharge_amount)
	TextView addRechargeAmount;

	@ViewById(R.id.recharge_success_payment_type)
	TextView paymentType;

	@ViewById(R.id.title_back)
	ImageView titleBack;

	@Click(R.id.title_back_layout)
	void back() {
		TabFragment_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).extra("start", "mine").start();
		finish();
	}

	@ViewById(R.id.title_text)
	TextView titleText;

	@Click(R.id.recharge_success_finish)
	void toHome() {
		TabFragment_.intent(RechargeSuccessActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).extra("start", "home").start();
		finish();
	}

	@AfterViews
	void afterViews() {
		titleBack.setVisibility(View.VISIBLE);
		titleText.setText("充值成功");
		// The formatted amount, turned into a String by the empty-string concatenation, is used in
		// both amount texts so they always match.
		String rechargeAmountStr =""+PriceFormatUtil.keepTwoDecimal(getIntent().getStringExtra("rechargeAmount"));
		String paymentTypeStr =getIntent().getStringExtra("paymentType");


		addRechargeAmount.setText("您的账户余额已增加"+rechargeAmountStr+"元");
		rechargeAmount.setText("￥"+rechargeAmountStr);
		// The label set by RechargeActivity is shown as given, for example the Alipay or WeChat
		// payment label.
		paymentType.setText(paymentTypeStr);
	}
}
