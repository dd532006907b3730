/*
 * Base screen for the app's activities that gives lazy access to the preference store named
 * "cjmB2b" and a full-screen loading dialog. It also builds the client identifier string sent with
 * requests. The dialog, its view and its shown flag are static, so only one loading dialog exists
 * across all subclasses at a time. showProgressDialog replaces any open one, and dismiss or the
 * back key removes it.
 */
package com.renbezo.b2b.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.activity.BaseActivity;
import com.renbezo.core.content.SharedPreference;
import com.sydero.b2b.R;

public class B2BBaseActivity extends BaseActivity {
	
	protected SharedPreference sharedPreference;
	
	/**
	 * Static and shared by every subclass; non-null only between createDialog and dismiss.
	 */
	public static Dialog loadingDialog = null;

	/** 进度圈的RelativeLayout控件 */
	private static RelativeLayout contentView;

	private static ImageView loading;

	private static boolean isShow=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreference = getSharedPreferenceInstance();
	}
	
	/**
	 * Creates the store on first use, so getField works even if called before onCreate has
	 * assigned the field.
	 */
	public SharedPreference getSharedPreferenceInstance()
	{
		if(sharedPreference == null) {
			sharedPreference = SharedPreference.getInstance(this, "cjmB2b");
		}
		return sharedPreference;
	}
	
	public View initDialogContentView(Context context, CharSequence msg) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.progress_dialog, null);// 得到加载view
		contentView = (RelativeLayout) v.findViewById(R.id.dialog_layout);// 加载布局
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		// 加载动画
		Animation animation = AnimationUtils.loadAnimation(context,R.anim.loading_animation);
		loading = (ImageView) v.findViewById(R.id.img);
		// 启动动画
		loading.startAnimation(animation);
		// 设置加载图片背景
		configProgressDialog();
		// 显示文字
		if("".equals(msg)){
			tipTextView.setText("加载中,请稍后");
		}else{
			tipTextView.setText(msg);
		}
		return contentView;
	}

	public void showProgressDialog() {
		// Dismissing first ensures a second call does not leave an earlier dialog on screen.
		if(isShow)
			dismiss();
		createDialog(B2BBaseActivity.this,"",0).show();
	}

	/**
	 * 对话框样式管理
	 */
	public void configProgressDialog() {
		loading.setBackgroundResource(R.drawable.loading_petal);
	}

	private Dialog createDialog(Context context, CharSequence msg, int theme) {
		isShow=true;
		// 调用各种方法，并载入动画的View
		contentView = (RelativeLayout) initDialogContentView(context, msg);
		// Theme 0 selects the app's ProgressDialog style; any other value is used as a style
		// resource directly.
		if (theme == 0)
			loadingDialog = new Dialog(context, R.style.ProgressDialog);
		else
			loadingDialog = new Dialog(context, theme);
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		loadingDialog.setCanceledOnTouchOutside(false);
		return loadingDialog;
	}

	public void dismiss(){
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog=null;
			isShow=false;
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean flag = true;
		// 如果按的是返回键,干掉进度对话框
		if (keyCode == KeyEvent.KEYCODE_BACK && loadingDialog != null && loadingDialog.isShowing()) 
		{
			dismiss();
		} else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * 获取版本号
	 */
	public String getVersion() {
		String version;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;

		} catch (Exception e) {
			version = " ";
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * 发送消息的 field（包含操作员信息）
	 */
	public String getField()
	{
		return getField(true);
	}
	
	/**
	 * 发送数据的field android-版本-operatorId
	 */

	public String getField(boolean addOperatorId)
	{
		StringBuilder sb=new StringBuilder();
		sb.append("android").append("-");
		sb.append(getVersion());
		if(addOperatorId)
		{
			if(sharedPreference==null)
				getSharedPreferenceInstance();
			// 操作员ID
			String operatorId=sharedPreference.getString("OPERATOR_ID");
			if(StringUtils.isNotNull(operatorId))
				sb.append("-").append(operatorId);
		}
		return sb.toString();
	}

}
