/*
 * A base fragment that gives subclasses a lazily created preferences store, one loading dialog, an
 * app version tag and a header theme color. The dialog state sits in static fields, so all
 * instances share one dialog and one isShow flag. The show methods build the dialog only while
 * isShow is false, and dismiss or a back-key cancel clears the flag.
 */
package com.renbezo.b2b.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.content.SharedPreference;
import com.renbezo.core.fragment.BaseFragment;
import com.sydero.b2b.R;

public class B2BBaseFragment extends BaseFragment {
    protected SharedPreference sharedPreference = getSharedPreferenceInstance();
    private static RelativeLayout  contentView;
    private static ImageView loading;
    /**
     * This is static, so one dialog is shared by every fragment of this type; while any fragment
     * shows it, the others' show calls do nothing until dismiss or cancel.
     */
    public static Dialog loadingDialog = null;
    private  static boolean isShow=false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        sharedPreference = getSharedPreferenceInstance();
        super.onActivityCreated(savedInstanceState);
    }

    public SharedPreference getSharedPreferenceInstance()
    {
        // Creates the store only while the field is null; every later call returns the cached
        // instance.
        if(sharedPreference == null)
        {
            sharedPreference = SharedPreference.getInstance(getActivity(),"cjmB2b");
        }
        return sharedPreference;
    }
	public View initDialogContentView(Context ctx, CharSequence message) {
		View view = LayoutInflater.from(ctx).
				inflate(R.layout.progress_dialog, null);
		contentView = (RelativeLayout) view.findViewById(R.id.dialog_layout);

		TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
		Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.loading_animation);
		loading=(ImageView)view.findViewById(R.id.img);
		loading.startAnimation(animation);
		configProgressDialog();
		// Only an exactly empty message falls back to the built-in tip text; a null message fails
		// this check and is passed to setText as it is.
		if("".equals(message)){
			tipTextView.setText("\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u540e");
		}else{
			tipTextView.setText(message);
		}
		return contentView;
	}


	/**
	 * 显示dialog
	 * @param ctx
	 */
	public void showDialog(Context ctx) {
		// isShow is cleared by dismiss() or when the dialog is cancelled with the back key.
		if(!isShow) {
            createDialog(ctx, "", 0).show();
        }
	}

	/**
	 * 默认设置。。。。。。
	 */
	public void configProgressDialog() {
		loading.setBackgroundResource(R.drawable.loading_petal);
	}

	/**
	 * 生成dialog
	 * @param ctx
	 * @param message
	 * @param theme
	 * @return
	 */
	private Dialog createDialog(Context ctx, CharSequence message,
								int theme){
		// Set before the dialog is built, so repeated show calls are ignored; it stays true if
		// building throws.
		isShow =true;
		contentView = (RelativeLayout) initDialogContentView(ctx, message);

		if (theme == 0)
		{
			loadingDialog = new Dialog(ctx,
					R.style.ProgressDialog);
		}
		else
		{
			loadingDialog = new Dialog(ctx, theme);
		}
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(contentView,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));

		loadingDialog.setCanceledOnTouchOutside(false);
		// A back-key cancel does not go through dismiss(), so this listener is what clears isShow
		// then; loadingDialog keeps pointing at the cancelled dialog until dismiss() runs.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isShow = false;
			}
		});

		return loadingDialog;
	}

	/**
	 * 关闭dialog
	 */
	public void  dismiss(){
		// Does nothing when no dialog exists, so a second call is harmless.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
			isShow=false;
		}

	}
	/**
	 * 显示dialog
	 */
	public void showProgressDialog() {
        if(!isShow) {
            createDialog(getActivity(), "", 0).show();
        }
	}

    /**
     * 显示dialog
     * @param ctx
     */
    public void showProgressDialog(Context ctx) {
        if(!isShow) {
            createDialog(ctx, "", 0).show();
        }
    }

	public String getVersion()
	{
		// Returns a single space if the lookup throws, for example when getActivity() is null.
		String version = " ";
		try 
		{
			PackageManager packageManager= getActivity().getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getActivity().getPackageName(), 0);
			version=packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public String getField() {
		return getField(true);
	}
	
	public String getField(boolean needId) {
		// Example: versionName V with OPERATOR_ID 88 gives android-V-88; with no stored id, or
		// with needId false, the result is android-V.
		StringBuilder sb = new StringBuilder();
		sb.append("android").append("-");
		sb.append(getVersion());
		if(needId) {
			if(sharedPreference==null){
				getSharedPreferenceInstance();
			}
			String OPERATOR_ID = sharedPreference.getString("OPERATOR_ID");
			if(StringUtils.isNotNull(OPERATOR_ID)) {
				sb.append("-").append(OPERATOR_ID);
			}
		}
		return sb.toString();
	}
	public void applyTheme(View view){
		// THEME 0 uses the title background and 1 uses yellow; any other value leaves the
		// background unchanged.
		int theme= sharedPreference.getInt("THEME");
		if(theme==0){
			view.setBackgroundColor(getResources().getColor(R.color.title_bg));
		}else if(theme==1){
			view.setBackgroundColor(getResources().getColor(com.renbezo.core.R.color.yellow));
		}
	};
}
