/*
 * Shows the user's shopping cart as an expandable list grouped by supplier, switching between a
 * list screen with totals and a checkout bar and an empty prompt. Each server call runs on a
 * background thread through AndroidAnnotations and hands its Result to a matching @UiThread
 * method, which shows a toast on a non-zero code and dismisses the progress dialog. Each load
 * builds a new CartAdapter and passes it this fragment's Handler, through which the adapter's
 * messages come back to recompute totals. Edit mode swaps the checkout bar for a delete bar, and
 * leaving it uploads every product count and reloads. Checkout sends the checked products to order
 * confirmation, and onActivityResult applies the reload, count or coupons that screen reports
 * back.
 */
package com.renbezo.b2b.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.renbezo.b2b.activity.msg.MsgActivity_;
import com.renbezo.b2b.activity.order.OrderConfirmActivity_;
import com.renbezo.b2b.adapter.CartAdapter;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.CartProduct;
import com.renbezo.b2b.bean.CartResult;
import com.renbezo.b2b.bean.CartServiceProvider;
import com.renbezo.b2b.bean.ComCouponInfo;
import com.renbezo.b2b.bean.OrderConfirmResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.receiver.MsgStateReceiver;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.pulltorefresh.library.PullToRefreshBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshExpandableListView;
import com.sydero.b2b.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EFragment(R.layout.cart_fragment)
public class CartFragment extends B2BBaseFragment {
	/**
	 * Codes 4, 5 and 6 are the what values handleMessage acts on. Codes 0 to 3 match the literals
	 * stored in currentFragment and otherActionState. 100 is the result code that makes
	 * onActivityResult reload.
	 */
	public static final int ALL_SELECT = 4;
	public static final int CALCULATION_TOTAL_QUANTITY = 6;
	public static final int EMPTY_FRAGMENT = 0;
	public static final int FULL_EDITOR_STATE = 3;
	public static final int FULL_FRAGMENT = 1;
	public static final int FULL_NORMAL_STATE = 2;
	public static final int NOT_ALL_SELECT = 5;
	public static final int REFRESH_RESULTCODE = 100;
	
	/**
	 * Set from outside through setTabFragment; toShopping dereferences it, so it must be set
	 * before the empty-cart button is tapped.
	 */
	private TabFragment tabFragment;
	/**购物车请求时返回数据容器*/
	private Result<CartResult> cartResult;
	/**购物车清单列表适配器*/
	private CartAdapter adapter;
	/**购物车清单ExpandableListView*/
	private ExpandableListView expandListView;
	
	/**
	 * 非完全编辑状态，
	 * 完全编辑状态，点击完成转变成非完全编辑状态，
	 * 非完全编辑状态，点击编辑转变成完全编辑状态
	 */
	private int otherActionState = 2;
	/**
	 * 当前Fragment为0时表示空的Fragment界面，当前Fragment为1时表示有数据的Fragment界面
	 */
	private int currentFragment = 0;
	/**
	 * 全选、取消全选
	 */
	boolean isAllChecked=false;
	/**
	 * 总数量
	 */
	private BigDecimal totalQuantityBigDecimal;
	/**
	 * 总价格
	 */
	private BigDecimal totalPriceBigDecimal;
	/**
	 * 消息状态接收保存
	 */
	private MsgStateReceiver msgStateReceiver;
	
	/**
	 * Injected REST client used by every background request below.
	 */
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	/**全选*/
	@ViewById(R.id.cart_fragment_default_all_select)
	CheckBox allSelectCheckBox;
	/**编辑状态全选*/
	@ViewById(R.id.cart_fragment_edit_all_select)
	CheckBox editAllSelectCheckBox;
	/**去结算*/
	@ViewById(R.id.cart_fragment_default_buttom_submit)
	Button buttomSubmit;
	/**合计数量*/
	@ViewById(R.id.cart_fragment_total_quantity)
	TextView totalQuantity;
	/**购物车清单列表*/
	@ViewById(R.id.cart_fragment_full_exlist)
	PullToRefreshExpandableListView pullRefreshExListView;
	/**存在数据的购物车Fragment界面*/
	@ViewById(R.id.cart_fragment_full)
	LinearLayout fullLayout;
	/**其它操作，在完全编辑状态时显示完成，在非完全编辑状态时显示编辑*/
	@ViewById(R.id.title_other_text)
	TextView titleOtherText;
	/**标题文字*/
	@ViewById(R.id.title_text)
	TextView titleText;
	/**总价*/
	@ViewById(R.id.cart_fragment_total_price)
	TextView totalPrice;
	/**没数据的提示界面*/
	@ViewById(R.id.cart_fragment_empty)
	LinearLayout emptyLayout;
	/**进入消息界面*/
	@Click(2131361853)
	void toChat(){
		MsgActivity_.intent(getActivity()).start();
	}
	/**逛一逛按钮*/
	@Click(R.id.cart_fragment_empty_to_shopping)
	void toShopping(){
		// Asks the owning TabFragment to switch to the home tab.
		tabFragment.toHomeFragment();
	}
	/**
	 * 标题
	 */
	@ViewById(R.id.title_layout)
	RelativeLayout titleLayout;
	/**
	 * 在完全编辑状态时显示
	 */
	@ViewById(R.id.cart_fragment_default_summary_layout)
	LinearLayout summaryLayout;
	/**
	 * 默认底层布局，在完全编辑状态时显示
	 */
	@ViewById(R.id.cart_fragment_default_bottom_layout)
	RelativeLayout defaultBottomLayout;
	/**
	 * 编辑状态下布局
	 */
	@ViewById(R.id.cart_fragment_edit_bottom_layout)
	RelativeLayout editBottomLayout;
	/**
	 * 删除
	 */
	@ViewById(R.id.cart_fragment_edit_buttom_del)
	Button del;
	
	@Click(R.id.cart_fragment_edit_buttom_del)
	void delShoppingCarClick(){
		// Only checked products are collected, and no request is sent when none are checked.
		String requstParamsjson = createDelShoppingCarParamsJson(adapter.getCartServiceProviders());
		if(StringUtils.isNotNull(requstParamsjson)){
			delShoppingCar(requstParamsjson);
		}else{
			Toast.makeText(getActivity(),"请选择需要移除购物车的商品", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 提交订单
	 */
	@Click(R.id.cart_fragment_default_buttom_submit)
	void submit(){
		// Builds the request from checked products only; suppliers with nothing checked are left
		// out.
		String requstParamsjson = createOrderConfirmParamsJson(adapter.getCartServiceProviders());
		if(StringUtils.isNotNull(requstParamsjson)){
			orderConfirmByShoppingCar(requstParamsjson);
		}else{
			Toast.makeText(getActivity(),"请选择要购买的商品", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * @description 刷新微聊小图标
	 */
	@ViewById(R.id.to_chat)
	ImageView toChatImg;
	@Override
	public void onStart() {
		// Runs on every start, so the message icon is rechecked whenever the fragment starts
		// again; the stored DEPT_ID value is what gets passed.
		checkUnread(sharedPreference.getString("DEPT_ID"));
		super.onStart();
	}

	/**
	 * 计算显示总数量和总价格
	 */
	private void calculationTotalQuantityAndTotalPrice() {
		// Totals restart at zero on each call and are rebuilt from checked products only. Example:
		// checked lines of 2 at 1.50 and 3 at 4 give quantity 5 and price 2×1.50 + 3×4 = 15.00.
		totalQuantityBigDecimal=new BigDecimal(0);
		totalPriceBigDecimal=new BigDecimal(0);
		// With no adapter yet, the labels still show zero totals.
		if(adapter!=null){
			List<CartServiceProvider> cartServiceProviders = adapter.getCartServiceProviders();
			for (CartServiceProvider cartServiceProvider : cartServiceProviders) {
				List<CartProduct> cartProducts = cartServiceProvider.getCommodityList();
				for (CartProduct cartProduct : cartProducts) {
					if(cartProduct.isCheck()){
						totalQuantityBigDecimal=totalQuantityBigDecimal.add(new BigDecimal(cartProduct.getPRODUCTCOUNT()));
						totalPriceBigDecimal = totalPriceBigDecimal.add(new BigDecimal(cartProduct.getPRODUCTCOUNT()).multiply(cartProduct.getPRICE()));
					}
				}
			}
		}
		totalQuantity.setText("合计"+totalQuantityBigDecimal.toString()+"件");
		totalPrice.setText("￥"+PriceFormatUtil.keepTwoDecimal(totalPriceBigDecimal.toString()).toString());
		// compareTo returns 1 only when the quantity exceeds 99, so 100 shows (99+) while exactly
		// 99 shows (99).
		if(totalQuantityBigDecimal.compareTo(new BigDecimal(99))==1){
			buttomSubmit.setText("去结算"+"(99+)");
		}else{
			buttomSubmit.setText("去结算"+"("+totalQuantityBigDecimal.toString()+")");
		}
		
	}

	/**
	 * @description 全选、取消全选
	 */
	private void allSelect(boolean isChecked){
		// Does nothing until a cart with at least one supplier has loaded.
		if(cartResult!=null && cartResult.getResult().getSupplierList().size()>0){
			if(adapter!=null){
				List<CartServiceProvider> cartServiceProviders=adapter.getCartServiceProviders();
				for (CartServiceProvider cartServiceProvider : cartServiceProviders) {
					// Suppliers and products are set alike, then totals are recomputed before the
					// redraw so labels and checkboxes agree.
					cartServiceProvider.setCheck(isChecked);
					List<CartProduct> cartProducts = cartServiceProvider.getCommodityList();
					for (CartProduct cartProduct : cartProducts) {
						cartProduct.setCheck(isChecked);
					}
				}
				calculationTotalQuantityAndTotalPrice();
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Click(R.id.cart_fragment_default_all_select)
	void defaultAllSelect(){
		// Both checkboxes toggle the same isAllChecked flag, so the selection state carries over
		// when the normal and edit bars swap.
		isAllChecked=!isAllChecked;
		allSelect(isAllChecked);
	}
	
	@Click(R.id.cart_fragment_edit_all_select)
	void editAllSelect(){
		isAllChecked=!isAllChecked;
		allSelect(isAllChecked);
	}
	/**
	 * 其它操作
	 */
	@Click(R.id.title_other_text)
	void otherAction(){
		// State 3 means the normal bar is showing, so the tap only switches to the edit UI.
		// Otherwise the edit UI is showing: the tap uploads every product's count, and the reload
		// that follows calls showFullFragment when the cart is not empty, returning to the normal
		// bar.
		if(otherActionState==3){
			controlOtherActionText(otherActionState);
		}else{
			updateShoppingCar(createUpdateShoppingCarParamsJson(adapter.getCartServiceProviders()));
		}
	}
	
	/**
	 * 控制其它操作是显示编辑还是显示完成状态
	 */
	void controlOtherActionText(int state){
		// Branches on the otherActionState field, not on the argument, and flips it: 2 shows the
		// checkout bar and stores 3, while 3 shows the delete bar and stores 2.
		if(currentFragment==1){
			titleOtherText.setVisibility(View.VISIBLE);
			if(otherActionState==2){
				// Syncs the checkbox about to be shown with the shared isAllChecked flag.
				allSelectCheckBox.setChecked(isAllChecked);
				//显示默认数量、价格和去结算，隐藏编辑状态下的删除
				defaultBottomLayout.setVisibility(View.VISIBLE);
				editBottomLayout.setVisibility(View.GONE);
				titleOtherText.setText("编辑");
				otherActionState=3;
				if(adapter!=null){
					adapter.setShowEditUi(false);
				}
			}else if(otherActionState==3){
				editAllSelectCheckBox.setChecked(isAllChecked);
				//隐藏默认数量、价格和去结算，显示编辑状态下的删除
				titleOtherText.setText("完成");
				defaultBottomLayout.setVisibility(View.GONE);
				editBottomLayout.setVisibility(View.VISIBLE);
				otherActionState=2;
				if(adapter!=null){
					adapter.setShowEditUi(true);
				}
			}
		}else if(currentFragment==0){
			// On the empty screen the title action is hidden, and otherActionState is left
			// unchanged.
			titleOtherText.setVisibility(View.GONE);
			titleOtherText.setText("");
		}
	}
	
	void showFullFragment(){
		fullLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		currentFragment=1;
		// Forcing 2 before the toggle means every load with data lands on the normal checkout bar
		// with state 3, whatever mode was active before.
		otherActionState=2;
		controlOtherActionText(otherActionState);
	}
	
	void showEmptyFragment(){
		fullLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		currentFragment=0;
		controlOtherActionText(otherActionState);
		// controlOtherActionText does not touch the bottom bars when currentFragment is 0, so the
		// checkout bar is hidden here explicitly.
		defaultBottomLayout.setVisibility(View.GONE);
	}

	/**
	 * 购物车清单Handler，接收子条目总数量变化传过来的Message
	 */
	Handler handler = new Handler(){
		// Each CartAdapter is given this handler. ALL_SELECT and NOT_ALL_SELECT set the shared
		// flag and both checkboxes before totals are recomputed, and other codes only reach the
		// base handler.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALL_SELECT:
				isAllChecked=true;
				allSelectCheckBox.setChecked(isAllChecked);
				editAllSelectCheckBox.setChecked(isAllChecked);
				calculationTotalQuantityAndTotalPrice();
				break;
			case NOT_ALL_SELECT:
				isAllChecked=false;
				allSelectCheckBox.setChecked(isAllChecked);
				editAllSelectCheckBox.setChecked(isAllChecked);
				calculationTotalQuantityAndTotalPrice();
				break;
			case CALCULATION_TOTAL_QUANTITY:
				calculationTotalQuantityAndTotalPrice();
				break;
			}
			
			super.handleMessage(msg);
		};
	};
	
	@AfterViews
	void afterViews(){
		/**
		 * 软键盘默认隐藏，弹出时不调整布局
		 */
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		applyTheme(titleLayout);
		titleText.setText("购物车");
		// The list must be set up before the first load, because shoppingCarListUiThread attaches
		// the adapter to expandListView.
		initListView();
		getShoppingCarList(sharedPreference.getString("USER_ID"));
		
		// The initial icon comes from the app-wide flag that checkUnreadUi last stored; the
		// receiver below updates it afterwards.
		if(B2BApplication.getInstance().isHasUnread()){
    		toChatImg.setImageResource(R.mipmap.msg_new_black);
    	}else{
    		toChatImg.setImageResource(R.mipmap.msg_news_black);
    	}
		/**
		 * 消息状态接收
		 */
		msgStateReceiver=new MsgStateReceiver(toChatImg);
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.renbezo.b2b.msg.unread");
		// Registered on the activity and unregistered in onDestroy, so the two calls must stay
		// paired.
		getActivity().registerReceiver(msgStateReceiver, filter);
	}
	
	/**
	 * 初始化购物车清单列表相关的东西
	 */
	private void initListView() {
		// Only pulling down from the top triggers a reload.
		pullRefreshExListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshExListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				// Records the refresh time as the header's last-updated label, then reloads the
				// whole cart.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				getShoppingCarList(sharedPreference.getString("USER_ID"));
			}
		});
		
		expandListView = pullRefreshExListView.getRefreshableView();
		
		expandListView.setSelector(com.renbezo.core.R.color.transparent);
		expandListView.setOverScrollMode(View.OVER_SCROLL_NEVER); 
		expandListView.setDivider(new ColorDrawable(Color.parseColor("#e0e0e0")));  
		expandListView.setChildDivider(new ColorDrawable(Color.parseColor("#e0e0e0")));
		expandListView.setDividerHeight(1);
		/**不显示默认的展开图标*/
		expandListView.setGroupIndicator(null);
		/**
		 * 完全屏蔽掉GroupItem的点击事件
		 */
		expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(android.widget.ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click so groups cannot collapse; every group is
				// expanded after each load.
				return true;
			}
		});
	}
	
	@Background
	void getShoppingCarList(String userId){
		// Runs off the main thread, so the dialog is shown through its @UiThread wrapper. Any
		// failure, JSON or otherwise, is only logged, and then the spinner and dialog are closed.
		try {
			showProgressDialogUi();
			cartResult = clientWrapper.getShoppingCarList(userId,getField());
			shoppingCarListUiThread(cartResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	@UiThread
	void shoppingCarListUiThread(Result<CartResult> result){
		
		try {
			// A non-zero code only shows the server message; the screen, adapter and stored count
			// stay as they were.
			if(result.getCode() == 0){
				/**购物车没有供应商说明购物车没有有效商品*/
				List<CartServiceProvider> cartServiceProviders = result.getResult().getSupplierList();
				// Pieces in the cart, shown on the cart tab's badge.
				int cartCount = 0;
				if(cartServiceProviders != null && cartServiceProviders.size()>0){
					for (CartServiceProvider cartServiceProvider : cartServiceProviders) {
						for (CartProduct cartProduct : cartServiceProvider.getCommodityList()) {
							// Sums piece counts, not product lines: two lines of 3 and 1 store 4.
							cartCount += cartProduct.getPRODUCTCOUNT();
						}
					}
					/**购物车有商品，显示有商品界面*/
					showFullFragment();
					// A fresh adapter replaces the old one on each load that has data, built with
					// this fragment's handler.
					adapter = new CartAdapter(getActivity(), result.getResult().getSupplierList(), handler);
					expandListView.setAdapter(adapter);
					// Every group is expanded because group clicks are consumed in initListView.
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						expandListView.expandGroup(i);
					}
				}else{
					showEmptyFragment();
				}
				// Stored even when the cart is empty, so the count resets to 0 there; the
				// broadcast follows the commit so receivers read the new value.
				sharedPreference.putInt("CART_COUNT", cartCount);
				sharedPreference.commit();
				getActivity().sendBroadcast(new Intent(TabFragment.CART_COUNT_ACTION));
			}else{
				Toast.makeText(getActivity(),result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally{
			// The refresh header closes after 500 ms even if handling above threw, and the
			// progress dialog is dismissed at once.
			pullRefreshExListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullRefreshExListView.onRefreshComplete();
				}
			}, 500);
			dismiss();
		}
	}
	
	/**
	 * 创建更新购物车清单的参数
	 */
	private String createUpdateShoppingCarParamsJson(List<CartServiceProvider> shoppingCars) {

		// Every product is sent, checked or not, with its current count and isYunFee fixed at 1,
		// as userId plus a shoppingCart list of comId, count, specmodelId and isYunFee entries.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		String userId = sharedPreference.getString("USER_ID"); 
		paramMap.put("userId", userId);
		
		List<Map<String, Object>> shoppingCartList = new ArrayList<Map<String, Object>>();
		Map<String, Object> shoppingCart = null;
		for (CartServiceProvider cartServiceProvider : shoppingCars) {
			for (CartProduct cartProduct : cartServiceProvider.getCommodityList()) {
				shoppingCart = new HashMap<String, Object>();
				shoppingCart.put("comId",cartProduct.getCOMID());
				shoppingCart.put("count", cartProduct.getPRODUCTCOUNT());
				shoppingCart.put("specmodelId", cartProduct.getSPECMODELID());
				shoppingCart.put("isYunFee", 1);
				shoppingCartList.add(shoppingCart);
			}
		}
		
		paramMap.put("shoppingCart", shoppingCartList);
		
		return JSONObject.toJSON(paramMap).toString();
	}
	@Background
	void updateShoppingCar(String paramsJson){
		// Same background pattern as getShoppingCarList; the UI method then reloads the cart.
		try {
			showProgressDialogUi();
			Result result = clientWrapper.updateShoppingCar(paramsJson);
			updateShoppingCarUiThread(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	@UiThread
	void updateShoppingCarUiThread(Result result){
		try {
			// The cart is reloaded even when the server reports an error, so the screen shows
			// server-side counts either way.
			if(result.getCode() != 0){
				Toast.makeText(getActivity(),result.getMessage(), Toast.LENGTH_LONG).show();
			}
			getShoppingCarList(sharedPreference.getString("USER_ID"));
		} finally{
			dismiss();
		}
	}
	
	/**
	 * 创建删除购物车清单的参数
	 */
	private String createDelShoppingCarParamsJson(List<CartServiceProvider> shoppingCars) {

		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		String userId = sharedPreference.getString("USER_ID"); 
		paramMap.put("userId", userId);
		List<String> ids = new ArrayList<String>();
		for (CartServiceProvider cartServiceProvider : shoppingCars) {
			for (CartProduct cartProduct : cartServiceProvider.getCommodityList()) {
				if(cartProduct.isCheck()){
					ids.add(cartProduct.getID());
				}
			}
		}
		
		// Returns an empty string when no product is checked; otherwise userId plus an id list of
		// the checked products.
		String paramsJson = "";
		if(ids.size() == 0){
			return paramsJson;
		}else{
			paramMap.put("id", ids);
			paramsJson = JSONObject.toJSON(paramMap).toString();
		}
		return paramsJson;
	}
	@Background
	void delShoppingCar(String paramsJson){
		try {
			showProgressDialogUi();
			Result result = clientWrapper.delShoppingCar(paramsJson);
			delShoppingCarUiThread(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	@UiThread
	void delShoppingCarUiThread(Result result){
		try {
			// As with updates, the list is reloaded after an error as well as after success.
			if(result.getCode() != 0){
				Toast.makeText(getActivity(),result.getMessage(), Toast.LENGTH_LONG).show();
			}
			getShoppingCarList(sharedPreference.getString("USER_ID"));
		} finally{
			dismiss();
		}
	}
	
	/**
	 * 创建订单确认参数
	 * @param cartServiceProviders
	 */
	private String createOrderConfirmParamsJson(List<CartServiceProvider> cartServiceProviders) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		String userId = sharedPreference.getString("USER_ID"); 
		paramMap.put("userId", userId);
		
		List<Map> servProList = new ArrayList<Map>();
		for (CartServiceProvider cartServiceProvider : cartServiceProviders) {
			// The itemList key is added only once a checked product is found, and the loop below
			// relies on that.
			Map servProMap = new HashMap();
			servProMap.put("supplierId", cartServiceProvider.getSUPPLIERID());
			servProMap.put("isYunFee", "1");
			servProMap.put("supplier", cartServiceProvider.getSUPPLIER());
			List<Map<String, Object>> commodityList = new ArrayList<Map<String, Object>>();
			Map<String, Object> product = null;
			for (CartProduct cartProduct : cartServiceProvider.getCommodityList()) {
				if(cartProduct.isCheck()){
					product = new HashMap<String, Object>();
					product.put("comId",cartProduct.getCOMID());
					product.put("count", cartProduct.getPRODUCTCOUNT());
					product.put("specmodelId", cartProduct.getSPECMODELID());
					commodityList.add(product);
					// The same list is put again for each checked product; only the key's presence
					// matters afterwards.
					servProMap.put("itemList", commodityList);
				}
			}
			servProList.add(servProMap);
		}
		
		// Drops suppliers without itemList; i-- keeps the index on the element shifted into the
		// removed slot. Example: for A, B, C with nothing checked in B, B is removed at i=1, then
		// i returns to 1 and C is checked.
		for(int i=0; i<servProList.size(); i++) {
			List<Map<String, Object>> commodityList = (List<Map<String, Object>>)servProList.get(i).get("itemList");
			if(commodityList == null) {
				servProList.remove(i--);
			}
		}
		paramMap.put("supplierList", servProList);
		
		// When no supplier is left, an empty string is returned instead of the JSON.
		if(servProList == null || servProList.size() == 0) {
			return "";
		}
		return JSONObject.toJSON(paramMap).toString();
	}
	
	@Background
	void orderConfirmByShoppingCar(String paramsJson){
		try {
			showProgressDialogUi();
			Result<OrderConfirmResult> result = clientWrapper
					.orderConfirmByShoppingCar(paramsJson);
			orderConfirmByShoppingCarUiThread(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	@UiThread
	void orderConfirmByShoppingCarUiThread(Result<OrderConfirmResult> result){
		try {
			if(result.getCode() == 0){
				// The adapter's provider list, with its check states, is passed along with the
				// server result, tagged as coming from the cart.
				Intent intent = new Intent();
				intent.putExtra("orderConfirmResult", result.getResult());
				intent.putExtra("from", "cart");
				intent.putExtra("cartServiceProviders", (Serializable)adapter.getCartServiceProviders());
				// The request code must match the checks in onActivityResult.
				OrderConfirmActivity_.intent(this).extras(intent).startForResult(TabFragment.CART_REQUEST_CODE);
			}else{
				Toast.makeText(getActivity(),result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally{
			dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Three result codes are handled independently: 100 reloads, 3 updates one product count
		// and 1 stores a supplier's coupons. Other codes only reach super.
		if (requestCode == TabFragment.CART_REQUEST_CODE && resultCode == REFRESH_RESULTCODE) {
			getShoppingCarList(sharedPreference.getString("USER_ID"));
		}
		/**从订单确认界面修改数量返回后*/
		if(requestCode == TabFragment.CART_REQUEST_CODE && resultCode == 3){
			if(data!=null){
				// Missing positions default to 0, the first supplier and product; count must be a
				// numeric string or Integer.parseInt throws.
				int groupPos =data.getIntExtra("groupPos", 0);
				int childPos =data.getIntExtra("childPos", 0);
				
				String count = data.getStringExtra("count");
				CartServiceProvider cartServiceProvider = adapter.getCartServiceProviders().get(groupPos);
				CartProduct cartProduct = cartServiceProvider.getCommodityList().get(childPos);
				// Only the local product changes here; totals are recomputed before the list
				// redraws.
				cartProduct.setPRODUCTCOUNT(Integer.parseInt(count));
				calculationTotalQuantityAndTotalPrice();
				adapter.notifyDataSetChanged();
			}
		}
		
		/**从订单确认界面选择优惠券返回后*/
		if(requestCode == TabFragment.CART_REQUEST_CODE && resultCode == 1){
			if(data!=null){
				@SuppressWarnings("unchecked")
				List<ComCouponInfo> couponInfoList = (List<ComCouponInfo>)data.getSerializableExtra("couponInfoList");
				/**
				 * 点击列表子条目时传过来的groupPosition
				 */
				int groupPosition = data.getIntExtra("groupPosition", 0);
				// The supplier is looked up through cartResult rather than the adapter; a missing
				// groupPosition selects the first supplier.
				CartServiceProvider cartServiceProvider = cartResult.getResult().getSupplierList().get(groupPosition);
				cartServiceProvider.setCouponInfoList(couponInfoList);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public TabFragment getTabFragment() {
		return tabFragment;
	}

	public void setTabFragment(TabFragment tabFragment) {
		this.tabFragment = tabFragment;
	}
	
	@UiThread
	void showProgressDialogUi(){
		// @UiThread wrapper so background methods can show the dialog.
		showProgressDialog();
	}
	
	/**
	 * 检查消息
	 * @param userId
	 */
	@Background
	void checkUnread(String userId){
		try {
			// Failures are only logged, leaving the icon and the app-wide flag as they were.
			int unreadCount = clientWrapper.checkUnread(userId, getField());
			checkUnreadUi(unreadCount);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	@UiThread
	void checkUnreadUi(int unreadCount){
		if (unreadCount>0) {
			// afterViews reads this app-wide flag to choose the icon the next time the view is
			// built.
			B2BApplication.getInstance().setHasUnread(true);
			toChatImg.setImageResource(R.mipmap.msg_new_black);
		}else{
			B2BApplication.getInstance().setHasUnread(false);
			toChatImg.setImageResource(R.mipmap.msg_news_black);
		}
	}
	
	@UiThread
	void exceptionDismissUi(){
		// The delayed close applies only while a pull-to-refresh is running; the dialog is
		// dismissed either way.
		if(pullRefreshExListView.isRefreshing()){
			pullRefreshExListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullRefreshExListView.onRefreshComplete();
				}
			}, 500);
		}
		dismiss();
	}
	@Override
	public void onDestroy() {
		// Removes the receiver that afterViews registered.
		getActivity().unregisterReceiver(msgStateReceiver);
		super.onDestroy();
	}
}
