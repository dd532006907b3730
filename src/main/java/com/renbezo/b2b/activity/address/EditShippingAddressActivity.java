/*
 * Edits an existing shipping address that arrives as a Serializable "address" extra. The form is
 * pre-filled from that bean when the views are ready. The region picker works as it does on the
 * add screen: a background fetch opens a ProvinceDialog, which posts message 99 with the address
 * and area code to handler. Save checks name, contact and detail address, then sends the update
 * with the bean's id and flag. A zero result code returns result 9 and closes the screen, and
 * every path ends by dismissing the progress dialog.
 */
package com.renbezo.b2b.activity.address;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.bean.Address;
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
 * 编辑地址
 *
 */
@EActivity(R.layout.edit_shipping_address)
public class EditShippingAddressActivity extends B2BBaseActivity {

	@ViewById(R.id.title_back)
	ImageView titleBack;
	@ViewById(R.id.title_text)
	TextView titleText;

	@ViewById(R.id.edit_shipping_address_consignee_name)
	EditText consigneeName;
	@ViewById(R.id.edit_shipping_address_contact_address)
	EditText contactAddress;
	@ViewById(R.id.edit_shipping_address_provinces)
	TextView provinces;
	@ViewById(R.id.edit_shipping_address_code)
	EditText code;
	@ViewById(R.id.edit_shipping_address_full_address)
	EditText fullAddress;

	private String provincesStr;
	private String codeStr;
	private String consigneeNameStr;
	private String contactAddressStr;
	private String fullAddrssStr;
	
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	
	/**
	 * Read from the intent in initWidget. It supplies the id and flag that the update needs.
	 */
	private Address address;
	
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only message code 99 is handled. It carries the "address" text and the "areaCode"
			// from the region dialog, and any other code is ignored.
			switch (msg.what) 
			{
				case 99:
					//设置获取到的省市地址
					provinces.setText(msg.getData().getString("address"));
					code.setText(msg.getData().getString("areaCode"));
					break;
			}
		};
	};
	
	@Click(R.id.title_back)
	void back() {
		finish();
	}

	@Click(R.id.edit_shipping_address_provinces)
	void showProvincesDialog() 
	{
		getAreaNbs();
	}

	@Background
	void getAreaNbs()
	{
		try
		{
			getAreaNbsUi(clientWrapper.getAreaNbs());
		} catch (Exception e)
		{
			e.printStackTrace();
			areaFailUi();
		}
	}

	@UiThread
	void getAreaNbsUi(String json)
	{
		try
		{
			new ProvinceDialog(this, handler, json).initDialog();
		} catch (JSONException e)
		{
			Toast.makeText(this, "地区数据解析失败，请重试", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	@UiThread
	void areaFailUi()
	{
		Toast.makeText(this, "获取地区数据失败，请稍后重试", Toast.LENGTH_LONG).show();
	}

	@Click(R.id.edit_shipping_address_save)
	void save() {
		consigneeNameStr = consigneeName.getText().toString();
		contactAddressStr = contactAddress.getText().toString();
		fullAddrssStr = fullAddress.getText().toString();
		provincesStr = provinces.getText().toString();
		codeStr = code.getText().toString();
		
		if (!vilidate(consigneeNameStr)) {
			Toast.makeText(this, "请填写收货人姓名", Toast.LENGTH_LONG).show();
			return;
		}

		if (!vilidate(contactAddressStr)) {
			Toast.makeText(this, "请填写联系方式", Toast.LENGTH_LONG).show();
			return;
		}

		if (!vilidate(fullAddrssStr)) {
			Toast.makeText(this, "请填写详细地址", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Without an address extra there is no id to update, so save passes validation silently
		// and sends nothing.
		if(address != null)
		{
			// The flag is passed through unchanged from the original bean, so this screen never
			// changes it.
			editShippingAddress(address.getId(), sharedPreference.getString("USER_ID"), consigneeNameStr, contactAddressStr, fullAddrssStr, codeStr, address.getFlag());
		}
	}

	private boolean vilidate(String text) {
		return StringUtils.isNotNull(text);
	}

	@AfterViews
	void afterViews() 
	{
		initTitle();
		
		initWidget();
	}

	private void initTitle() 
	{
		titleText.setText("修改收货地址");
		titleBack.setVisibility(View.VISIBLE);
	}
	
	private void initWidget()
	{
		// The cast assumes the extra was stored as an Address. If it is absent, the form stays
		// blank.
		address = (Address) getIntent().getSerializableExtra("address");
		
		if(address != null)
		{
			consigneeName.setText(address.getUserName());
			contactAddress.setText(address.getPhone());
			fullAddress.setText(address.getAddress());
			// Province and city are joined with no separator, the same way the add screen builds
			// its label.
			provinces.setText(address.getProvince() + address.getCity());
			code.setText(address.getCityCode());
		}
	}
	
	/**
	 * 修改收货地址
	 * @param addressId
	 * @param userId
	 * @param name
	 * @param phone
	 * @param address
	 * @param cityCode
	 * @param flag
	 */
	@Background
	void editShippingAddress(String addressId, String userId, String name, String phone, String address, String cityCode, String flag)
	{
		try
		{
			showProgressDialogUi();
			
			// getField() comes from the base activity and is sent along with every request on
			// these screens.
			Result result = clientWrapper.editShippingAddress(addressId, userId, name, phone, address, cityCode, flag, getField());
			
			uiThread(result);
			
		} catch (JSONException e)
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
				// On success, the server's own message is shown rather than a fixed text.
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
				
				// Result code 9 lets the caller know it should reload its address list.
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
