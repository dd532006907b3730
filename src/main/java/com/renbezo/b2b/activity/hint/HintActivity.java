/*
 * Shows a small confirmation dialog whose message comes from the "content" extra. Confirming hands
 * the received Order and OrderDetail back to the caller, using the "status" extra as the result
 * code; cancelling just finishes. Back key presses and touches outside are ignored, so only the
 * two buttons close it.
 */
package com.renbezo.b2b.activity.hint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbezo.b2b.bean.Order;
import com.renbezo.b2b.bean.OrderDetail;
import com.sydero.b2b.R;

public class HintActivity extends Activity implements View.OnClickListener {
	private Button sure;
	private Button cancal;
	private TextView content;
	private Order order;
	private OrderDetail orderDetail;
	private int orderStatus;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hint);
		init();
		LinearLayout layout = (LinearLayout) findViewById(R.id.hint_dialog);
		Display display = getWindowManager().getDefaultDisplay();
		// Sizes the dialog from the screen in pixels, e.g. on 1080x1920 it becomes 930 wide and
		// 384 high.
		layout.getLayoutParams().width = display.getWidth() - 150;
		layout.getLayoutParams().height = display.getHeight() / 5;
		setFinishOnTouchOutside(false);
	}

	private void init(){
		String contentStr = getIntent().getStringExtra("content");
		order = (Order) getIntent().getSerializableExtra("order");
		orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
		// With no "status" extra this is -1, the same value as Activity.RESULT_OK.
		orderStatus = getIntent().getIntExtra("status", -1);
		sure = (Button) findViewById(R.id.hint_dialog_sure);
		cancal = (Button) findViewById(R.id.hint_dialog_cancel);
		content = (TextView) findViewById(R.id.hint_dialog_content);
		content.setText(contentStr);
		cancal.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hint_dialog_cancel:
			// No setResult here, so the caller gets the default canceled result with no data.
			finish();
			break;
		case R.id.hint_dialog_sure:
			Intent data = new Intent();
			data.putExtra("order", order);
			data.putExtra("orderDetail", orderDetail);
			// The caller tells which action was confirmed by this result code, not by the data.
			setResult(orderStatus, data);
			finish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Returning true consumes the back key so it cannot close the dialog.
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
