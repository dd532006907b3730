/*
 * Changes an existing payment password: the user enters the old password and the new one twice,
 * and all three are checked on the UI thread. otherText validates and calls savePwd, which runs on
 * a background thread, shows a progress dialog through the UI thread, calls clientWrapper.savePwd
 * and posts the Result to savePwdUi. Exceptions from the call only close the dialog. A reply with
 * code 0 sets result code 1 and finishes the activity.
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

@EActivity(R.layout.transaction_password_edit)
public class TransactionPasswordEditActivity extends B2BBaseActivity{
	@ViewById(R.id.title_back)
	ImageView back;
	@ViewById(R.id.title_text)
	TextView title;
	@ViewById(R.id.title_other_text)
	TextView otherText;
	@ViewById(R.id.transaction_password_edit_old)
	EditText oldPassword;
	@ViewById(R.id.transaction_password_edit_new)
	TextView newPassword;
	@ViewById(R.id.transaction_password_edit_new1)
	TextView newPassword1;
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	/**
	 * Last server reply, written on the background thread; savePwdUi gets it as a parameter, not
	 * through this field.
	 */
	private Result result;
	
	@Click(R.id.title_back)
	void back(){
		this.finish();
	}
	
	@Click(R.id.title_other_text)
	void otherText(){
		String oldPasswordString = oldPassword.getText().toString();
		String newPasswordString = newPassword.getText().toString();
		String newPassword1String = newPassword1.getText().toString();
		// Fields are checked top to bottom (old, new, confirm); each must be non-empty and exactly
		// six characters before the new pair is compared, and the first failure returns after its
		// toast.
		if(!StringUtils.isNotNull(oldPasswordString)){
			Toast.makeText(this, "请输入原支付密码", Toast.LENGTH_LONG).show();
			return;
		}
		if(oldPasswordString.length() != 6){
			Toast.makeText(this, "原支付密码由6个数字或字母组成,区分大小写", Toast.LENGTH_LONG).show();
			return;
		}
		if(!StringUtils.isNotNull(newPasswordString)){
			Toast.makeText(this, "请输入新支付密码", Toast.LENGTH_LONG).show();
			return;
		}
		
		if(newPasswordString.length() != 6){
			Toast.makeText(this, "新支付密码由6个数字或字母组成,区分大小写", Toast.LENGTH_LONG).show();
			return;
		}
		
		if(!StringUtils.isNotNull(newPassword1String)){
			Toast.makeText(this, "请输入确定支付密码", Toast.LENGTH_LONG).show();
			return;
		}
		
		if(newPassword1String.length() != 6){
			Toast.makeText(this, "确定支付密码由6个数字或字母组成,区分大小写", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Only the two new entries are compared; the old password is never compared with the new
		// one, so reusing it is not rejected at this point.
		if(!newPasswordString.equals(newPassword1String)){
			Toast.makeText(this, "新支付密码和确定支付密码不一致", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Same client call as the add screen, but the typed old password is passed where that
		// screen passes an empty string.
		savePwd(sharedPreference.getString("USER_ID"),oldPasswordString,newPasswordString);
	}
	
	@AfterViews
	void afterViews(){
		title.setText("修改支付密码");
		otherText.setText("完成");
		back.setVisibility(View.VISIBLE);
		otherText.setVisibility(View.VISIBLE);
	}
	
	@Background
	void savePwd(String userId,String oldPwd,String pwd){
		try {
			// The dialog is shown through the UI thread before the blocking client call runs on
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
			// Only code 0 counts as success; any other code shows the server's message and leaves
			// the entered values in place.
			if(result.getCode() == 0){
				setResult(1);
				finish();
			}else{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally{
			// Runs after both branches, so the dialog from savePwd always closes once a reply
			// arrives.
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
