/*
 * Lets the user pick one specification model of a commodity, choose a quantity within that model's
 * stock, and then either add it to the cart or buy it at once, handing the chosen model back to
 * the calling screen. afterViews reads the model list, the mode flag, the commodity and any
 * earlier choice from the intent, then fills the header, builds the list and restores that choice.
 * Picking a row runs changeCommodity, which sets specModelId and maxStore; the quantity buttons
 * and the count input depend on both. The submit paths check the choice, run a REST call on a
 * background thread and post its result to the UI thread. On success they either update the cart
 * badge or open order confirmation, and returnData then sets the result and finishes.
 */
package com.renbezo.b2b.activity.goods;

import android.content.Intent;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.CountActivity;
import com.renbezo.b2b.activity.order.OrderConfirmActivity_;
import com.renbezo.b2b.adapter.SpecificationModeAdapter;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.ComPrice;
import com.renbezo.b2b.bean.ComSpecModel;
import com.renbezo.b2b.bean.Commodity;
import com.renbezo.b2b.bean.OrderConfirmBuyResult;
import com.renbezo.b2b.bean.OrderConfirmResult;
import com.renbezo.b2b.bean.OrderConfirmServiceProvider;
import com.renbezo.b2b.bean.OrderconfirmProduct;
import com.renbezo.b2b.bean.SpecificationModel;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.fragment.TabFragment;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.b2b.views.PriceRangeView;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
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

/**
 * 选择规格型号
 */
@EActivity(R.layout.select_specification_mode)
public class SelectSpecificationModelActivity extends B2BBaseActivity {
	@ViewById(R.id.select_specification_mode_img)
	ImageView img;
	@ViewById(R.id.select_specification_mode_layout)
	LinearLayout speModeLayout;
	@ViewById(R.id.select_specification_mode_text)
	TextView specificationModeText;
	@ViewById(R.id.select_specification_mode_count)
	TextView count;
	@ViewById(R.id.select_specification_mode_add_cart)
	LinearLayout addCart;
	@ViewById(R.id.select_specification_mode_submit)
	Button submit;
	@ViewById(R.id.price_range_view)
	PriceRangeView priceRangeView;
	@ViewById(R.id.select_specification_mode_price_range)
	LinearLayout priceRangeLayout;
	@ViewById(R.id.select_specification_mode_list)
	MyListView listView;
	@ViewById(R.id.select_specification_mode_scroll)
	ScrollView scrollView;
	@ViewById(R.id.select_specification_mode_stock)
	TextView stock;
    @ViewById(R.id.select_specification_mode_price)
    TextView price;
    @ViewById(R.id.select_specification_mode_sales_number)
    TextView salesNumber;
    @ViewById(R.id.select_specification_activity_time)
    TextView activityTime;
    
    @ViewById(R.id.select_specification_mode_plus)
	Button plus;
	@ViewById(R.id.select_specification_mode_sub)
	Button sub;
	@ViewById(R.id.select_specification_mode_submit_buy_now)
	TextView buyNow;
	
	private String specModelId = "";
	private B2BApplication b2BApplication;
	// 规格型号列表
	private List<ComSpecModel> comSpecModels;
	// 规格型号适配器
	private SpecificationModeAdapter adapter;
	/**
	 * Read from the intent and used only by initCommodity, to show the overall stock and the first
	 * image before any model is chosen.
	 */
	private Commodity commodity;
	// 0显示立即购买和加入购物车，1立即购买，2加入购物车
	private int from;
	// 库存
	private int maxStore = 1;
	// 之前的选择记录
	private SpecificationModel specificationModel;
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	/**
	 * Written on the background thread by buyNow and then handed to buyNowUI as an argument.
	 */
	private Result<OrderConfirmBuyResult> buyResult;
	// 要购买或加入购物车的数量
	private String countStr;
	
	/**
	 * The submit button is made visible only when from is not 0, and this handler acts only for
	 * from 1 (buy now) or 2 (add to cart); any other value does nothing. countStr is filled by
	 * verifyLegality before it is read here.
	 */
	@Click(R.id.select_specification_mode_submit)
	void submit() {
		if (verifyLegality()) {
			// The position cannot be -1 here, because verifyLegality rejects that case before this
			// line runs.
			ComSpecModel comSpecModel = adapter.getComSpecModels().get(adapter.getLastSelectedPosition());
			if (from == 1) {
				buyNow(sharedPreference.getString("USER_ID"), comSpecModel.getComId(), comSpecModel.getSpecModelId(), countStr);
			} else if (from == 2) {
				// addCart takes the quantity as an int, so the text is parsed here, while buyNow
				// receives the same text unparsed.
				addCart(sharedPreference.getString("USER_ID"), comSpecModel.getComId(), comSpecModel.getSpecModelId(), Integer.parseInt(countStr));
			}
		}
	}

	@Click(R.id.select_specification_mode_submit_buy_now)
	void fromModelBuyNow() {
		if (verifyLegality()) {
			ComSpecModel comSpecModel = adapter.getComSpecModels().get(adapter.getLastSelectedPosition());
			buyNow(sharedPreference.getString("USER_ID"), comSpecModel.getComId(), comSpecModel.getSpecModelId(), countStr);
		}
	}

	@Click(R.id.select_specification_mode_add_cart)
	void fromModelAddCart() {
		if (verifyLegality()) {
			ComSpecModel comSpecModel = adapter.getComSpecModels().get(adapter.getLastSelectedPosition());
			addCart(sharedPreference.getString("USER_ID"), comSpecModel.getComId(), comSpecModel.getSpecModelId(), Integer.parseInt(countStr));
		}
	}
	
	/**
	 * Has the side effect of copying the count text into the countStr field, which the callers
	 * then pass on. A count of "0" can only come from changeCommodity clamping to a stock of 0:
	 * with count 1 and storeNum "0", 1 >= 0 sets the text to "0", so that model is reported as
	 * sold out.
	 */
	private boolean verifyLegality(){
		boolean b = false;
		countStr = count.getText().toString();
        if (adapter.getLastSelectedPosition() == -1) {
            Toast.makeText(this, "请先选择规格型号", Toast.LENGTH_LONG).show();
        } else if ("0".equals(countStr)) {
            Toast.makeText(this, "该型号商品已卖完", Toast.LENGTH_LONG).show();
        } else {
        	b = true;
        }
        return b;
	}
	
    /**
     * A click adds 1 and a long click adds 100; plusCount caps both at maxStore of the current
     * model.
     */
    @Click(R.id.select_specification_mode_plus)
	void plus() {
		plusCount(1, maxStore);
	}

    @LongClick(R.id.select_specification_mode_plus)
	void longPlus() {
		plusCount(100, maxStore);
	}
	
	/**
	 * A click subtracts 1 and a long click subtracts 100; subCount never lets the count drop below
	 * 1.
	 */
	@Click(R.id.select_specification_mode_sub)
	void sub() {
		subCount(1);
	}
	
	@LongClick(R.id.select_specification_mode_sub)
	void longSub() {
		subCount(100);
	}
	
	/**
	 * The top close view and the close button both go through returnData, so closing still reports
	 * the current choice to the caller.
	 */
	@Click(R.id.select_specification_mode_close_view)
	void topClose() {
		returnData();
	}

	@Click(R.id.select_specification_mode_close)
	void close() {
		returnData();
	}
	
	/**
	 * The order is required: b2BApplication must be set before initCommodity loads images with its
	 * options, and from must be read before initCommodity chooses which buttons to show. The list
	 * must be built before restoreSelection, because the adapter gets the restored position at
	 * construction.
	 */
	@AfterViews
	void afterViews() {
		b2BApplication = (B2BApplication) getApplication();
		comSpecModels = (List<ComSpecModel>) getIntent().getSerializableExtra("comSpecModels");
		from = getIntent().getIntExtra("from", 0);
		commodity = (Commodity) getIntent().getSerializableExtra("commodity");
		specificationModel = (SpecificationModel) getIntent().getSerializableExtra("specificationModel");
		initCommodity(commodity);
		initSpecificationModeList(comSpecModels);
		restoreSelection();
		// Puts the scroll view back at the top after the list and price views have been filled.
		scrollView.scrollTo(0, 0);
	}
	
	/**
	 * The price range block is shown only for a non-null, non-empty price list; otherwise it is
	 * removed from the layout with GONE.
	 */
	private void initPriceRange(List<ComPrice> comPriceList){
		if (comPriceList != null && comPriceList.size() > 0) {
			priceRangeLayout.setVisibility(View.VISIBLE);
			priceRangeView.setComPriceList(comPriceList);
		} else {
			priceRangeLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 本地回显
	 */
	private void restoreSelection(){
		// The count is set before changeCommodity so the restored number is clamped to the stock
		// of the restored model. For example, num 8 with a stock of 5 ends as "5". The saved
		// position indexes straight into the list passed in this time.
		if (specificationModel != null) {
			count.setText("" + specificationModel.getNum());
			ComSpecModel comSpecModel = comSpecModels.get(specificationModel.getPosition());
			initPriceRange(comSpecModel.getComPriceList());
			changeCommodity(comSpecModel);
		}
	}
	/**
	 * 规格型号返回
	 */
	private void returnData() {
		// A result is set only when a row is selected; without one the activity just finishes
		// without calling setResult.
		if (adapter != null && adapter.getLastSelectedPosition() != -1) {
			Intent data = new Intent();
			SpecificationModel returnModel = new SpecificationModel();
			ComSpecModel comSpecModel = adapter.getComSpecModels().get(adapter.getLastSelectedPosition());
			returnModel.setPosition(adapter.getLastSelectedPosition());
			returnModel.setModelName(comSpecModel.getSpecModel());
			returnModel.setModelId(comSpecModel.getSpecModelId());
			// The quantity returned is whatever the count view shows at this moment, including
			// changes made through CountActivity.
			returnModel.setNum(Integer.parseInt(count.getText().toString()));
			returnModel.setMarketPrice(comSpecModel.getMarketPrice());
			returnModel.setRetailPrice(comSpecModel.getRetailPrice() + "");
			data.putExtra("specificationModel", returnModel);
			setResult(0, data);
		}
		finish();
	}
	
	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper; it is
	 * handed to SpecificationModeAdapter.
	 */
	Handler handler = new Handler();
	/**
	 * 初始化规格型号
	 * @param comSpecModels 规格型号
	 */
	private void initSpecificationModeList(final List<ComSpecModel> comSpecModels) {
		listView.setSelector(com.renbezo.core.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Gives the adapter the row to preselect, or -1 when there is no earlier choice.
		int i = specificationModel == null ? -1 : specificationModel.getPosition();
		// Shows the first model's price tiers at first, so the list must not be empty;
		// restoreSelection or a row click replaces them later.
		initPriceRange(comSpecModels.get(0).getComPriceList());
		adapter = new SpecificationModeAdapter(this, comSpecModels, i, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row click updates the price tiers, moves the adapter's highlight and redraws
				// the rows, then refreshes the header and stock limit for that model.
				ComSpecModel comSpecModel = comSpecModels.get(position);
				initPriceRange(comSpecModels.get(position).getComPriceList());
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
				changeCommodity(comSpecModel);
			}
		});
	}

	/**
	 * 初始化商品信息
	 * @param comSpecModel 选中的规格型号
	 */
	private void changeCommodity(ComSpecModel comSpecModel) {
		// specModelId and maxStore are the state that plusCount, subCount and intputCount read.
		// storeNum must be an integer string, or parseInt throws.
		specModelId = comSpecModel.getSpecModelId();
		maxStore = Integer.parseInt(comSpecModel.getStoreNum());
		int countInt = Integer.parseInt(count.getText().toString());
		// Keeps the count inside 1..stock. For example, 12 with a stock of 10 becomes "10", and 0
		// with a stock of 3 becomes "1". With a stock of 0 the first branch sets "0", which
		// verifyLegality then reports as sold out.
		if (countInt >= maxStore) {
			count.setText(""+maxStore);
		} else if (countInt <= 0 && maxStore >= 1){
			count.setText("1");
		}
		ImageLoader.getInstance().displayImage(comSpecModel.getImage(), img, b2BApplication.getImageOptions());
        specificationModeText.setText(comSpecModel.getSpecModel());
        price.setText("￥" + PriceFormatUtil.keepTwoDecimal(comSpecModel.getRetailPrice()).toString());
        time = comSpecModel.getEndTime();
        // An end time of 0 means the model has no activity deadline, so the line is hidden;
        // otherwise the millisecond value is formatted by long2Date.
        if (time == 0) {
        	activityTime.setVisibility(View.GONE);
        } else {
        	activityTime.setText("活动截止时间：" + long2Date(time));
        	activityTime.setVisibility(View.VISIBLE);
        }
        stock.setText("库存" + comSpecModel.getStoreNum() + "件");
        salesNumber.setText("销量" + comSpecModel.getOrderNum() + "件");
	}
	
	/**
	 * Written by changeCommodity and read only there, right after it is set.
	 */
	private long time;
	
	/**
	 * long转换成日期
	 */
	private String long2Date(long time) {
        DateFormat format = new DateFormat();
        // Uses Android's DateFormat pattern letters, where kk is the hour field running from 1 to
        // 24 rather than from 0 to 23.
        CharSequence dateString = format.format("yyyy-MM-dd kk:mm:ss", time);
        return dateString.toString();
    }
	
	/**
	 * Fills the header before any model is chosen. When from is 0, speModeLayout is shown; for
	 * other values it is hidden and the single submit button is shown instead, and submit() then
	 * acts according to from.
	 */
	private void initCommodity(Commodity commodity) {
		stock.setText("库存" + commodity.getStoreNum() + "件");
		specificationModeText.setText("请选择规格型号");
		if (commodity.getImages() != null && commodity.getImages().size() > 0) {
			ImageLoader.getInstance().displayImage(commodity.getImages().get(0), img, b2BApplication.getImageOptions());
		}
		if (from == 0) {
			speModeLayout.setVisibility(View.VISIBLE);
		} else {
			speModeLayout.setVisibility(View.GONE);
			submit.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * 输入数量
	 */
	@Click(R.id.select_specification_mode_count)
	void intputCount() {
		if (StringUtils.isNotNull(specModelId)) {
			String countStr = count.getText().toString();
			if (StringUtils.isNotNull(countStr)) {
				Intent intent = new Intent(this, CountActivity.class);
				intent.putExtra("maxNum", maxStore);
				intent.putExtra("count", countStr);
				startActivityForResult(intent, 3);
			}
		} else {
			Toast.makeText(this, "请先选择规格型号", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Decreases only when the count is above 1, and clamps at 1. For example, a long press at 50
	 * gives 50 - 100 = -50, which is shown as "1".
	 */
	public void subCount(int minUnit) {
		if (StringUtils.isNotNull(specModelId)) {
			int countInt = Integer.parseInt(count.getText().toString());
			if (countInt > 1) {
				int finalCount = countInt - minUnit;
				if (finalCount >= 1) {
					count.setText(""+finalCount);
				} else {
					count.setText("1");
				}
			}
		} else {
			Toast.makeText(this, "请先选择规格型号", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The maxStore parameter shadows the field; both callers pass the field. At the limit a toast
	 * is shown instead. For example, a long press at 30 with a stock of 100 gives 130, which is
	 * clamped to "100".
	 */
	public void plusCount(int minUnit, int maxStore) {
		if (StringUtils.isNotNull(specModelId)) {
			int countInt = Integer.parseInt(count.getText().toString());
			if (countInt >= maxStore) {
				Toast.makeText(this, "数量超出库存", Toast.LENGTH_SHORT).show();
			} else {
				int finalCount = countInt + minUnit;
				if (finalCount <= maxStore) {
					count.setText(""+finalCount);
				} else {
					count.setText(""+maxStore);
				}
			}
		} else {
			Toast.makeText(this, "请先选择规格型号", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 加入购物车
	 */
	@Background
	void addCart(String userId, String comId, String specModelId, int num) {
		try {
			showProgressDialogUi();
			Result cartResult = clientWrapper.addCart(userId, comId, specModelId, num,
					getField());
			addCartUI(cartResult, num);
			
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void addCartUI(Result cartResult, int num) {
		try {
			if (cartResult.getCode() == 0) {
				Toast.makeText(this, "添加购物车成功", Toast.LENGTH_SHORT).show();
				// The added pieces go onto the cart badge of the tab bar.
				sharedPreference.putInt("CART_COUNT", sharedPreference.getInt("CART_COUNT") + num);
				sharedPreference.commit();
				sendBroadcast(new Intent(TabFragment.CART_COUNT_ACTION));
				returnData();
			} else {
				Toast.makeText(this, cartResult.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally {
			dismiss();
		}
	}
	
	/**
	 * 立即购买
	 */
	@Background
	void buyNow(String userId, String comId, String specModelId, String num) {
		try {
			showProgressDialogUi();
			buyResult = clientWrapper.buyNow(userId, comId,
					specModelId, num, getField());
			buyNowUI(buyResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void buyNowUI(Result<OrderConfirmBuyResult> buyResult) {
		try {
			if (buyResult.getCode() == 0) {
				Intent data = new Intent();
				data.putExtra("orderConfirmResult", transformationOrderConfirmResult(buyResult.getResult()));
				data.putExtra("from", "buyNow");
				OrderConfirmActivity_.intent(this).extras(data).start();
				returnData();
			} else {
				Toast.makeText(this, buyResult.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally {
			dismiss();
		}
	}

	/**
	 * Wraps the single-product buy response in the supplier-list shape OrderConfirmResult uses:
	 * one supplier entry holding one product, so the kind count is 1.
	 */
	private OrderConfirmResult transformationOrderConfirmResult(OrderConfirmBuyResult orderConfirmBuyResult) {
		OrderConfirmResult orderConfirmResult = new OrderConfirmResult();
		orderConfirmResult.setTakeDeliveryAddress(orderConfirmBuyResult.getTakeDeliveryAddress());
		List<OrderConfirmServiceProvider> supplierList = new ArrayList<OrderConfirmServiceProvider>();
		OrderConfirmServiceProvider orderConfirmServiceProvider = new OrderConfirmServiceProvider();
		orderConfirmServiceProvider.setKindCount(new BigDecimal(1));
		orderConfirmServiceProvider.setSupplier(orderConfirmBuyResult.getSupplier());
		orderConfirmServiceProvider.setSupplierId(orderConfirmBuyResult.getSupplierId());
		orderConfirmServiceProvider.setTotalCount(orderConfirmBuyResult.getBuyNumber());
		orderConfirmServiceProvider.setGetType(orderConfirmBuyResult.getGetType());
		//商品合计
		if (orderConfirmBuyResult.getIsMBYFlag() == 1) {
			orderConfirmServiceProvider.setTotalPrice(orderConfirmBuyResult.getTotalPrice());
		} else {
			orderConfirmServiceProvider.setTotalPrice(orderConfirmBuyResult.getTotalPrice().subtract(orderConfirmBuyResult.getYunFee()));
		}
		orderConfirmServiceProvider.setTotalYunFee(orderConfirmBuyResult.getYunFee());
		orderConfirmServiceProvider.setCardMsg(orderConfirmBuyResult.getCardMsg());
		orderConfirmServiceProvider.setCouponList(orderConfirmBuyResult.getCouponList());
		orderConfirmServiceProvider.setIsRevenue(orderConfirmBuyResult.getIsRevenue());
		orderConfirmServiceProvider.setIsMBYFlag(orderConfirmBuyResult.getIsMBYFlag());
		orderConfirmServiceProvider.setYunFeemby(orderConfirmBuyResult.getYunFeemby());
		//包邮总计
		orderConfirmServiceProvider.setTotalYunFeemby(orderConfirmBuyResult.getTotalYunFeemby());
		orderConfirmServiceProvider.setItemList(orderConfirmBuyResult.getItemList());
		orderConfirmServiceProvider.setIsFirstFlag(orderConfirmBuyResult.getIsFirstFlag());
		orderConfirmServiceProvider.setFirstDiscount(orderConfirmBuyResult.getFirstDiscount());
		orderConfirmServiceProvider.setSdjThreshold(orderConfirmBuyResult.getSdjThreshold());
		
		List<OrderconfirmProduct> commodityList = new ArrayList<OrderconfirmProduct>();
		OrderconfirmProduct orderconfirmProduct = new OrderconfirmProduct();
		orderconfirmProduct.setComTotalPrice(orderConfirmBuyResult.getXjPrice());
		orderconfirmProduct.setPrice(orderConfirmBuyResult.getRetailPrice());
		orderconfirmProduct.setProductCount(orderConfirmBuyResult.getBuyNumber());
		orderconfirmProduct.setProductId(orderConfirmBuyResult.getComId());
		orderconfirmProduct.setProductName(orderConfirmBuyResult.getProductName());
		orderconfirmProduct.setSpecModel(orderConfirmBuyResult.getSpecModel());
		orderconfirmProduct.setSpecModelId(orderConfirmBuyResult.getSpecModelId());
		// The product's storeNum is filled with the buy number, not with the stock.
		orderconfirmProduct.setStoreNum(orderConfirmBuyResult.getBuyNumber());
		orderconfirmProduct.setIsRevenue(orderConfirmBuyResult.getIsRevenue());
		commodityList.add(orderconfirmProduct);
		orderConfirmServiceProvider.setCommodityList(commodityList);
		supplierList.add(orderConfirmServiceProvider);
		orderConfirmResult.setSupplierList(supplierList);
		return orderConfirmResult;
	}

	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3 with result code 3 and a data intent updates the count. The local
        // countStr shadows the field, which is refreshed only by verifyLegality.
        if (requestCode == 3 && resultCode == 3 && data != null) {
            String countStr = data.getStringExtra("count");
            count.setText(countStr);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @UiThread
	void showProgressDialogUi() {
    	showProgressDialog();
    }
    
    @UiThread
	void exceptionDismissUi() {
		dismiss();
	}
    
}
