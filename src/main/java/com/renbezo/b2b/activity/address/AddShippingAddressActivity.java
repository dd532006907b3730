/*
 * Collects a new shipping address and submits it for the stored USER_ID. Tapping the region field
 * fetches area data in the background and opens a ProvinceDialog. The dialog reports the chosen
 * region back through handler with message code 99, which fills the region label and the area-code
 * field. On save, the three typed fields are checked, the request runs in the background, and the
 * result comes back on the UI thread. Success returns result code 9 to the caller and closes the
 * screen.
 */
package com.renbezo.b2b.activity.address;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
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

/**
 * 新增收货地址
 */
@EActivity(R.layout.add_shipping_address)
public class AddShippingAddressActivity extends B2BBaseActivity {

	@ViewById(R.id.title)
	RelativeLayout inclideTitle;
	@ViewById(R.id.title_back)
	ImageView titleBack;
	@ViewById(R.id.title_text)
	TextView titleText;

	@ViewById(R.id.add_shipping_address_consignee_name)
	EditText consigneeName;
	@ViewById(R.id.add_shipping_address_contact_address)
	EditText contactAddress;
	@ViewById(R.id.add_shipping_address_provinces)
	TextView provinces;
	@ViewById(R.id.add_shipping_address_code)
	EditText code;
	@ViewById(R.id.add_shipping_address_full_address)
	EditText fullAddress;

	/**
	 * Snapshots of the inputs, refreshed on every save tap.
	 */
	private String provincesStr;
	private String codeStr;
	private String consigneeNameStr;
	private String contactAddressStr;
	private String fullAddressStr;
	
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	
	@Click(R.id.title_back)
	void back() {
		finish();
	}

	@Click(R.id.add_shipping_address_provinces)
	void showProvincesDialog() {
		// Area data is fetched again on every tap.
		getAreaNbs();
	}

	@Background
	void getAreaNbs() {
		try {
			// The JSON string goes straight to the UI thread. Parsing happens in ProvinceDialog,
			// so a network error and a parse error give different toasts.
			getAreaNbsUi(clientWrapper.getAreaNbs());
		} catch (Exception e) {
			e.printStackTrace();
			areaFailUi();
		}
	}

	@UiThread
	void getAreaNbsUi(String json) {
		try {
			// The dialog holds this activity's handler, which is how the chosen region returns to
			// this screen.
			new ProvinceDialog(this, handler, json).initDialog();
		} catch (JSONException e) {
			Toast.makeText(this, "地区数据解析失败，请重试", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	@UiThread
	void areaFailUi() {
		Toast.makeText(this, "获取地区数据失败，请稍后重试", Toast.LENGTH_LONG).show();
	}

	@Click(R.id.add_shipping_address_save)
	void save() {
		consigneeNameStr = consigneeName.getText().toString();
		contactAddressStr = contactAddress.getText().toString();
		fullAddressStr = fullAddress.getText().toString();
		provincesStr = provinces.getText().toString();
		codeStr = code.getText().toString();
		
		
		// The checks run in this order, name, then contact, then full address, and stop at the
		// first empty one, so only one toast shows at a time. The region and area code are not
		// checked.
		if (!vilidate(consigneeNameStr)) {
			Toast.makeText(this, "请填写收货人姓名", Toast.LENGTH_LONG).show();
			return;
		}

		if (!vilidate(contactAddressStr)) {
			Toast.makeText(this, "请填写联系方式", Toast.LENGTH_LONG).show();
			return;
		}

		if (!vilidate(fullAddressStr)) {
			Toast.makeText(this, "请填写详细地址", Toast.LENGTH_LONG).show();
			return;
		}

		// The area code is sent as the district argument. If no region was picked, it is whatever
		// the code field already holds.
		addShippingAddress(sharedPreference.getString("USER_ID"), consigneeNameStr,
				contactAddressStr, fullAddressStr,codeStr);
	}

	private boolean vilidate(String text) {
		return StringUtils.isNotNull(text);
	}

	@AfterViews
	void afterViews() {
		initTitle();
		
		String provinceStr = sharedPreference.getString("PROVINCE");
		String cityStr = sharedPreference.getString("CITY");
		
		// The label starts as the stored PROVINCE and CITY joined with no separator, for example
		// "ProvA" + "CityB" gives "ProvACityB". The code field starts empty.
		provinces.setText(provinceStr + cityStr);
	}

	private void initTitle() {
		titleText.setText("收货地址");
		titleBack.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 地区对话框回调消息<br/>
	 * 99:isSuccess<br/>
	 * address:省市详细地址<br/>
	 * areaCode:地区编码<br/>
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only code 99 carries a region, under "address" and "areaCode"; other codes are ignored.
			switch (msg.what) {
			case 99:
				provinces.setText(msg.getData().getString("address"));
				code.setText(msg.getData().getString("areaCode"));
				break;
			}
		};
	};

	@Background
	void addShippingAddress(String userId, String consignee,String phone, String address, String district)
	{
		try
		{
			// This is posted to the UI thread, so the progress dialog may appear just after the
			// request has already started.
			showProgressDialogUi();
			
			Result result = clientWrapper.addShippingAddress(userId, consignee, phone, address, district, getField());
			
			// Both the success path and every catch lead to a dismiss on the UI thread, so the
			// progress dialog is closed whatever happens.
			uiThread(result);
		}
		catch (JSONException e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		}
		catch (Exception e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	@UiThread
	void uiThread(Result result)
	{
		try 
		{
			if(result.getCode() == 0)
			{
				Toast.makeText(this, "新增收货地址成功", Toast.LENGTH_LONG).show();
				// Code 9 is the value ShippingAddressActivity checks before it reloads its list.
				setResult(9);
				finish();
			}else
			{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally
		{
			dismiss();
		}
	}
	
	@UiThread
	void showProgressDialogUi()
	{
		showProgressDialog();
	}
	
	@UiThread
	void exceptionDismissUi()
	{
		dismiss();
	}
}
