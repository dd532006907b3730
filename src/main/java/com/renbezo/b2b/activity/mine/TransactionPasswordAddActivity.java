/*
 * Collects a new six-character payment password twice, checks both entries on the UI thread, then
 * sends it through clientWrapper.savePwd on a background thread with an empty old password. The
 * click handler otherText validates and hands off to savePwd, which shows a progress dialog, calls
 * the client and posts the Result to savePwdUi. Each path after the dialog opens ends in dismiss,
 * so it does not stay on screen. On success the activity sets result code 1 and finishes.
 */
package com.renbezo.b2b.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import org.json.JSONException;

@EActivity(R.layout.transaction_password_add)
public class TransactionPasswordAddActivity extends B2BBaseActivity{
	
	@ViewById(R.id.title_back)
	ImageView back;
	@ViewById(R.id.title_text)
	TextView title;
	@ViewById(R.id.title_other_text)
	TextView otherText;
	@ViewById(R.id.transaction_password_add_password)
	EditText password;
	@ViewById(R.id.transaction_password_add_password1)
	TextView password1;
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	/**
	 * Last server reply, written on the background thread; savePwdUi receives it as a parameter
	 * rather than reading this field.
	 */
	private Result result;
	
	@Click(R.id.title_back)
	void back(){
		this.finish();
	}
	
	@Click(R.id.title_other_text)
	void otherText(){
		String passwordString = password.getText().toString();
		String password1String = password1.getText().toString();
		// Checks run in order and stop at the first failure with a toast, so one message shows per
		// tap; an empty first field is reported before any length or match check.
		if(!StringUtils.isNotNull(passwordString)){
			Toast.makeText(this, "请输入支付密码", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Length is the only content rule checked here: "abc12" (5 characters) is rejected, and
		// any six characters pass.
		if(passwordString.length() != 6){
			Toast.makeText(this, "支付密码由6个数字或字母组成,区分大小写", Toast.LENGTH_LONG).show();
			return;
		}
		
		if(!StringUtils.isNotNull(password1String)){
			Toast.makeText(this, "请输入确定支付密码", Toast.LENGTH_LONG).show();
			return;
		}
		
		if(password1String.length() != 6){
			Toast.makeText(this, "确定支付密码由6个数字或字母组成,区分大小写", Toast.LENGTH_LONG).show();
			return;
		}
		
		if(!passwordString.equals(password1String)){
			Toast.makeText(this, "支付密码和确定支付密码不一致", Toast.LENGTH_LONG).show();
			return;
		}
		// An empty string goes as the old password because none exists yet; the user id comes from
		// sharedPreference under key USER_ID.
		savePwd(sharedPreference.getString("USER_ID"),"",passwordString);
	}
	
	@AfterViews
	void afterViews(){
		title.setText("设置支付密码");
		otherText.setText("完成");
		back.setVisibility(View.VISIBLE);
		otherText.setVisibility(View.VISIBLE);
	}
	
	@Background
	void savePwd(String userId,String oldPwd,String pwd){
		try {
			// The dialog is posted to the UI thread, while the blocking client call below stays on
			// this worker thread.
			showProgressDialogUi();
			result = clientWrapper.savePwd(userId, oldPwd, pwd);
			savePwdUi(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		}catch(Exception e){
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	@UiThread
	void savePwdUi(Result result){
		try {
			// Code 0 is the only success case; any other code shows the server message and keeps
			// the form open for another try.
			if(result.getCode() == 0){
				setResult(1);
				finish();
			}else{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally{
			// Runs after either branch, so the dialog opened in savePwd is closed even when finish
			// was called.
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
