/*
 * Dialog-style screen for editing a quantity between 1 and a stock limit, opened for a result. The
 * starting count, the limit and the group/child positions of the edited row arrive as extras.
 * Typed text is clamped by a TextWatcher, the plus/minus buttons step by one within the bounds,
 * and confirm returns result 3 with the count and both positions. The back key is swallowed and
 * outside taps do not close it, so only the cancel and confirm buttons end the screen.
 */
package com.renbezo.b2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class CountActivity extends B2BBaseActivity implements View.OnClickListener{

	private Button sure, cancal;
	private EditText countEdit;
	private ImageView plus, sub;
	private String countStr;
	private int maxNum;
	private int groupPos;
	private int childPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.count);
		LinearLayout dialog = (LinearLayout) findViewById(R.id.count_dialog);
		// 调整dialog背景大小
		Display display = getWindowManager().getDefaultDisplay();
		// The dialog is 150 pixels narrower than the screen and one third of its height.
		dialog.getLayoutParams().width = display.getWidth() - 150;
		dialog.getLayoutParams().height = display.getHeight() / 3;

		setFinishOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {
		countStr = getIntent().getStringExtra("count");
		// Stock limit used both by typed-input clamping and by the plus button; it is 0 when the
		// extra is missing.
		maxNum = getIntent().getIntExtra("maxNum", 0);
		// 当前group的位置
		groupPos = getIntent().getIntExtra("groupPos", 0);
		// 当前child的位置
		childPos = getIntent().getIntExtra("childPos", 0);
		System.out.println(countStr + ":" + maxNum);
		sure = (Button) findViewById(R.id.count_dialog_sure);
		cancal = (Button) findViewById(R.id.count_dialog_cancel);
		countEdit = (EditText) findViewById(R.id.count_dialog_count);
		countEdit.setText(countStr);
		if(StringUtils.isNotNull(countStr))
			countEdit.setSelection(countStr.length());
		plus = (ImageView) findViewById(R.id.count_dialog_plus);
		sub = (ImageView) findViewById(R.id.count_dialog_sub);
		plus.setOnClickListener(this);
		sub.setOnClickListener(this);
		cancal.setOnClickListener(this);
		sure.setOnClickListener(this);

		//延迟弹出软键盘
		final Timer timer = new Timer();
        // The keyboard is requested after 300 ms on a Timer thread, and the timer cancels itself
        // after this single run.
        timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				InputMethodManager inputManager = (InputMethodManager) countEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(countEdit, 0);
				timer.cancel();
			}
		}, 300);
		countEdit.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				if(StringUtils.isNotNull(s.toString()))
				{
					// A lone "0" becomes "1" when the limit is at least 1, so typing cannot bring the count below 1.
					if("0".equals(s.toString()) && s.length() == 1 && maxNum >= 1)
					{
						countEdit.setText("1");
						countEdit.setSelection(1);
					}
					if(s.toString().equals("-"))
					{
						
					}
					// A value above the stock is replaced by maxNum, e.g. with maxNum 50 typing
					// "75" becomes "50" with a toast. The setText call fires this watcher again,
					// but the new text equals the limit, so no further change follows.
					if(new BigDecimal(s.toString()).compareTo(new BigDecimal(maxNum)) == 1)
					{
						countEdit.setText(maxNum+"");
						countEdit.setSelection((maxNum+"").length());
						Toast.makeText(CountActivity.this, "数量超出库存", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) 
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				
			}
		});
	}
	
	public void subCount(int minUnit)
	{
		// Empty text counts as 0, so minus does nothing on an empty field.
		int countInt = StringUtils.isNotNull(countEdit.getText().toString()) ? Integer.parseInt(countEdit.getText().toString()) : 0;
		// Minus only acts above 1 and never goes below 1, e.g. 3 becomes 2 while 1 stays 1.
		if (countInt > 1) 
		{
			int finalCount = countInt - minUnit;
			if (finalCount >= 1)
			{
				countEdit.setText(finalCount + "");
				countEdit.setSelection((finalCount + "").length());
			}else
			{
				countEdit.setText("1");
				countEdit.setSelection(1);
			}
		}
	}
	
	public void plusCount(int minUnit,int maxStore)
	{
		int countInt = StringUtils.isNotNull(countEdit.getText().toString()) ? Integer.parseInt(countEdit.getText().toString()) : 0;
		// At or above the stock the count is left unchanged with a toast; otherwise it rises by
		// minUnit, capped at maxStore, e.g. empty with stock 5 becomes 1.
		if(countInt >= maxStore)
		{
			Toast.makeText(this, "数量超出库存", Toast.LENGTH_SHORT).show();
		}else
		{
			int finalCount = countInt + minUnit;
			if(finalCount <= maxStore)
			{
				countEdit.setText(finalCount + "");
				countEdit.setSelection((finalCount + "").length());
			}else
			{
				countEdit.setText(maxStore + "");
				countEdit.setSelection((maxStore + "").length());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.count_dialog_sub:
			subCount(1);
			break;
		case R.id.count_dialog_plus:
			plusCount(1, maxNum);
			break;
		case R.id.count_dialog_cancel:
			finish();
			break;
		case R.id.count_dialog_sure:
			String countStr = countEdit.getText().toString();
			// Empty text sets no result, so the caller gets the default cancelled result as with
			// the cancel button.
			if(StringUtils.isNotNull(countStr))
			{
				Intent data = new Intent();
				data.putExtra("count", countStr);
				// 当前child的位置
				data.putExtra("childPos", childPos);
				// 当前group的位置
				data.putExtra("groupPos", groupPos);
				// Result code 3 returns the count string with groupPos and childPos so the caller
				// can find the row that was edited.
				setResult(3, data);
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Returning true consumes back, so the dialog cannot be dismissed by the hardware key.
		if(keyCode == KeyEvent.KEYCODE_BACK) //禁掉手机back键
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
