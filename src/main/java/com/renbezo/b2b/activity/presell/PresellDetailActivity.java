/*
 * Shows a presale product's detail screen. On start it sets up a two-tab pager (an HTML
 * description in a WebView and a parameter list in a ListView), then fetches the detail on a
 * background thread and fills prices, schedule, comment and action button on the UI thread. The
 * fetched response is kept in a field that the click handlers for chat, more comments, quantity
 * entry and deposit payment check before acting. Paying the deposit sends the chosen quantity in
 * the background, turns the reply into a one-supplier, one-product order confirmation and opens
 * the confirmation screen. Each network call shows a progress dialog before it starts and
 * dismisses it through UI-thread wrappers.
 */
package com.renbezo.b2b.activity.presell;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.CountActivity;
import com.renbezo.b2b.activity.chat.ChatActivity_;
import com.renbezo.b2b.activity.goods.BuyerCommentActivity_;
import com.renbezo.b2b.activity.order.PresellOrderConfirmActivity_;
import com.renbezo.b2b.adapter.IndicatorProductAdapter;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.ComProperty;
import com.renbezo.b2b.bean.Comment;
import com.renbezo.b2b.bean.OrderConfirmResult;
import com.renbezo.b2b.bean.OrderConfirmServiceProvider;
import com.renbezo.b2b.bean.OrderconfirmProduct;
import com.renbezo.b2b.bean.PresellCommodity;
import com.renbezo.b2b.bean.PresellDetail;
import com.renbezo.b2b.bean.PresellOrderConfirmBuyResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.HtmlAdapter;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.b2b.view.ad.AdDetail;
import com.renbezo.b2b.view.ad.AdLoopView;
import com.renbezo.b2b.views.ScrollLoadView;
import com.renbezo.core.utils.DateUtil;
import com.renbezo.core.views.TabIndicatorView;
import com.renbezo.core.views.ViewPagerIndicatorView;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.presell_detail)
public class PresellDetailActivity extends B2BBaseActivity implements ViewPager.OnPageChangeListener,TabIndicatorView.OnIndicateChangeListener{
	@ViewById(R.id.title_back)
	ImageView title_back;
	@ViewById(R.id.title_text)
	TextView title_text;
	@ViewById(R.id.presell_detail_loop_view)
	AdLoopView loopView;
	@ViewById(R.id.presell_detail_name)
	TextView goodName;
	@ViewById(R.id.presell_detail_presell_price)
	TextView presellPrice;
	@ViewById(R.id.presell_detail_deposit_price)
	TextView depositPrice;
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	/**
	 * Created when the activity is constructed and handed to the image loop view in initAdView.
	 */
	Handler handler = new Handler();
	@ViewById(R.id.presell_detail_has_bought_count)
	TextView hasBoughtCount;
	@ViewById(R.id.presell_detail_arrival_period)
	TextView arrivalPeriod;
	@ViewById(R.id.presell_detail_specification_mode)
	TextView specificationMode;
	@ViewById(R.id.presell_detail_start_time)
	TextView startTime;
	@ViewById(R.id.presell_detail_end_date_hint1)
	TextView hint1;
	@ViewById(R.id.presell_detail_end_date_hint2)
	TextView hint2;
	@ViewById(R.id.presell_detail_end_date_hint3)
	TextView hint3;
	@ViewById(R.id.presell_detail_end_time)
	TextView endTime;
	@ViewById(R.id.presell_detail_delivery_time)
	TextView deliveryTime;
	@ViewById(R.id.presell_detail_comment_line)
	View commentLine;
	@ViewById(R.id.presell_detail_comment_layout)
	LinearLayout commentLayout;
	@ViewById(R.id.presell_detail_comment_title)
	TextView commentTitle;
	@ViewById(R.id.presell_detail_comment_user_icon)
	ImageView commentUserIcon;
	@ViewById(R.id.presell_detail_comment_nick)
	TextView commentNick;
	@ViewById(R.id.presell_detail_comment_time)
	TextView commentTime;
	@ViewById(R.id.presell_detail_comment_model)
	TextView commentModel;
	@ViewById(R.id.presell_detail_comment_content)
	TextView commentContent;
	@ViewById(R.id.presell_detail_count)
	TextView count;
	@ViewById(R.id.presell_detail_sub)
	ImageView sub;
	@ViewById(R.id.scroll_load_view)
	ScrollLoadView scrollLoadView;
	@ViewById(R.id.presell_detail_plus)
	ImageView plus;
	@ViewById(R.id.viewpager_indicator_view)
	ViewPagerIndicatorView viewPagerIndicatorView;
	@ViewById(R.id.presell_detail_wholesale_price_layout)
	LinearLayout wholesalePriceLayout;
	@ViewById(R.id.presell_detail_action_btn)
	TextView actionBtn;
	private ViewPager viewPager;
	private TabIndicatorView tabIndicatorView;
	private LayoutInflater inflater;
	private LinearLayout productDetailLayout;
	private LinearLayout productParamLayout;
	private WebView webView;
	private ListView listView;
	private B2BApplication b2bApplication;
	private String comId;
	private boolean isCollect = false;
	/**
	 * Holds the last detail response. It is written on the background thread in getPresellDetail
	 * and read by click handlers, and stays null until that call returns.
	 */
	Result<PresellDetail> result;
	/**
	 * Upper limit passed to plusCount. No code here reassigns it, so it stays Integer.MAX_VALUE.
	 */
	private int maxStore = Integer.MAX_VALUE;
	@Click(R.id.goods_detail_customer_service)
	void toCustomerService(){
		// Acts only after a successful fetch (code 0). The supplier id and name become the chat
		// receiver and title extras.
		if (result != null && result.getCode() == 0) {
			Intent intent = new Intent();
			intent.putExtra("receiver", result.getResult().getComMsg().getSupplierId());
			intent.putExtra("title", result.getResult().getComMsg().getSupplier());
			ChatActivity_.intent(this).extras(intent).start();
		}
	}
	@Click(R.id.presell_detail_flip)
	void flip(){
		scrollLoadView.flip();
	}
	@Click(R.id.presell_detail_count)
	void toCount(){
		// Only checks that a response exists, not its code. The count text is sent with request
		// code 3, which onActivityResult matches when the result comes back.
		if (result == null) {
			return;
		}
		String countString = count.getText().toString();
		if (StringUtils.isNotNull(countString)) {
			Intent intent = new Intent(PresellDetailActivity.this, CountActivity.class);
			intent.putExtra("maxNum", Integer.MAX_VALUE);
			intent.putExtra("count", countString);
			startActivityForResult(intent, 3);
		}
	}
	/**
	 * A long press steps down by 100 with a floor of 1: 150 becomes 50, and 60 becomes 1.
	 */
	@LongClick(R.id.presell_detail_sub)
	void longSub(){
		subCount(100);
	}
	@Click(R.id.presell_detail_sub)
	void sub(){
		subCount(1);
	}
	@Click(R.id.presell_detail_plus)
	void plus(){
		plusCount(1, maxStore);
	}
	/**
	 * A long press adds 100, clamped to maxStore.
	 */
	@LongClick(R.id.presell_detail_plus)
	void longPlus(){
		plusCount(100, maxStore);
	}
	@Click(R.id.presell_detail_more_comment)
	void moreComment(){
		if (result != null && result.getCode() == 0) {
			BuyerCommentActivity_.intent(this).extra("comId", result.getResult().getComMsg().getBbid()).start();
		}
	}
	@Click(R.id.presell_detail_rule)
	void presellRule(){
		PresellRuleActivity_.intent(this).start();
	}
	@Click(R.id.presell_detail_action_btn)
	void actionBtnClick(){
		if (result != null && result.getCode() == 0) {
			PresellCommodity comMsg = result.getResult().getComMsg();
			// State 2 is the state that initCommodity labels as pay deposit, and other states do
			// nothing on click. The count text is sent unchanged as the quantity.
			if (comMsg != null && comMsg.getStates() == 2) {// 立即付定金
				buyOtbCommodityNow(sharedPreference.getString("USER_ID"), comMsg.getItemId(), comMsg.getSpecModelId(), count.getText().toString());
			}
		}
	}
	/**
	 * The progress dialog is posted to the UI thread before the request. Any exception dismisses
	 * it through exceptionDismissUi. The local result shadows the field, so the stored detail
	 * response is not replaced.
	 */
	@Background
	void buyOtbCommodityNow(String userId, String comId, String model_id, String shopNum) {
		try {
			showProgressDialogUi();
			Result<PresellOrderConfirmBuyResult> result = clientWrapper.buyOtbCommodityNow(userId, comId, model_id, shopNum);
			buyOtbCommodityNowUi(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	@UiThread
	void buyOtbCommodityNowUi(Result<PresellOrderConfirmBuyResult> result) {
		// The finally block dismisses the dialog on success, on a server error message or if the
		// conversion throws.
		try {
			if (result.getCode() == 0) {
				Intent intent = new Intent();
				intent.putExtra("orderConfirmResult", transformationOrderConfirmResult(result.getResult()));
				PresellOrderConfirmActivity_.intent(this).extras(intent).start();
			}else{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally {
			dismiss();
		}
	}
	@AfterViews
	void afterViews() {
		// 设置软键盘的模式：SOFT_INPUT_ADJUST_PAN 软键盘弹出时平移窗口内容，保证输入焦点可见
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		// Reads the product id from the launching intent. getPresellDetail uses this field, and
		// initCommodity later overwrites it with the commodity's bbid.
		comId = getIntent().getStringExtra("comId");
		initTitle();
		b2bApplication = (B2BApplication) getApplication();
		viewPager = viewPagerIndicatorView.getViewPager();
		tabIndicatorView = viewPagerIndicatorView.getTabIndicatorView();
		// Listeners are set both ways so a swipe moves the tab and a tab tap moves the page.
		viewPager.setOnPageChangeListener(this);// 滑动改变指示器
		tabIndicatorView.setOnIndicateChangeListener(this);
		// Order matters: the pager setup inflates productDetailLayout and productParamLayout,
		// which the next two methods search for their WebView and ListView. Swapping the calls
		// would leave those layouts null.
		initViewPagerIndicatorView();
		initProductDetail();
		initProductParam();
		// Started last so that the WebView and ListView exist when getPresellDetailUi fills them.
		getPresellDetail(sharedPreference.getString("USER_ID"), comId);
	}

	private void initTitle() {
		title_back.setVisibility(View.VISIBLE);
		title_text.setText("预售详情");
	}

	@Click(R.id.title_back)
	void back() {
		finish();
	}
	private void initViewPagerIndicatorView() {
		inflater = LayoutInflater.from(this);
		// Both pages are inflated with no parent and handed to the pager through setupLayout.
		// Titles and views are matched by index: tab 0 is details and tab 1 is parameters.
		productDetailLayout = (LinearLayout) inflater.inflate(R.layout.tab_indicator_product_detail, null);
		productParamLayout = (LinearLayout) inflater.inflate(R.layout.tab_indicator_product_param, null);
		List<String> titleList = new ArrayList<String>();
		List<View> viewList = new ArrayList<View>();
		titleList.add("商品详情");
		titleList.add("商品参数");
		viewList.add(productDetailLayout);
		viewList.add(productParamLayout);
		
		viewPagerIndicatorView.setupLayout(titleList, viewList);
	}

	private void initProductDetail() {
		webView = (WebView) productDetailLayout.findViewById(R.id.tab_indicator_product_detail_webview);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 去除拉到底部的阴影效果
		// 设置WebView属性，能够执行Javascript脚本
		WebSettings settings = webView.getSettings();
		// JavaScript is enabled for the description page. A wide viewport with overview mode lets
		// the page fit the screen width.
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true); // 支持缩放
		settings.setBuiltInZoomControls(false); // 不使用内置缩放控件
		settings.setUseWideViewPort(true); // 支持viewport宽视口
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
		settings.setLoadWithOverviewMode(true);
	}

	private void initProductParam() {
		listView = (ListView) productParamLayout.findViewById(R.id.tab_indicator_product_param_list);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 去除拉到底部的阴影效果
	}
	@Background
	void getPresellDetail(String userId, String comId) {
		try {
			showProgressDialogUi();
			// Uses the field this.comId rather than the parameter; afterViews passes the same
			// value. The response is stored in the field so the click handlers can read it later.
			result = clientWrapper.getPresellDetail(userId, this.comId);
			getPresellDetailUi(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	@UiThread
	void getPresellDetailUi(Result<PresellDetail> result) {
		try {
			// Code 0 means success. Otherwise the server message is shown as a long toast and the
			// views keep their layout defaults.
			if (result.getCode() == 0) {
				PresellDetail presellDetail = result.getResult();
				initCommodity(presellDetail.getComMsg());
				initGoodsParams(presellDetail.getComPropertyList());
				// The comment separator and block become visible only when the response carries a
				// comment.
				if (presellDetail.getComment() != null) {
					commentLine.setVisibility(View.VISIBLE);
					commentLayout.setVisibility(View.VISIBLE);
					initComment(presellDetail.getComment());
				}
			} else {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			dismiss();
		}
	}
	private void initCommodity(PresellCommodity comMsg) {
		initAdView(comMsg.getImages());
		goodName.setText(comMsg.getName());
		// Amounts are formatted to two decimals and prefixed with the yuan sign.
		presellPrice.setText("￥" + PriceFormatUtil.keepTwoDecimal(comMsg.getPrePrice()));
		depositPrice.setText("￥" + PriceFormatUtil.keepTwoDecimal(comMsg.getEarnestMoney()));
		hasBoughtCount.setText(comMsg.getGotCount()+"");
		arrivalPeriod.setText(comMsg.getArrivedPeriod()+"天");
		specificationMode.setText(comMsg.getSpecModel());
		// Timestamps are epoch milliseconds. startTime shows the presale start and end on two
		// lines.
		startTime.setText(DateUtil.formatDate(new Date(comMsg.getPreTspStart()), "yyyy-MM-dd HH:mm:ss")+"\n"+DateUtil.formatDate(new Date(comMsg.getPreTspEnd()), "yyyy-MM-dd HH:mm:ss"));
		endTime.setText(DateUtil.formatDate(new Date(comMsg.getRumpTspEnd()), "yyyy-MM-dd HH:mm:ss")+"\n结束付款");
		deliveryTime.setText("付款后"+comMsg.getDeliveryTime()+"天内发货\n");
		// Whole days from presale start to the end of balance payment, truncated by integer
		// division. For example, 216,000,000 ms (2.5 days) shows 2.
		hint1.setText("预售时间："+((comMsg.getRumpTspEnd()-comMsg.getPreTspStart())/(1000*60*60*24))+"天");
		hint2.setText("(预售结束日期:"+DateUtil.formatDate(new Date(comMsg.getRumpTspEnd()), "yyyy-MM-dd")+")");
		hint3.setText(DateUtil.formatDate(new Date(comMsg.getRumpTspEnd()), "yyyy-MM-dd")+"收商品售价回复为:￥"+comMsg.getSinglePrice());
		comId = comMsg.getBbid();
		String textStr = comMsg.getText1();
		// A text ending in .html is loaded as a URL. Any other text is treated as markup, wrapped
		// by HtmlAdapter and loaded as UTF-8 HTML.
		if (textStr.endsWith(".html")) {// 判断字符是否是以什么结尾的
			webView.loadUrl(textStr);
		} else {
			webView.loadData(HtmlAdapter.getHtml(textStr), "text/html; charset=UTF-8", null);
		}
		// States 0 and 1 get grey labels and state 2 gets the red pay-deposit label. Any other
		// value leaves the button as the layout defines it. actionBtnClick acts only on state 2.
		switch (comMsg.getStates()) {
		case 0:
			actionBtn.setText("敬请期待下次抢购");
			actionBtn.setBackgroundColor(Color.parseColor("#AAAAAA"));
			break;
		case 1:
			actionBtn.setText("即将开始");
			actionBtn.setBackgroundColor(Color.parseColor("#AAAAAA"));
			break;
		case 2:
			actionBtn.setText("立即付定金");
			actionBtn.setBackgroundColor(Color.parseColor("#FC4349"));
			break;
		}
	}
	private void initComment(Comment comment) {
		if (comment != null) {
			commentTitle.setText("买家评价（" + comment.getCommentCount() + "）");
			commentNick.setText(comment.getMsgnickname());
			// The comment time is formatted to minute precision by long2Date.
			commentTime.setText(long2Date(comment.getMsgtime()));
			ImageLoader.getInstance().displayImage(comment.getMsgheadurl(), commentUserIcon, b2bApplication.getImageOptions());
			commentModel.setText("规格型号：" + comment.getSpecmodeltitle());
			commentContent.setText(comment.getMsg());
		}
	}
	private void initAdView(List<String> comIcoList) {
		List<AdDetail> adList = new ArrayList<AdDetail>();
		// A null or empty image list leaves the loop view untouched.
		if (comIcoList != null &&comIcoList.size() > 0) {
			for (String imgurl : comIcoList) {
				AdDetail ad = new AdDetail();
				ad.setImgurl(imgurl);
				adList.add(ad);
			}
			loopView.setAdList(adList, 0, 2, false, 4, handler, ImageView.ScaleType.FIT_XY);
		}
	}
	private void initGoodsParams(List<ComProperty> list) {
		// 商品参数
		IndicatorProductAdapter adapter = new IndicatorProductAdapter(this, list);
		// Each ComProperty becomes a row in the parameter tab through IndicatorProductAdapter.
		listView.setAdapter(adapter);
	}
	@Override
	public void onTabChanged(int position) {
		// 点击Tab改变ViewPager
		viewPager.setCurrentItem(position, true);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// 滑动改变指示器
		tabIndicatorView.setCurrentTab(position, false);
	}

	public static String long2Date(long s) {
		// A new formatter is made on each call and uses the device's default time zone, so the
		// same millis can print different times on different devices.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(s);
		return sdf.format(date);
	}
	/**
	 * 将预售商品转换成普通商品支付
	 */
	private OrderConfirmResult transformationOrderConfirmResult(PresellOrderConfirmBuyResult presellOrderConfirmBuyResult){
		// Reshapes the presale purchase reply into the regular order-confirm structure: one
		// supplier entry holding one product.
		OrderConfirmResult orderConfirmResult = new OrderConfirmResult();
		orderConfirmResult.setTakeDeliveryAddress(presellOrderConfirmBuyResult.getTakeDeliveryAddress());
		List<OrderConfirmServiceProvider> supplierList = new ArrayList<OrderConfirmServiceProvider>();
		OrderConfirmServiceProvider orderConfirmServiceProvider = new OrderConfirmServiceProvider();
		// Kind count is 1 because exactly one product is added below.
		orderConfirmServiceProvider.setKindCount(new BigDecimal(1));
		orderConfirmServiceProvider.setSupplier(presellOrderConfirmBuyResult.getComMsg().getSupplier());
		orderConfirmServiceProvider.setSupplierId(presellOrderConfirmBuyResult.getComMsg().getSupplierId());
		orderConfirmServiceProvider.setTotalCount(presellOrderConfirmBuyResult.getComMsg().getBuyNumber());
		// Freight is split out of the goods total. For example, a total price of 130.00 with 10.00
		// freight gives 120.00 goods and 10.00 freight.
		orderConfirmServiceProvider.setTotalPrice(presellOrderConfirmBuyResult.getComMsg().getTotalPrice().subtract(presellOrderConfirmBuyResult.getComMsg().getYunFee()));
		orderConfirmServiceProvider.setTotalYunFee(presellOrderConfirmBuyResult.getComMsg().getYunFee());
		orderConfirmServiceProvider.setIsRevenue(presellOrderConfirmBuyResult.getComMsg().getIsRevenue());
		// The card message is attached only when a level exists and its isCard flag is the string
		// "1".
		if (presellOrderConfirmBuyResult.getLevel() != null && "1".equals(presellOrderConfirmBuyResult.getLevel().getIsCard())) {
			orderConfirmServiceProvider.setCardMsg(presellOrderConfirmBuyResult.getLevel());
		}
		List<OrderconfirmProduct> commodityList = new ArrayList<OrderconfirmProduct>();
		OrderconfirmProduct orderconfirmProduct = new OrderconfirmProduct();
		// The product's total is the earnest money (the deposit), while its unit price is the
		// presale price. The stock number is set to the purchased quantity.
		orderconfirmProduct.setComTotalPrice(presellOrderConfirmBuyResult.getComMsg().getEarnestMoney());
		orderconfirmProduct.setIsRevenue(presellOrderConfirmBuyResult.getComMsg().getIsRevenue());
		orderconfirmProduct.setPrice(presellOrderConfirmBuyResult.getComMsg().getPrePrice());
		orderconfirmProduct.setProductCount(presellOrderConfirmBuyResult.getComMsg().getBuyNumber());
		orderconfirmProduct.setProductId(presellOrderConfirmBuyResult.getComMsg().getItemId());
		orderconfirmProduct.setProductName(presellOrderConfirmBuyResult.getComMsg().getName());
		orderconfirmProduct.setSpecModel(presellOrderConfirmBuyResult.getComMsg().getSpecModel());
		orderconfirmProduct.setSpecModelId(presellOrderConfirmBuyResult.getComMsg().getSpecModelId());
		orderconfirmProduct.setStoreNum(presellOrderConfirmBuyResult.getComMsg().getBuyNumber());
		orderconfirmProduct.setIsRevenue(presellOrderConfirmBuyResult.getComMsg().getIsRevenue());
		orderconfirmProduct.setImage(presellOrderConfirmBuyResult.getComMsg().getImage());
		commodityList.add(orderconfirmProduct);
		orderConfirmServiceProvider.setCommodityList(commodityList);
		supplierList.add(orderConfirmServiceProvider);
		orderConfirmResult.setSupplierList(supplierList);
		return orderConfirmResult;
	}
	/**
     * 减少数量
     */
    public void subCount(int minUnit) {
        // The count text must parse as an integer. At 1 nothing changes. From 5, a step of 1 gives
        // 4, and a step of 100 clamps to 1.
        int countInt = Integer.parseInt(count.getText().toString());
        if (countInt > 1) {// 本来就已经是1了，就不需要做什么了
            int finalCount = countInt - minUnit;
            if (finalCount >= 1) {
                count.setText("" + finalCount);
            } else {
                count.setText("1");
            }
        }
    }

    /**
     * 增加数量，不超过库存
     */
    public void plusCount(int minUnit, int maxStore) {
        int countInt = Integer.parseInt(count.getText().toString());
        // At or above the limit it only toasts. Otherwise it adds and clamps: with a limit of 10,
        // 8 plus 100 becomes 10.
        if (countInt >= maxStore) {// 本来就已经是等于最大库存量了，就不能再增加
        	Toast.makeText(this, "数量超出库存", Toast.LENGTH_SHORT).show();
            return;
        } else {
            int finalCount = countInt + minUnit;
            if (finalCount <= maxStore) {
                count.setText("" + finalCount);
            } else {
                count.setText("" + maxStore);
            }
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Accepted only when both request and result codes are 3 and data is present. The returned
		// string replaces the count text as is.
		if (requestCode == 3 && resultCode == 3 && data != null) {
			count.setText(data.getStringExtra("count"));
		}
	}
	@UiThread
	void showProgressDialogUi(){
		showProgressDialog();
	}
	@UiThread
	void exceptionDismissUi(){
		dismiss();
	}
}
