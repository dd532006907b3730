/*
 * Lets the user say whether an order needs an invoice and, if so, pick an invoice type loaded from
 * the server, enter the company name, and enter a tax number or tick content items, depending on
 * the type. afterViews wires the listeners and starts a background fetch. The UI-thread callback
 * then builds one radio button per returned Invoice, with ids kept in invoiceTypeIds in list
 * order. Choosing a type maps its id back to a list index, shows the matching fields and rebuilds
 * the content checkboxes. invoiceSure validates and returns an InvoiceResult with result code 0,
 * or code 10 when no invoice is wanted. An InvoiceResult passed in pre-fills the form.
 */
package com.renbezo.b2b.activity.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.bean.Invoice;
import com.renbezo.b2b.bean.InvoiceContent;
import com.renbezo.b2b.bean.InvoiceResult;
import com.renbezo.b2b.entity.ListResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.invoice)
public class InvoiceActivity extends B2BBaseActivity{

	@ViewById(R.id.title_text)
	TextView title_text;
	@ViewById(R.id.title_back)
	ImageView title_back;
	@ViewById(R.id.invoice_type)
	RadioGroup invoiceTypeGroup;
	@ViewById(R.id.invoice_need_radio)
	RadioButton needRadio;
	@ViewById(R.id.invoice_not_need_radio)
	RadioButton notNeedRadio;
	@ViewById(R.id.invoice_company_name)
	EditText companyName;
	@ViewById(R.id.invoice_tax_number)
	EditText taxNumber;
	
	@ViewById(R.id.invoice_tax_number_layout)
	LinearLayout taxNumberLayout;
	@ViewById(R.id.invoice_company_name_layout)
	LinearLayout companyNameLayout;
	@ViewById(R.id.invoice_info_layout)
	LinearLayout invoiceInfoLayout;
	@ViewById(R.id.invoice_content_item_layout)
	LinearLayout invoiceContentItemLayout;
	@ViewById(R.id.invoice_whether_need_group)
	RadioGroup invoiceWhetherNeedGroup;
	@ViewById(R.id.invoice_content_layout)
	LinearLayout invoiceContentLayout;
	
	@Click(R.id.title_back)
	void back(){
		this.finish();
	}
	@Click(R.id.invoice_sure)
	void invoiceSure(){
		String companyNameStr = companyName.getText().toString();
		String taxNumberStr = taxNumber.getText().toString();
		// Checks run in order; the first failure shows a toast and the screen stays open.
		if(needRadio.isChecked()){
			if(invoiceTypeGroup.getCheckedRadioButtonId() == -1){
				Toast.makeText(this, "请选择发票类型", Toast.LENGTH_LONG).show();
			}else if(!StringUtils.isNotNull(companyNameStr)){
				Toast.makeText(this, "请输入单位名称", Toast.LENGTH_LONG).show();
			}else if(taxNumberLayout.getVisibility() == View.VISIBLE && !StringUtils.isNotNull(taxNumberStr)){
				Toast.makeText(this, "请输入税务号", Toast.LENGTH_LONG).show();
			}else if(invoiceContentLayout.getVisibility() == View.VISIBLE && !StringUtils.isNotNull(getInvoiceContents())){
				Toast.makeText(this, "请选择发票内容", Toast.LENGTH_LONG).show();
			}else{
				invoiceResult = new InvoiceResult();
				invoiceResult.setCompanyName(companyNameStr);
				// invoiceTypeGroupCheckPos was set by the type listener and indexes the same list
				// the radio buttons were built from.
				Invoice invoice = result.getResult().getList().get(invoiceTypeGroupCheckPos);
				invoiceResult.setTax(invoice.getInvoiceTaxRate());
				RadioButton radioButton = (RadioButton) findViewById(invoiceTypeGroup.getCheckedRadioButtonId());
				invoiceResult.setInvoiceType(radioButton.getText().toString());
				if(invoice.getInvoiceType() == 0){
					// Only type 0 carries contents, e.g. "A,C" becomes ["A","C"].
					invoiceResult.setInvoiceContents(getInvoiceContents().split(","));
				}
				// Stores the radio view id, e.g. 3000 for the third type, so a reopened screen can
				// re-select it.
				invoiceResult.setInvoiceTypeId(invoiceTypeGroup.getCheckedRadioButtonId());
				invoiceResult.setTaxNumber(taxNumberStr);
				invoiceResult.setId(invoice.getId());
				Intent data = new Intent();
				data.putExtra("invoiceResult", invoiceResult);
				setResult(0, data);
				this.finish();
			}
		}else{
			setResult(10);
			this.finish();
		}
	}
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	/**
	 * Server response; the type listener reads its list by index.
	 */
	private Result<ListResult<Invoice>> result;
	private List<Integer> invoiceTypeIds;
	private List<Integer> invoiceContentIds;
	private List<CheckBox> checkBoxs;
	/**
	 * Stays -1 until a type button has been matched in the listener.
	 */
	private int invoiceTypeGroupCheckPos = -1;

	/**
	 * Holds the previous choice passed in, then the new one built on confirm.
	 */
	private InvoiceResult invoiceResult;
	@AfterViews
	void afterViews() {
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		invoiceResult = (InvoiceResult) this.getIntent().getSerializableExtra("invoiceResult");
		checkBoxs = new ArrayList<CheckBox>();
		invoiceContentIds = new ArrayList<Integer>();
		invoiceTypeIds = new ArrayList<Integer>();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		title_text.setText("设置发票信息");
		title_back.setVisibility(View.VISIBLE);
		invoiceTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group,
					int checkedId) {
				// Linear search from checked id to list position. An id with no match, such as -1
				// when the check is cleared, changes nothing.
				for (int i = 0; i < invoiceTypeIds.size(); i++) {
					if(checkedId == invoiceTypeIds.get(i)){
						invoiceTypeGroupCheckPos = i;
						Invoice invoice = result.getResult().getList().get(i);
						if(invoice != null){
							if(invoiceResult != null && StringUtils.isNotNull(invoiceResult.getCompanyName())){
								companyName.setText(invoiceResult.getCompanyName());
							}
							// Type 1 shows the tax number and hides content; type 0 does the
							// reverse. Other values leave the layouts as they were.
							if(invoice.getInvoiceType() == 1){
								taxNumberLayout.setVisibility(View.VISIBLE);
								companyNameLayout.setVisibility(View.VISIBLE);
								invoiceContentLayout.setVisibility(View.GONE);
								if(invoiceResult != null && StringUtils.isNotNull(invoiceResult.getTaxNumber())){
									taxNumber.setText(invoiceResult.getTaxNumber());
								}
							}else if(invoice.getInvoiceType() == 0){
								taxNumberLayout.setVisibility(View.GONE);
								companyNameLayout.setVisibility(View.VISIBLE);
								invoiceContentLayout.setVisibility(View.VISIBLE);
								invoiceContentItemLayout.removeAllViews();
								// drop the checkboxes of the removed views so they are not counted again
								checkBoxs.clear();
								invoiceContentIds.clear();
								if(invoice.getInvoiceTypeContents() != null && invoice.getInvoiceTypeContents().size() > 0){
									for (int j = 0; j < invoice.getInvoiceTypeContents().size(); j++) {
										CheckBox checkBox = createInvoiceContentCheckBox(invoice.getInvoiceTypeContents().get(j));
										// Checkbox ids run 1001, 2002, 3002 and so on in content
										// order.
										checkBox.setId((j + 1) * 1001);
										ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT);
										invoiceContentIds.add(checkBox.getId());
										checkBoxs.add(checkBox);
										invoiceContentItemLayout.addView(checkBox, params);
										// Re-ticks boxes whose text equals a content saved in the
										// previous InvoiceResult.
										if(invoiceResult != null && invoiceResult.getInvoiceContents() != null){
											for (String content : invoiceResult.getInvoiceContents()) {
												if(checkBox.getText().toString().equals(content)){
													checkBox.setChecked(true);
												}
											}
										}
									}
								}
							}
						}
					}
				}

			}
		});
		invoiceWhetherNeedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.invoice_need_radio){
					invoiceInfoLayout.setVisibility(View.VISIBLE);
				}else if(checkedId == R.id.invoice_not_need_radio){
					invoiceInfoLayout.setVisibility(View.GONE);
				}
				
			}
		});
		// Loads the invoice types for the user and operator ids stored in shared preferences.
		getInvoiceInfo(sharedPreference.getString("USER_ID"), sharedPreference.getString("OPERATOR_ID"));

	}
	@Background
	void getInvoiceInfo(String userId, String operator_id){
		try {
			// Runs on a background thread, so the dialog is shown through the UI-thread wrapper.
			// Both catch branches dismiss it and show the failure toast.
			showProgressDialogUi();
			result = clientWrapper.getInvoiceInfo(userId, operator_id, getField());
			// The field is assigned before the UI callback, so the type listener can read it once
			// the buttons exist.
			getInvoiceInfoUiThread(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		}catch(Exception e){
			exceptionDismissUi();
			e.printStackTrace();
		}

		
	}
	@UiThread
	void getInvoiceInfoUiThread(Result<ListResult<Invoice>> result){
		try {
			// Reset because the radio group is rebuilt from scratch below.
			invoiceTypeIds = new ArrayList<Integer>();
			if(invoiceResult != null){
				// A prior result first selects "not needed". Only a successful response (code 0)
				// switches to "needed", whose listener shows the info section.
				invoiceWhetherNeedGroup.check(R.id.invoice_not_need_radio);
				companyName.setText(invoiceResult.getCompanyName());
				taxNumber.setText(invoiceResult.getTaxNumber());
			}
			if(result.getCode() == 0){
				if(invoiceResult != null){
					needRadio.setChecked(true);
				}
				List<Invoice> invoices = result.getResult().getList();
				invoiceTypeGroup.removeAllViews();
				for (int i = 0; i < invoices.size(); i++) {
					RadioButton radioButton = createInvoiceTypeRadio(invoices.get(i));
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// Ids are (i+1)*1000, so three types get 1000, 2000 and 3000 and no button
					// gets the empty id -1.
					radioButton.setId((i+1)*1000);
					invoiceTypeGroup.addView(radioButton, params);
					invoiceTypeIds.add(radioButton.getId());
					if(invoiceResult != null){
						if(StringUtils.isNotNull(invoiceResult.getInvoiceType())){
							if(radioButton.getText().toString().equals(invoiceResult.getInvoiceType()) ){
								// Re-selects only when both the name and the stored id match. The
								// button is already in the group, so checking it fires the type
								// listener, which fills the fields.
								if(invoiceResult.getInvoiceTypeId() == radioButton.getId()){
									radioButton.setChecked(true);
								}
							}
						}
					}
				}
			}else{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			// Dismissing in finally closes the progress dialog on success, on an error code, and
			// when reading the result throws.
			dismiss();
		}

	}

	/**
	 * Builds an unsized type button with 14sp dark grey text; the caller assigns its id and
	 * layout.
	 */
	private RadioButton createInvoiceTypeRadio(Invoice invoice){
		RadioButton rb = new RadioButton(this);
		rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		rb.setText(invoice.getInvoiceName());
		rb.setTextColor(Color.parseColor("#3c3c3c"));
		return rb;
	}
	
	/**
	 * Same styling as the type buttons, labelled with the content text that is later matched and
	 * joined.
	 */
	private CheckBox createInvoiceContentCheckBox(InvoiceContent invoiceContent){
		CheckBox cb = new CheckBox(this);
		cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		cb.setText(invoiceContent.getContent());
		cb.setTextColor(Color.parseColor("#3c3c3c"));
		return cb;
	}

	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	/**
	 * Called from the background catch blocks, so the toast and dismiss must hop to the UI thread.
	 */
	@UiThread
	void exceptionDismissUi() {
		dismiss();
		Toast.makeText(this, "获取发票信息失败", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Joins the ticked labels with commas in box order, e.g. ticking the first and third of
	 * "A","B","C" gives "A,C". No ticks gives an empty string, which invoiceSure treats as
	 * missing.
	 */
	String getInvoiceContents(){
		StringBuffer contentStrBuffer = new StringBuffer();
		for (int i = 0; i < checkBoxs.size(); i++) {
			if(checkBoxs.get(i).isChecked()){
				if(contentStrBuffer.toString().length() != 0){
					contentStrBuffer.append(",");
				}
				contentStrBuffer.append(checkBoxs.get(i).getText());
			}
		}
		return contentStrBuffer.toString();
	}
}
