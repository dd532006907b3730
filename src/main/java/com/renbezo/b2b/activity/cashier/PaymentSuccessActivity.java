/*
 * Shows a payment-success screen filled from a serialized PayCashier passed as the "payCashier"
 * extra: consignee with contact, delivery address and order total. Both the back arrow and the
 * home button open the tab screen with the "start" extra set to "home" and then finish this
 * screen.
 */
package com.renbezo.b2b.activity.cashier;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.bean.PayCashier;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.payment_success)
public class PaymentSuccessActivity extends B2BBaseActivity{
	@ViewById(R.id.title_text)
	TextView titleText;
	@ViewById(R.id.title_back)
	ImageView titleBack;
	@ViewById(R.id.payment_success_consignee)
	TextView consignee;
	@ViewById(R.id.payment_success_consignee_address)
	TextView consigneeAddrss;
	@ViewById(R.id.payment_success_total_amount)
	TextView totalAmount;
	
	private PayCashier payCashier;
	
	@Click(R.id.title_back)
	void back()
	{
		// Goes to the tab screen instead of the previous cashier screen, then finish removes this
		// screen.
		TabFragment_.intent(PaymentSuccessActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK).extra("start", "home").start();
		finish();
	}
	@Click(R.id.payment_success_to_home)
	void toHome()
	{
		TabFragment_.intent(PaymentSuccessActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK).extra("start", "home").start();
		finish();
	}
	@AfterViews
	void afterViews()
	{
		titleBack.setVisibility(View.VISIBLE);
		titleText.setText("支付成功");
		// The extra is cast to PayCashier; when it is absent, the three text views keep whatever
		// the layout gives them.
		payCashier = (PayCashier) getIntent().getSerializableExtra("payCashier");
		if(payCashier != null)
		{
			// The full-width spaces inside the literals set the gaps between the label, the owner
			// and the contact.
			consignee.setText("收货人：　"+payCashier.getOwner()+"　　　"+payCashier.getOwnerContact());
			consigneeAddrss.setText("收货地址："+payCashier.getAddress());
			totalAmount.setText("￥"+payCashier.getOrderTotalAmount());
		}
	}
}
