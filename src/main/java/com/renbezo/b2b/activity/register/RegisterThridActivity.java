/*
 * Third registration page for bank details: account type, account name, bank, branch, card number,
 * and the card's province and city. Tapping either the province row or the city row runs
 * getAreaNbs, which fetches area JSON once, caches it in json and opens a ProvinceDialog through
 * getAreaNbsUi. The dialog's choice arrives in handler, which fills both rows and keeps their
 * codes. commit() validates the fields and sets the account type on the request read from the
 * intent extra "registerRequest". registerUi turns a result code into a toast and, on success,
 * starts the login screen.
 */
package com.renbezo.b2b.activity.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.bean.RegisterRequest;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.b2b.views.ProvinceDialog;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.register_thrid)
public class RegisterThridActivity extends B2BBaseActivity {
	@ViewById(R.id.title_back)
	ImageView title_back;

	@ViewById(R.id.title_text)
	TextView title_text;

	@ViewById(R.id.register_thrid_account_name)
	EditText accountName;

	@ViewById(R.id.register_thrid_open_account)
	EditText openAccount;

	@ViewById(R.id.register_thrid_branch_account)
	EditText branchAccount;

	@ViewById(R.id.register_thrid_open_account_number)
	EditText openAccountNumber;

	@ViewById(R.id.register_thrid_radio_group)
	RadioGroup radioGroup;
	
	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	@ViewById(R.id.register_thrid_province)
	TextView province;

	@ViewById(R.id.register_thrid_city)
	TextView city;

	private RegisterRequest registerRequest;

	private String json;
	
	/**
	 * Codes of the bank province and city, set only by handler; they stay null until a region is
	 * chosen.
	 */
	private String proviceCode;

	private String cityCode;

	@Click(R.id.title_back)
	void back() {
		finish();
	}

	@Click(R.id.register_thrid_province_layout)
	void provinceLayout() {
		getAreaNbs();
	}

	/**
	 * Both rows open the same dialog, and one choice sets province and city together.
	 */
	@Click(R.id.register_thrid_city_layout)
	void cityLayout() {
		getAreaNbs();
	}

	@Click(R.id.register_thrid_commit)
	void commit() {
		String accountNameStr = accountName.getText().toString();
		String openAccountStr = openAccount.getText().toString();
		String branchAccountStr = branchAccount.getText().toString();
		String openAccountNumberStr = openAccountNumber.getText().toString();
		String provinceStr = province.getText().toString();
		String cityStr = city.getText().toString();
		
		if (radioGroup.getCheckedRadioButtonId() == -1) {
			Toast.makeText(this, "请选择账户类型", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isNotNull(accountNameStr)) {
			Toast.makeText(this, "请输入账户名称", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isNotNull(openAccountStr)) {
			Toast.makeText(this, "请输入开户银行", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isNotNull(branchAccountStr)) {
			Toast.makeText(this, "请输入开户支行", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isNotNull(openAccountNumberStr)) {
			Toast.makeText(this, "请输入开户卡户", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isNotNull(provinceStr)) {
			Toast.makeText(this, "请选择银行卡所属省", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isNotNull(cityStr)) {
			Toast.makeText(this, "请选择银行卡所属市", Toast.LENGTH_SHORT).show();
			return;
		}
		// The first radio button maps to account type "1" and the second to "2"; the check above
		// ensures a button is checked.
		switch (radioGroup.getCheckedRadioButtonId()) {
		case R.id.register_thrid_radio_button1:
			registerRequest.setAccountType("1");
			break;
		case R.id.register_thrid_radio_button2:
			registerRequest.setAccountType("2");
			break;
		}
		
		
	}

	@AfterViews
	void afterViews() {
		title_text.setText("欢迎注册");
		title_back.setVisibility(View.VISIBLE);
		registerRequest = (RegisterRequest) getIntent().getSerializableExtra(
				"registerRequest");
	}

	@Background
	void getAreaNbs() {
		try {
			showProgressDialogUi();
			// The area JSON is requested only while json is null or empty. A failed request leaves
			// it unset, so the next tap tries again.
			if (json == null || "".equals(json) || json.length() <= 0) {
				json = clientWrapper.getAreaNbs();
			}
			getAreaNbsUi(json);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void getAreaNbsUi(String json) {
		try {
			if (json != null) {
				try {
					ProvinceDialog dialog = new ProvinceDialog(
							RegisterThridActivity.this, handler, json);
					// 初始化省市县对话框
					dialog.initDialog();
				} catch (JSONException e) {
					RegisterThridActivity.this.json = null;
					Toast.makeText(this, "地区数据解析失败，请重试", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		} finally {
			dismiss();
		}
	}

	/**
	 * Created on the UI thread during construction, so it may update the TextViews directly. Only
	 * messages whose what is 99 are handled; their bundle gives the names shown in the province
	 * and city rows and the codes kept in fields.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 99:
				province.setText(msg.getData().getString("provice"));
				city.setText(msg.getData().getString("city"));
				proviceCode = msg.getData().getString("proviceCode");
				cityCode = msg.getData().getString("cityCode");
				break;
			}
		}
	};

	@Background
	void register(String customName, String conAdd, String storeNature,
			String province, String provinceCode, String city,
			String cityCode, String areaName, String areaCode,
			String legalConTel, String contact, String conTel, String idNo,
			String email, String accountType, String accountName,
			String accountBank, String bankName, String bankCode,
			String bankProvince, String bankProvinceCode, String bankCity,
			String bankCityCode, String operatorId,
			String operatorName, String agencyNo) {
	}
	
	@UiThread
	void registerUi(Result result) {
		try {
			if(result.getCode() == 0){
				Toast.makeText(RegisterThridActivity.this, "注册成功", Toast.LENGTH_LONG).show();
				LoginActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
			}else{
				Toast.makeText(RegisterThridActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			dismiss();
		}
	}

	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	/**
	 * Failure path for getAreaNbs: dismisses the progress dialog and shows a toast saying the area
	 * data could not be loaded.
	 */
	@UiThread
	void exceptionDismissUi() {
		dismiss();
		Toast.makeText(this, "获取地区数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}

}
