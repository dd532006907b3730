/*
 * Collects the first registration page (operator, store name and address, institution nature,
 * region, legal-person phone) and passes a RegisterRequest to RegisterSecondActivity_. Tapping the
 * operator field runs getAllOperator off the UI thread, which hands the fetched list to
 * getAllOperatorUi for the pop-up list. Tapping the region field runs getAreaNbs, whose
 * getAreaNbsUi opens a ProvinceDialog. The dialog's choice comes back through handler into the
 * region fields that next() copies into the request. Each background call first posts the progress
 * dialog, and every path dismisses it again.
 */
package com.renbezo.b2b.activity.register;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.OperatorAdapter;
import com.renbezo.b2b.bean.Operator;
import com.renbezo.b2b.bean.Province;
import com.renbezo.b2b.bean.RegisterRequest;
import com.renbezo.b2b.entity.ListResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.b2b.views.ProvinceDialog;
import com.sydero.b2b.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.register_first)
public class RegisterFirstActivity extends B2BBaseActivity {
	@ViewById(R.id.title_back)
	ImageView title_back;

	@ViewById(R.id.title_text)
	TextView title_text;
	@ViewById(R.id.register_first_legal_person_phone)
	EditText legalPersonPhone;

	@ViewById(R.id.register_first_local)
	TextView local;

	@ViewById(R.id.register_first_operator)
	TextView operator;

	@ViewById(R.id.register_first_store_name)
	EditText storeName;

	@ViewById(R.id.register_first_store_address)
	EditText storeAddress;

	@ViewById(R.id.register_first_institution_nature_radio_group)
	RadioGroup radioGroup;

	@ViewById(R.id.register_first_operator_list_layout)
	LinearLayout operatorListLayout;

	@ViewById(R.id.register_first_operator_list_layout_close)
	LinearLayout operatorListLayoutClose;

	@ViewById(R.id.register_first_operator_list)
	ListView returnModelListView;

	/**
	 * Cached operator response: once set, getAllOperator reuses it instead of requesting again. An
	 * exception leaves it null, so the next tap retries.
	 */
	Result<ListResult<Operator>> operatorResult;

	/**
	 * Set only when a row of the operator list is tapped; next() reads its ID for the request.
	 */
	private Operator selectedOperator;

	private RegisterRequest registerRequest;

	private List<Province> provinces;

	/**
	 * Area JSON cached by getAreaNbs; getAreaNbsUi sets it back to null when the dialog cannot
	 * parse it, so the next tap fetches it again.
	 */
	private String json;

	/**
	 * Region names and codes start as empty strings and are replaced only by handler when a region
	 * is chosen; next() copies them as they are.
	 */
	private String provice = "";

	private String city = "";

	private String area = "";

	private String proviceCode = "";
	private String cityCode = "";
	private String areaCode = "";

	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	/**
	 * Built by a field initializer with the no-argument constructor, so it is bound to the UI
	 * thread's looper and may set text directly. It is handed to ProvinceDialog in getAreaNbsUi
	 * and handles only messages whose what is 99, whose bundle supplies the text for local plus
	 * three names and three codes.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 99:

				local.setText(msg.getData().getString("address"));
				provice = msg.getData().getString("provice");
				city = msg.getData().getString("city");
				area = msg.getData().getString("area");
				proviceCode = msg.getData().getString("proviceCode");
				cityCode = msg.getData().getString("cityCode");
				areaCode = msg.getData().getString("areaCode");
				System.out.println(proviceCode + ":" + cityCode + ":"
						+ areaCode);
				break;
			}
		}
	};;

	@Click(R.id.title_back)
	void back() {
		finish();
	}

	@Background
	void getAllOperator() {
		try {
			showProgressDialogUi();
			if (operatorResult == null) {
				operatorResult = clientWrapper.getAllOperator();
			}
			getAllOperatorUi(operatorResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void getAllOperatorUi(Result<ListResult<Operator>> result) {
		try {
			if (result.getCode() == 0) {
				operatorListLayout.setVisibility(View.VISIBLE);
				OperatorAdapter adapter = new OperatorAdapter(
						RegisterFirstActivity.this, result.getResult()
								.getList());
				returnModelListView.setAdapter(adapter);
				returnModelListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Operator operatorResult = (Operator) parent
										.getAdapter().getItem(position);
								selectedOperator = operatorResult;
								operator.setText(operatorResult.getSTORENAME());
								operatorListLayout.setVisibility(View.GONE);
							}
						});

			} else {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
				finish();
			}
		} finally {
			dismiss();
		}
	}

	@Click(R.id.register_first_local)
	void showProvincesDialog() {
		getAreaNbs();
	}

	@Click(R.id.register_first_operator)
	void selectOperator() {
		getAllOperator();
	}

	@Click(R.id.register_first_operator_list_layout_close)
	void operatorClose() {
		operatorListLayout.setVisibility(View.GONE);
	}

	@Click(R.id.register_first_next)
	void next() {
		String operatorStr = operator.getText().toString();
		String storeNameStr = storeName.getText().toString();
		String storeAddressStr = storeAddress.getText().toString();
		String localStr = local.getText().toString();
		String legalPersonPhoneStr = legalPersonPhone.getText().toString();
		if (!StringUtils.isNotNull(operatorStr)) {
			Toast.makeText(this, "请选择运营商", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isNotNull(storeNameStr)) {
			Toast.makeText(this, "请输入门店名称", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isNotNull(storeAddressStr)) {
			Toast.makeText(this, "请输入门店地址", Toast.LENGTH_SHORT).show();
			return;
		}
		if (radioGroup.getCheckedRadioButtonId() == -1) {
			Toast.makeText(this, "请选择机构性质", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isNotNull(localStr)) {
			Toast.makeText(this, "请选择省/市/区", Toast.LENGTH_SHORT).show();
			return;
		}
		registerRequest = new RegisterRequest();
		registerRequest.setOperatorId(selectedOperator.getID());
		registerRequest.setOperatorName(operatorStr);
		registerRequest.setCustomName(storeNameStr);
		registerRequest.setCustomAddress(storeAddressStr);
		registerRequest.setLegalConTel(legalPersonPhoneStr);
		// The first to fourth radio buttons map to nature codes "0" to "3"; the check above
		// ensures a button is checked.
		switch (radioGroup.getCheckedRadioButtonId()) {
		case R.id.register_first_institution_nature_rb_1:
			registerRequest.setStoreNature("0");
			break;
		case R.id.register_first_institution_nature_rb_2:
			registerRequest.setStoreNature("1");
			break;
		case R.id.register_first_institution_nature_rb_3:
			registerRequest.setStoreNature("2");
			break;
		case R.id.register_first_institution_nature_rb_4:
			registerRequest.setStoreNature("3");
			break;
		}
		registerRequest.setProvince(provice);
		registerRequest.setProvinceCode(proviceCode);
		registerRequest.setCity(city);
		registerRequest.setCityCode(cityCode);
		registerRequest.setAreaName(area);
		registerRequest.setAreaCode(areaCode);
		// The request travels as the serializable extra "registerRequest", which
		// RegisterSecondActivity reads back in afterViews.
		RegisterSecondActivity_.intent(this).extra("registerRequest", registerRequest)
				.start();
	}

	@AfterViews
	void afterViews() {
		title_text.setText("欢迎注册");
		title_back.setVisibility(View.VISIBLE);
	}

	@Background
	void getAreaNbs() {
		try {
			showProgressDialogUi();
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
							RegisterFirstActivity.this, handler, json);
					// 初始化省市县对话框
					dialog.initDialog();
				} catch (JSONException e) {
					RegisterFirstActivity.this.json = null;
					Toast.makeText(this, "地区数据解析失败，请重试", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		} finally {
			dismiss();
		}
	}

	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	@UiThread
	void exceptionDismissUi() {
		dismiss();
		Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
	}

}
