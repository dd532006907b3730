/*
 * Runs a checkout screen for one order. When the views are ready it loads the order's payable
 * amount, account balance and bonus points. The user highlights one of five payment rows and
 * presses next. Depending on the chosen type, it either asks the server for payment data right
 * away or first opens a transaction password screen. The server's reply decides which SDK is
 * launched: an Alipay string, a WeChat JSON or a UnionPay transaction number, checked in that
 * order. Results come back through mHandler (Alipay) and onActivityResult (password screen and
 * UnionPay). Each network call runs on a background thread and hands its result to a UI-thread
 * method that closes the progress dialog.
 */
package com.renbezo.b2b.activity.cashier;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.alipay.PayResult;
import com.renbezo.b2b.bean.Cashier;
import com.renbezo.b2b.bean.PayCashier;
import com.renbezo.b2b.bean.PayInfo;
import com.renbezo.b2b.bean.PresellPayInfo;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *  收银台
 * 
 */
@EActivity(R.layout.cashier)
public class CashierActivity extends B2BBaseActivity {

	/**
	 * Values stored in payType by the row click handlers and switched on in cashierNext; payType
	 * stays -1 until a row is tapped.
	 */
	public static final int WECHATPAY = 3;
	public static final int BALANCEPAY = 2;
	public static final int ALIPAY = 1;
	public static final int UNIONPAY = 0;

	/**
	 * Choosing this leads to request code 101 in cashierNext, which onActivityResult turns into
	 * pay type code "9".
	 */
	public static final int INTEGRALPAY = 9;

	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	@ViewById(R.id.title_back)
	ImageView titleBack;
	@ViewById(R.id.title_text)
	TextView titleText;

	@ViewById(R.id.cashier_can_use_integral_text)
	TextView canUseIntegralText;

	@ViewById(R.id.cashier_can_use_remaining_text)
	TextView canUserReaminingText;

	@ViewById(R.id.cashier_pay_amount)
	TextView payAmount;

	@ViewById(R.id.cashier_pay_integral)
	TextView payIntegral;

	@ViewById(R.id.cashier_pay_integral_layout)
	View payIntegralLayout;

	@ViewById(R.id.cashier_integral_line)
	View integral_line;

	@ViewById(R.id.cashier_integral_pay_layout)
	RelativeLayout integralPayLayout;

	@ViewById(R.id.cashier_balance_pay_layout)
	RelativeLayout balancePayLayout;

	@ViewById(R.id.cashier_wechat_pay_layout)
	RelativeLayout wechatPayLayout;

	@ViewById(R.id.cashier_alipay_layout)
	RelativeLayout alipayLayout;

	@ViewById(R.id.cashier_bank_card_pay_layout)
	RelativeLayout cardPayLayout;

	/**
	 * Built only when payCashierUi gets code 0, so until then the WECHATPAY branch of cashierNext
	 * does nothing.
	 */
	private Cashier cashier;

	private IWXAPI api;

	private String orderId;

	/**
	 * Written by payCashier on a background thread; the success-screen launches call getResult()
	 * on it without a null check, so it must have loaded before any payment completes.
	 */
	private Result<PayCashier> payCashierResult;

	/**
	 * Kept after payInfo so unionpayVerifyUI can read the UnionPay transaction number again.
	 */
	private Result<PayInfo> payInfoResult;

	private Result<PresellPayInfo> presellPayInfoResult;

	/**
	 * Only the exact value "presell" routes requests to the presell endpoints; any other value,
	 * including null, uses the normal-order ones.
	 */
	private String from;

	private String presellType;
	/**
	 * 银联支付控件的模式
	 */
	private final String mMode = "00";

	/**
	 * Tag for the Message that the background alipay method posts to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@Click(R.id.title_back)
	void back() {
		finish();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Parses the raw string returned by PayTask.pay into status fields.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					PaymentSuccessActivity_.intent(CashierActivity.this).extra("payCashier", payCashierResult.getResult()).start();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(CashierActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败
						Toast.makeText(CashierActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	@Click(R.id.cashier_next)
	void cashierNext() {
		// Each value falls back to null, so tapping next before payCashier finishes skips the
		// balance and points checks instead of crashing.
		PayCashier payCashier = payCashierResult != null ? payCashierResult.getResult() : null;
		BigDecimal accountPrice = payCashier != null ? payCashier.getAccountPrice() : null;
		BigDecimal accBonusPoints = payCashier != null ? payCashier.getAccBonusPoints() : null;
		BigDecimal totalJifen = payCashier != null ? payCashier.getOrderTotalJifen() : null;
		// The first three cases request payment data at once with codes "3", "1" and "0". The last
		// two check funds and then open the password screen; onActivityResult resumes them.
		if (payType != -1) {
			switch (payType) {
			case UNIONPAY:
				if ("presell".equals(from)) {
					presellPayInfo(sharedPreference.getString("USER_ID"), "3", orderId);
				} else {
					payInfo(sharedPreference.getString("USER_ID"), "3", orderId);
				}
				break;
			case ALIPAY:
				if ("presell".equals(from)) {
					presellPayInfo(sharedPreference.getString("USER_ID"), "1", orderId);
				} else {
					payInfo(sharedPreference.getString("USER_ID"), "1", orderId);
				}
				break;
			case BALANCEPAY:
				if ("presell".equals(from)) {
					presellPayInfo(sharedPreference.getString("USER_ID"), "0", orderId);
				} else {
					payInfo(sharedPreference.getString("USER_ID"), "0", orderId);
				}
				break;
			case WECHATPAY:
				if (accountPrice != null && cashier != null) {
					// compareTo returns -1 only when the balance is below the amount. For example,
					// 50.00 against 80.00 shows the toast, while 80.00 against 80.00 gives 0 and
					// continues to the password screen.
					if (accountPrice.compareTo(cashier.getPayAmount()) == -1) {
						Toast.makeText(this, "余额不足, 请充值后在支付或选择其他支付方式", Toast.LENGTH_LONG).show();
					} else {
						if (payCashierResult != null) {
							// Request code 100 is matched in onActivityResult to send pay type
							// "2".
							TransactionPasswordActivity_.intent(this).extra("payAmount", payCashierResult.getResult().getOrderTotalAmount().toString())
									.startForResult(100);
						}
					}
				}
				break;
			case INTEGRALPAY:
				if (accBonusPoints != null && totalJifen != null) {
					// Same rule for points: 300 available against 500 needed gives -1 and stops;
					// 500 against 500 continues with request code 101.
					if (accBonusPoints.compareTo(totalJifen) == -1) {
						Toast.makeText(this, "积分不足, 请选择其他支付方式", Toast.LENGTH_LONG).show();
					} else {
						if (payCashierResult != null) {
							TransactionPasswordActivity_.intent(this).extra("payIntegral", payCashierResult.getResult().getOrderTotalJifen().toString())
									.startForResult(101);
						}
					}
				}
				break;
			}
		} else {
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Each row handler paints its own row #DADADA and the other four white, so only the last
	 * tapped row looks selected. The payType it stores is read only when next is pressed.
	 */
	@Click(R.id.cashier_integral_pay_layout)
	void integralPayLayout() {
		integralPayLayout.setBackgroundColor(Color.parseColor("#DADADA"));
		balancePayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		alipayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wechatPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		cardPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		payType = INTEGRALPAY;
	}

	@Click(R.id.cashier_balance_pay_layout)
	void balancePayLayout() {
		integralPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		balancePayLayout.setBackgroundColor(Color.parseColor("#DADADA"));
		alipayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wechatPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		cardPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		payType = WECHATPAY;
	}

	/**
	 * 微信支付
	 */
	@Click(R.id.cashier_wechat_pay_layout)
	void wecharPay() {
		integralPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		balancePayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		alipayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wechatPayLayout.setBackgroundColor(Color.parseColor("#DADADA"));
		cardPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		payType = UNIONPAY;
	}

	/**
	 * 支付宝支付
	 */
	@Click(R.id.cashier_alipay_layout)
	void alipay() {
		integralPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		balancePayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		alipayLayout.setBackgroundColor(Color.parseColor("#DADADA"));
		wechatPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		cardPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		payType = ALIPAY;
	}

	/**
	 * 银行卡支付
	 */
	@Click(R.id.cashier_bank_card_pay_layout)
	void cardPay() {
		integralPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		balancePayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		alipayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		wechatPayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		cardPayLayout.setBackgroundColor(Color.parseColor("#DADADA"));
		payType = BALANCEPAY;
	}

	/**
	 * -1 means nothing is chosen yet; cashierNext shows the choose-a-method toast in that case.
	 */
	int payType = -1;

	@AfterViews
	void initWidget() {
		// Registers the app id with the WeChat client through one instance; a separate instance
		// with the same id is kept in api for sending requests.
		WXAPIFactory.createWXAPI(this, null).registerApp("YOUR_WECHAT_APP_ID");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		orderId = getIntent().getStringExtra("orderId");
		from = getIntent().getStringExtra("from");
		presellType = getIntent().getStringExtra("presellType");
		// payCashier is a background method, so it returns at once; the title setup below runs
		// while the request is still in flight.
		payCashier(orderId);
		titleBack.setVisibility(View.VISIBLE);
		titleText.setText("收银台");
	}

	/**
	 * Any failure, JSON or otherwise, only closes the dialog; cashier stays null and nothing
	 * retries.
	 */
	@Background
	void payCashier(String orderId) {
		try {
			showProgressDialogUi();
			payCashierResult = clientWrapper.payCashier(sharedPreference.getString("USER_ID"), orderId, getField());
			payCashierUi(payCashierResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void payCashierUi(Result<PayCashier> payCashierResult) {
		try {
			// Code 0 is taken as success; any other code shows the server's message and leaves the
			// amounts unset.
			if (payCashierResult.getCode() == 0) {
				cashier = new Cashier();
				cashier.setCanUseRemaining(payCashierResult.getResult().getAccountPrice());
				cashier.setPayAmount(payCashierResult.getResult().getOrderTotalAmount());
				String bpRule = payCashierResult.getResult().getBpRule();
				// 后台传过来0代表可以使用积分
				if ("0".equals(bpRule)) {
					cashier.setCanUseIntegral(payCashierResult.getResult().getAccBonusPoints()); // 获取用户积分
					cashier.setPayIntegral(payCashierResult.getResult().getOrderTotalJifen());
					payIntegralLayout.setVisibility(View.VISIBLE);
					integral_line.setVisibility(View.VISIBLE);
					integralPayLayout.setVisibility(View.VISIBLE);
					canUseIntegralText.setText("可用积分" + cashier.getCanUseIntegral() + "分");
					payIntegral.setText("" + cashier.getPayIntegral());
				}

				// BigDecimal text is used as is, so an amount of 80.50 shows as "￥80.50".
				payAmount.setText("￥" + cashier.getPayAmount());
				canUserReaminingText.setText("可用余额" + cashier.getCanUseRemaining() + "元");
			} else {
				Toast.makeText(this, payCashierResult.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			// Runs even if a getter above throws, so the progress dialog opened by payCashier
			// always closes.
			dismiss();
		}
	}

	/**
	 * 普通订单
	 * 
	 * @param userId
	 * @param payType
	 * @param orderId
	 */
	@Background
	void payInfo(String userId, String payType, String orderId) {
		try {
			showProgressDialogUi();
			// Stored in the field as well as passed on, because the UnionPay verify step needs it
			// later.
			payInfoResult = clientWrapper.payInfo(userId, payType, orderId, getField());
			payInfoUi(payInfoResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	/**
	 * PayTask.pay blocks until the Alipay flow ends, which is why this runs in the background. The
	 * outcome is handed to mHandler instead of being handled here.
	 */
	@Background
	void alipay(String info) {
		try {
			String result = new PayTask(this).pay(info, true);
			Message msg = new Message();
			msg.what = SDK_PAY_FLAG;
			msg.obj = result;
			mHandler.sendMessage(msg);
		} finally {
			dismiss();
		}
	}

	/**
	 * 预售
	 * 
	 * @param userId
	 * @param payType
	 * @param orderId
	 */
	@Background
	void presellPayInfo(String userId, String payType, String orderId) {
		try {
			showProgressDialogUi();
			presellPayInfoResult = clientWrapper.presellPayInfo(userId, payType, orderId, getField());
			presellPayInfoResult(presellPayInfoResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	/**
	 * getString throws JSONException if any key is missing; payInfoUi and presellPayInfoResult
	 * catch it and show a failure toast.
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

		// Hands the request to the WeChat client; no result for it is handled in this activity.
		api.sendReq(req);
	}

	@UiThread
	void payInfoUi(Result<PayInfo> payInfoResult) {
		try {

			// Alipay wins if its string is present, then WeChat, then UnionPay; if all three are
			// empty nothing is launched and only the dialog closes.
			if (payInfoResult.getCode() == 0) {
				PayInfo payInfo = payInfoResult.getResult();
				if (payInfo != null) {
					String alipayInfo = payInfo.getAlipayInfo();
					String wechatInfo = payInfo.getWechatInfo();
					String unionpayInfo = payInfo.getUnionpayNo();

					if (StringUtils.isNotNull(alipayInfo)) {
						alipay(payInfoResult.getResult().getAlipayInfo());
					} else {

						if (StringUtils.isNotNull(wechatInfo)) {
							wechatPay(payInfoResult.getResult().getWechatInfo());
						} else {
							if (StringUtils.isNotNull(unionpayInfo)) {
								// The UnionPay control reports back through onActivityResult with
								// a pay_result extra.
								UPPayAssistEx.startPay(CashierActivity.this, null, null, unionpayInfo, mMode);
							}
						}
					}
				} else {
					// A successful reply with no PayInfo is treated as already paid, for example
					// by balance or points, so the success screen opens.
					PaymentSuccessActivity_.intent(this).extra("payCashier", payCashierResult.getResult()).start();
				}
			} else {
				Toast.makeText(this, payInfoResult.getMessage(), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} finally {
			dismiss();
		}
	}

	/**
	 * 预售
	 * 
	 * @param presellPayInfoResult
	 */
	@UiThread
	void presellPayInfoResult(Result<PresellPayInfo> presellPayInfoResult) {
		try {
			if (presellPayInfoResult.getCode() == 0) {
				PresellPayInfo presellPayInfo = presellPayInfoResult.getResult();
				if (presellPayInfo != null) {
					String alipayInfo = presellPayInfo.getAlipayInfo();
					String wechatInfo = presellPayInfo.getWechatInfo();
					String unionpayInfo = presellPayInfo.getUnionpayNo();

					if (StringUtils.isNotNull(alipayInfo)) {
						alipay(presellPayInfoResult.getResult().getAlipayInfo());
					} else {

						if (StringUtils.isNotNull(wechatInfo)) {
							wechatPay(presellPayInfoResult.getResult().getWechatInfo());
						} else {
							if (StringUtils.isNotNull(unionpayInfo)) {
								UPPayAssistEx.startPay(CashierActivity.this, null, null, unionpayInfo, mMode);
							}
						}
					}
				} else {
					PaymentSuccessActivity_.intent(this).extra("payCashier", payCashierResult.getResult()).start();
				}
			} else {
				Toast.makeText(this, presellPayInfoResult.getMessage(), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} finally {
			dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 100 from the password screen is taken as confirmation; only then is payment
		// data requested, with type "2" for request 100 and "9" for request 101.
		if (requestCode == 100 && resultCode == 100) {
			if ("presell".equals(from)) {
				presellPayInfo(sharedPreference.getString("USER_ID"), "2", orderId);
			} else {
				payInfo(sharedPreference.getString("USER_ID"), "2", orderId);
			}
		}

		if (requestCode == 101 && resultCode == 100) {
			if ("presell".equals(from)) {
				presellPayInfo(sharedPreference.getString("USER_ID"), "9", orderId);
			} else {
				payInfo(sharedPreference.getString("USER_ID"), "9", orderId);
			}
		}
		// 处理银联手机支付控件返回的结果
		if (data != null) {
			String str = null;
			String msg = "";
			/*
			 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
			str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				// When signed result data comes back, success is not shown here; msg stays empty
				// and unionpayVerify decides what to show.
				if (data.hasExtra("result_data")) {
					String result = data.getExtras().getString("result_data");
					unionpayVerify(result);
				} else {
					msg = "支付成功！";
				}
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}

			// msg doubles as the outcome flag: only the plain success text opens the success
			// screen, and an empty msg shows nothing.
			if ("支付成功！".equals(msg)) {
				PaymentSuccessActivity_.intent(this).extra("payCashier", payCashierResult.getResult()).start();
			} else if (!TextUtils.isEmpty(msg)) {
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}

		}
	}

	@Background
	void unionpayVerify(String result) {

		try {
			showProgressDialogUi();
			// Sends the UnionPay result data to the server for checking.
			Result response = clientWrapper.unionpayVerify(result);
			unionpayVerifyUI(response);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void unionpayVerifyUI(Result response) {
		try {
			if (response.getCode() == 0) {
				Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				// When verification does not return code 0, it falls back to querying by
				// transaction number, taken from whichever reply matches the from extra.
				unionpayQuery("presell".equals(from) ? presellPayInfoResult.getResult().getUnionpayNo() : payInfoResult.getResult().getUnionpayNo());
			}
		} finally {
			dismiss();
		}

	}

	@Background
	void unionpayQuery(String tn) {
		try {
			showProgressDialogUi();
			Result response = clientWrapper.unionpayQuery(tn);
			unionpayQueryUI(response);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void unionpayQueryUI(Result response) {
		try {
			// Both branches show the server's message, so the user sees whatever text the query
			// returned.
			if (response.getCode() == 0) {
				Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			dismiss();
		}
	}

	/**
	 * Lets background methods open the base class's progress dialog by posting the call to the UI
	 * thread.
	 */
	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	/**
	 * Error-path counterpart of the finally blocks: closes the dialog from a background catch by
	 * posting to the UI thread.
	 */
	@UiThread
	void exceptionDismissUi() {
		dismiss();
	}
}
