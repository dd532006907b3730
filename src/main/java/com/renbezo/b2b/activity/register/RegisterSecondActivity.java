/*
 * Second registration page: takes the RegisterRequest from the intent extra "registerRequest",
 * adds contact name, phone and salesperson, and passes it on to RegisterThridNewActivity_. Both
 * back and previous just finish this page.
 */
package com.renbezo.b2b.activity.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.bean.RegisterRequest;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.register_second)
public class RegisterSecondActivity extends B2BBaseActivity {
	@ViewById(R.id.title_back)
	ImageView title_back;

	@ViewById(R.id.title_text)
	TextView title_text;

	@ViewById(R.id.register_second_name)
	EditText name;

	@ViewById(R.id.register_second_phone)
	EditText phone;

	@ViewById(R.id.register_second_card)
	EditText card;

	@ViewById(R.id.register_second_sales_man)
	EditText salesMan;
	
	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	private RegisterRequest registerRequest;

	@Click(R.id.title_back)
	void back() {
		finish();
	}

	@Click(R.id.register_second_previous)
	void previous() {
		finish();
	}

	@AfterViews
	void afterViews() {
		title_text.setText("欢迎注册");
		title_back.setVisibility(View.VISIBLE);
		// The request is read only here, so next() relies on afterViews having run and on the
		// previous page having put the extra.
		registerRequest = (RegisterRequest) getIntent().getSerializableExtra(
				"registerRequest");
	}

	@Click(R.id.register_second_next)
	void next() {
		String nameStr = name.getText().toString();
		if (!StringUtils.isNotNull(nameStr)) {
			Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		String phoneStr = phone.getText().toString();
		if (!StringUtils.isNotNull(phoneStr)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		String salesManStr = salesMan.getText().toString();
		registerRequest.setContact(nameStr);
		registerRequest.setConTel(phoneStr);
		registerRequest.setSalesMan(salesManStr);
		RegisterThridNewActivity_.intent(this)
				.extra("registerRequest", registerRequest).start();
	}
}
