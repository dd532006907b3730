/*
 * Shows a dialog-style screen with one button that sends a claim request for the stored user ID,
 * plus a close button. The request runs on a background thread and its result returns on the UI
 * thread: success shows a confirmation and closes the screen, while a server error or exception
 * shows a message and keeps it open so the button can be pressed again.
 */
package com.renbezo.b2b.activity.coupon;

import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;

@EActivity(R.layout.spree)
public class SpreeActivity extends B2BBaseActivity {

	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	
	@Click(R.id.spree_receive)
	void spreeReceive(){
		receiveDLB(sharedPreference.getString("USER_ID"));
	}
	
	@Click(R.id.spree_bg_close)
	void close(){
		finish();
	}
	
	@Background
	void receiveDLB(String userId) {
		try {
			showProgressDialogUi();
			// getField() is inherited and sent along with the user ID.
			Result result = clientWrapper.receiveDLB(userId, getField());
			receiveDLBUi(result);
		} catch (JSONException e) {
			e.printStackTrace();
			exceptionDismissUi();
		} catch (Exception e) {
			e.printStackTrace();
			exceptionDismissUi();
		}
	}

	@UiThread
	void receiveDLBUi(Result result) {
		try {
			if (result.getCode() == 0) {
				Toast.makeText(SpreeActivity.this, "大礼包成功领取，请在个人中心查看！", Toast.LENGTH_SHORT).show();
				// The screen closes only after a successful claim.
				finish();
			} else {
				Toast.makeText(SpreeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally {
			dismiss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before the content view is set, so this sits in
		// onCreate rather than afterViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@AfterViews
	void afterViews(){
		// Touches outside the window do not dismiss it; only the close button or a successful
		// claim does.
		this.setFinishOnTouchOutside(false);
	}
	
	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	@UiThread
	void exceptionDismissUi() {
		dismiss();
		Toast.makeText(SpreeActivity.this, "领取失败", Toast.LENGTH_SHORT).show();
	}
}
