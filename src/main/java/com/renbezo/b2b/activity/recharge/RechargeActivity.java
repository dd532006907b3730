/*
 * Takes a recharge amount and a choice among three payment rows, then starts the payment.
 * rechargeNext checks the input and calls doRechargeByMobile on a background thread to get payment
 * info from the server. doRechargeByMobileUi then runs on the UI thread and starts Alipay, WeChat
 * or UnionPay, depending on which PayInfo field is non-empty. The Alipay result returns through
 * mHandler. The UnionPay result returns through onActivityResult, which may ask the server to
 * verify it and then to query the order. rechargeAmount, currentPaymentType and payInfoResult are
 * set while the order is placed and are read later by these callbacks, which open
 * RechargeSuccessActivity on success.
 */
package com.renbezo.b2b.activity.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.alipay.PayResult;
import com.renbezo.b2b.bean.PayInfo;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.recharge)
public class RechargeActivity extends B2BBaseActivity {

	@ViewById(R.id.title_back)
	ImageView titleBack;

	@Click(R.id.title_back_layout)
	void back() {
		finish();
	}

	@ViewById(R.id.title_text)
	TextView titleText;

	@ViewById(R.id.recharge_wechat_pay_layout)
	RelativeLayout wechatPayLayout;

	@ViewById(R.id.recharge_alipay_layout)
	RelativeLayout alipayLayout;

	@ViewById(R.id.recharge_bank_card_pay_layout)
	RelativeLayout cardPayLayout;

	@ViewById(R.id.recharge_money)
	EditText rechargeMoney;

	private String rechargeAmount;
	private String currentPaymentType;

	/**
	 * Holds the selected row: 0 WeChat, 1 Alipay, 2 bank card, -1 nothing selected yet. The
	 * channel codes sent to the server differ from these values (see rechargeNext).
	 */
	int payType = -1;
	public static final int UNIONPAY = 0;
	public static final int ALIPAY = 1;
	public static final int BALANCEPAY = 2;
	public static final int WECHATPAY = 3;

	@Click(R.id.recharge_next)
	void rechargeNext() {
		String rechargeMoneyStr = rechargeMoney.getText().toString();
		// The raw text is stored before it is checked; the success screen later receives exactly
		// this string.
		rechargeAmount = rechargeMoneyStr;
		if (StringUtils.isNotNull(rechargeMoneyStr)) {
			if (payType != -1) {
				// Maps the selected row to the server channel code: Alipay row sends "1", WeChat
				// row "3", bank card row "0".
				switch (payType) {
				case 1:
					// 支付宝
					doRechargeByMobile(sharedPreference.getString("USER_ID"), "1", rechargeMoneyStr);
					// doRechargeByMobile runs in the background and returns at once, so the label
					// is set before any payment result can read it.
					currentPaymentType = "支付宝支付";
					break;
				case 0:
					// 微信
					doRechargeByMobile(sharedPreference.getString("USER_ID"), "3", rechargeMoneyStr);
					currentPaymentType = "微信支付";
					break;
				case 2:
					// 银行卡
					doRechargeByMobile(sharedPreference.getString("USER_ID"), "0", rechargeMoneyStr);
					currentPaymentType = "银行卡快捷支付";
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(RechargeActivity.this, "请选择充值方式", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(RechargeActivity.this, "请输入充值金额", Toast.LENGTH_LONG).show();
		}
	}

	@Click(R.id.recharge_wechat_pay_layout)
	void wecharPay() {

		// The only selection state shown to the user is the background colour: the chosen row
		// turns grey and the other two turn white.
		alipayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wechatPayLayout.setBackgroundColor(Color.parseColor("#DADADA"));
		cardPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		payType = 0;
	}

	@Click(R.id.recharge_alipay_layout)
	void alipay() {

		alipayLayout.setBackgroundColor(Color.parseColor("#DADADA"));
		wechatPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		cardPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		payType = 1;
	}

	@Click(R.id.recharge_bank_card_pay_layout)
	void cardPay() {

		alipayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wechatPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		cardPayLayout.setBackgroundColor(Color.parseColor("#DADADA"));
		payType = 2;
	}

	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	private Result<PayInfo> payInfoResult;

	private static final int SDK_PAY_FLAG = 1;

	@AfterViews
	void afterViews() {
		// api must exist before wechatPay uses it; wechatPay runs only after a server reply, which
		// is always later than this.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		titleBack.setVisibility(View.VISIBLE);
		titleText.setText("充值");
		rechargeMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A field holding exactly "0" is rewritten to "1", so typing a leading zero yields
				// 1. setText runs this watcher again, but "1" does not match, so there is no loop.
				if ("0".equals(s.toString()) && s.length() == 1) {
					rechargeMoney.setText("1");
					rechargeMoney.setSelection(1);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Background
	void doRechargeByMobile(String userId, String payType, String amount) {
		try {
			// The dialog is dismissed on the UI thread by doRechargeByMobileUi's finally block, or
			// by exceptionDismissUi on failure.
			showProgressDialogUi();
			// Kept in a field because unionpayVerifyUI later reads the UnionPay order number from
			// it.
			payInfoResult = clientWrapper.doRechargeByMobile(userId, payType, amount);
			doRechargeByMobileUi(payInfoResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:

				// msg.obj is the raw string returned by PayTask.pay in alipay(String).
				PayResult payResult = new PayResult((String) msg.obj);

				// 支付宝返回此次支付结果及加签
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					Intent data=new Intent();
					data.putExtra("rechargeAmount", rechargeAmount);
					data.putExtra("paymentType", currentPaymentType);
					// The success screen opens on top; this activity is not finished.
					RechargeSuccessActivity_.intent(RechargeActivity.this).extras(data).start();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败
						Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Background
	void alipay(String url) {

		try {
			// pay blocks until the Alipay flow ends, which is why this method runs in the
			// background. The result goes through mHandler to reach the UI thread.
			PayTask alipay = new PayTask(this);
			// 调用支付接口，获取支付结果
			String result = alipay.pay(url, true);
			Message msg = new Message();
			msg.what = SDK_PAY_FLAG;
			msg.obj = result;
			mHandler.sendMessage(msg);
		} finally {
			// Runs even if pay throws; the exception still propagates.
			dismiss();
		}

	}

	/**
	 * 充值下单回调函数
	 * 
	 * @param payInfoResult
	 */
	@UiThread
	void doRechargeByMobileUi(Result<PayInfo> payInfoResult) {
		try {
			// A code of 0 means the order was created; any other code shows the server's message.
			if (payInfoResult.getCode() == 0) {
				PayInfo payInfo = payInfoResult.getResult();
				if (payInfo != null) {
					String alipayInfo = payInfo.getAlipayInfo();
					String wechatInfo = payInfo.getWechatInfo();
					String unionpayNo = payInfo.getUnionpayNo();

					// The first non-empty field wins, in the order Alipay, WeChat, UnionPay. For
					// example, a reply with only wechatInfo set goes to wechatPay, and a reply
					// with none set does nothing except dismiss the dialog.
					if (StringUtils.isNotNull(alipayInfo)) {
						alipay(payInfoResult.getResult().getAlipayInfo());
					} else if (StringUtils.isNotNull(wechatInfo)) {
						wechatPay(payInfoResult.getResult().getWechatInfo());
					} else if (StringUtils.isNotNull(unionpayNo)) {
						// The UnionPay control reports back through onActivityResult; mMode is
						// passed as its mode argument.
						UPPayAssistEx.startPay(RechargeActivity.this, null, null, unionpayNo, mMode);
					}
				} else {
					Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, payInfoResult.getMessage(), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// Thrown by wechatPay when the server JSON is malformed or lacks a key.
			Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} finally {
			// The dialog shown by doRechargeByMobile is dismissed on every path.
			dismiss();
		}
	}

	// ------------------------------------------------------------------------------
	// 微信支付
	// ------------------------------------------------------------------------------
	private IWXAPI api;

	/**
	 * Every key must be present with this exact name, including the camel-case "packageValue", or
	 * getString throws JSONException. The WeChat payment outcome is not handled in this class.
	 */
	private void wechatPay(String wechatJson) throws JSONException {
		JSONObject json = new JSONObject(wechatJson);
		PayReq req = new PayReq();
		req.appId = json.getString("appid");
		req.partnerId = json.getString("partnerid");
		req.prepayId = json.getString("prepayid");
		req.nonceStr = json.getString("noncestr");
		req.timeStamp = json.getString("timestamp");
		req.packageValue = json.getString("packageValue");
		req.sign = json.getString("sign");
		
		api.sendReq(req);
	}

	// ------------------------------------------------------------------------------
	// 银联支付
	// ------------------------------------------------------------------------------

	private final String mMode = "00";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data is ignored, and requestCode is never checked, so any result
		// carrying data is treated as a UnionPay result.
		if (data == null) {
			return;
		}
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String msg = "";
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			// 有结果数据时交给后台验签
			if (data.hasExtra("result_data")) {
				String result = data.getExtras().getString("result_data");
				unionpayVerify(result);
				// 结果result_data为成功时，去商户后台查询一下再展示成功
			}

			else {
				msg = "支付成功！";
			}
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		// Only the exact success text opens the success screen, and any other non-empty text is
		// shown as a toast. An unrecognised pay_result leaves msg empty and shows nothing.
		if ("支付成功！".equals(msg)) {
			Intent src=new Intent();
			src.putExtra("rechargeAmount", rechargeAmount);
			src.putExtra("paymentType", currentPaymentType);
			RechargeSuccessActivity_.intent(RechargeActivity.this).extras(src).start();
		}else if(StringUtils.isNotNull(msg)){
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
	}

	@Background
	void unionpayVerify(String result) {
		try {
			showProgressDialogUi();
			// Sends the raw result_data string from the UnionPay control to the server for
			// signature checking.
			Result unionpayVerify = clientWrapper.unionpayVerify(result);
			unionpayVerifyUI(unionpayVerify);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void unionpayVerifyUI(Result unionpayVerify) {
		try {
			// If verification fails, this falls back to asking the server for the order status
			// instead of reporting failure.
			if(unionpayVerify.getCode()==0){
				Toast.makeText(this, unionpayVerify.getMessage(), Toast.LENGTH_LONG).show();
				Intent src=new Intent();
				src.putExtra("rechargeAmount", rechargeAmount);
				src.putExtra("paymentType", currentPaymentType);
				RechargeSuccessActivity_.intent(RechargeActivity.this).extras(src).start();
			}else{
				// Depends on payInfoResult from the recharge request that started this UnionPay
				// payment.
				unionpayQuery(payInfoResult.getResult().getUnionpayNo());
			}
		} finally {
			dismiss();
		}
	}

	@Background
	void unionpayQuery(String id) {
		try {

			showProgressDialogUi();
			Result unionpayQuery = clientWrapper.unionpayQuery(id);
			unionpayQueryUI(unionpayQuery);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void unionpayQueryUI(Result unionpayQuery) {
		try {
			// Code 0 confirms the payment; any other code only shows the server's message and
			// stays on this screen.
			if(unionpayQuery.getCode()==0){
				Toast.makeText(this, unionpayQuery.getMessage(), Toast.LENGTH_LONG).show();
				Intent src=new Intent();
				src.putExtra("rechargeAmount", rechargeAmount);
				src.putExtra("paymentType", currentPaymentType);
				RechargeSuccessActivity_.intent(RechargeActivity.this).extras(src).start();
			}else{
				Toast.makeText(this, unionpayQuery.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			dismiss();
		}
	}

	/**
	 * Background methods call these wrappers so the dialog is shown and dismissed on the UI
	 * thread.
	 */
	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	@UiThread
	void exceptionDismissUi() {
		dismiss();
	}

}
