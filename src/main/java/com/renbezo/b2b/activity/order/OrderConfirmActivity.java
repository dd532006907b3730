/*
 * Shows an order confirmation screen for goods that come from the cart, from buy-now or from a
 * combo suit. The user can change the address, invoice, per-supplier discount and gifts, then
 * submit. The intent's OrderConfirmResult supplies the supplier list that the adapter,
 * taxCalculation and the request builders all read and change in place. Each picker screen reports
 * back through onActivityResult. Discount and gift changes re-query the server on a background
 * thread; the UI-thread handler copies freight and first-order figures back, rebuilds the adapter
 * and recomputes the totals. Submitting fills the request fields synchronously, sends them in the
 * background and opens the cashier on success.
 */
package com.renbezo.b2b.activity.order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.address.ShippingAddressActivity_;
import com.renbezo.b2b.activity.cashier.CashierActivity_;
import com.renbezo.b2b.activity.invoice.InvoiceActivity_;
import com.renbezo.b2b.adapter.OrderConfirmAdapter;
import com.renbezo.b2b.bean.Address;
import com.renbezo.b2b.bean.CartProduct;
import com.renbezo.b2b.bean.CartServiceProvider;
import com.renbezo.b2b.bean.InvoiceResult;
import com.renbezo.b2b.bean.ItemList;
import com.renbezo.b2b.bean.OrderConfirm;
import com.renbezo.b2b.bean.OrderConfirmBuyResult;
import com.renbezo.b2b.bean.OrderConfirmResult;
import com.renbezo.b2b.bean.OrderConfirmServiceProvider;
import com.renbezo.b2b.bean.OrderconfirmProduct;
import com.renbezo.b2b.bean.UseDiscount;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * Activity generated through AndroidAnnotations, so it is started through the generated
 * OrderConfirmActivity_ subclass, which injects the views, the bean and the threading of the
 * annotated methods.
 */
@EActivity(R.layout.order_confirm) // 订单确认
public class OrderConfirmActivity extends B2BBaseActivity {
	// 返回
	@ViewById(R.id.title_back)
	ImageView title_back;
	// 标题
	@ViewById(R.id.title_text)
	TextView title_text;
	// 收货人地址UI
	@ViewById(R.id.order_confirm_consignee_address)
	TextView consigneeAddress;
	// 收货人姓名UI
	@ViewById(R.id.order_confirm_consignee_name)
	TextView consigneeName;
	// 收货人电话UI
	@ViewById(R.id.order_confirm_consignee_phone)
	TextView consigneePhone;
	// 发票抬头UI
	@ViewById(R.id.order_onfirm_invoice_company)
	TextView invoiceCompany;
	// 发票类型UI
	@ViewById(R.id.order_onfirm_invoice_type_name)
	TextView invoiceTypeName;
	// 发票内容UI
	@ViewById(R.id.order_onfirm_invoice_content)
	TextView invoiceContent;
	// 商品详细UI
	@ViewById(R.id.order_confirm_list)
	MyListView listView;
	// 合计（件)UI
	@ViewById(R.id.order_confirm_count)
	TextView count;
	// 合计(运费)UI
	@ViewById(R.id.order_confirm_total_freight)
	TextView totalFreight;
	// 合计(税金)
	@ViewById(R.id.order_confirm_total_tax)
	TextView totalTax;
	// 折扣
	@ViewById(R.id.order_confirm_total_discount)
	TextView totalDiscount;
	// 商品总额
	@ViewById(R.id.order_confirm_total_price)
	TextView totalPrice;
	// 实付款
	@ViewById(R.id.order_confirm_real_payment)
	TextView realPayment;
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	// 提交订单的商品Id，多个ID用英文逗号分隔
	private String comIds;
	// 销售规格id
	private String specModelId;
	// 购物数量
	private String num;
	// 0代表不需要发票 1代表需要发票
	private String fpRadio;
	// 发票id
	private String invoiceId;
	// 发票内容
	private String fpContent;
	// 发票抬头为公司时
	private String fpCompanyName;
	// 税号
	private String fpTax;
	// 1为立即购买，2购物车购买 3组合套装
	private String submitType;
	// 收货地址ID
	private String addressId;
	// 优惠信息
	private String yhMsg;
	// 备注
	private String remarks;
	// 赠品组合id集合
	private String giftitemIdAll;
	// 组合套装id
	private String zhtcActId;
	/**
	 * Adapter for the supplier list. It is recreated after every server re-confirmation, and it
	 * receives the invoice tax rate through setTax so its rows match the totals.
	 */
	private OrderConfirmAdapter adapter;
	/**
	 * Per-supplier confirmation data that taxCalculation sums and the request builders read.
	 * Discount choices and server results are written into these objects in place.
	 */
	private List<OrderConfirmServiceProvider> orderConfirmServiceProviders;
	/**
	 * Cart suppliers passed in by the cart screen. They are read only when from is "cart", to
	 * rebuild the re-confirmation JSON with each product's checked state.
	 */
	private List<CartServiceProvider> cartServiceProviders;
	/**
	 * Server result from the intent. It holds the delivery address that submit reads, and its
	 * supplier list is the one the gift and buy-now handlers update.
	 */
	private OrderConfirmResult orderConfirmResult;
	/**
	 * Invoice chosen on the invoice screen, or null when none is chosen. Its tax rate feeds
	 * taxCalculation, and its fields fill the invoice parameters on submit.
	 */
	private InvoiceResult invoiceResult;
	// 展示优惠券的详细内容List
	private List<String> discountContents;
	/**
	 * Entry path from the intent: "cart", "buyNow" or "preferentialSuit". It decides the comIds
	 * format and submitType, the freight fields used in taxCalculation, and which re-confirmation
	 * request runs after a discount or gift change.
	 */
	private String from;
	@AfterViews
	void afterViews( ) {
		// Pan instead of resize and keep the keyboard hidden at start, so the totals layout does
		// not jump when a remark field takes focus.
		getWindow( ).setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
		title_text.setText( "确认订单" );
		title_back.setVisibility( View.VISIBLE );
		// The intent must carry orderConfirmResult. The lines below call methods on it right away,
		// and the other handlers assume it is set.
		orderConfirmResult = (OrderConfirmResult) this.getIntent( ).getSerializableExtra( "orderConfirmResult" );
		orderConfirmServiceProviders = orderConfirmResult.getSupplierList( );
		cartServiceProviders = (List<CartServiceProvider>) this.getIntent( ).getSerializableExtra( "cartServiceProviders" );
		zhtcActId = this.getIntent( ).getStringExtra( "zhtcActId" );
		supplierId = this.getIntent( ).getStringExtra( "supplierId" );
		from = this.getIntent( ).getStringExtra( "from" );
		// 设置收货地址
		setAddressUi( orderConfirmResult.getTakeDeliveryAddress( ) );
		adapter = new OrderConfirmAdapter( this, orderConfirmServiceProviders, from );
		listView.setAdapter( adapter );
		// 统计税收
		taxCalculation( new BigDecimal( 0 ) );
	}
	private void setAddressUi( Address address ) {
		// Province, city and street are joined with no separator. For example "Zhejiang" +
		// "Hangzhou" + "No. 1 Road" gives one run-on line.
		consigneeAddress.setText( address.getProvince( ) + address.getCity( ) + address.getAddress( ) );
		consigneeName.setText( "收货人：" + address.getUserName( ) );
		consigneePhone.setText( address.getPhone( ) );
	}
	@Click( R.id.title_back )
	void back( ) {
		finish( );
	}
	// 配送地址
	@Click( R.id.order_confirm_consignee_address )
	void selectAddress( ) {
		// The address screen's result writes into orderConfirmResult, so there is nothing to
		// update until it exists.
		if ( null == orderConfirmResult ) {
			return;
		}
		// Request code 2 must match the address branch in onActivityResult, which expects result
		// code 2 and an "address" extra.
		ShippingAddressActivity_.intent( this ).extra( "from", "orderConfirm" ).startForResult( 2 );
	}
	/**
	 * Supplier remark maps built by createRemarksJson during submitOrderConfirm.
	 * submitOrderConfirm resets it to null on each submit, so remarks are not added twice.
	 */
	private List<Map<String, Object>> jsonList = null;
	// 供应商ID
	private String supplierId;
	// 确认订单
	@Click( R.id.order_confirm_submit )
	void submit( ) {
		// Must run first: it fills comIds, specModelId, num, the invoice fields, addressId, yhMsg,
		// remarks and giftitemIdAll. Their current values are then passed as arguments to the
		// background call.
		submitOrderConfirm( );
		savePreOrderDataNow( sharedPreference.getString( "USER_ID" ), comIds, specModelId, num, fpRadio, invoiceId, fpCompanyName, fpContent, fpTax, submitType, addressId, yhMsg, remarks, giftitemIdAll, zhtcActId );
	}
	// 发票
	@Click( R.id.order_confirm_invoice_layout )
	void toInvoice( ) {
		// Passes the current invoice along when one exists. Request code 10 is handled by the two
		// invoice branches of onActivityResult.
		if ( null != invoiceResult ) {
			InvoiceActivity_.intent( this ).extra( "invoiceResult", invoiceResult ).startForResult( 10 );
		} else {
			InvoiceActivity_.intent( this ).startForResult( 10 );
		}
	}
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// The invoice screen returns a chosen invoice with RESULT_CANCELED (0) plus data. Result
		// code 10 means "no invoice". The discount picker uses 20, the address screen 2 and the
		// gift screen 30, each with the same value as request and result code.
		if ( requestCode == 10 && resultCode == RESULT_CANCELED && null != data ) {
			invoiceResult = (InvoiceResult) data.getSerializableExtra( "invoiceResult" );
			String[] invoiceContets = invoiceResult.getInvoiceContents( );
			if ( null == invoiceContets ) {
				invoiceContent.setText( invoiceResult.getTaxNumber( ) );
			} else {
				// Joins the contents with commas and then drops the last character. For example
				// {"Office supplies","Paper"} becomes "Office supplies,Paper".
				String invoiceContentStr = "";
				for ( int i = 0; i < invoiceContets.length; i++ ) {
					invoiceContentStr += invoiceContets[ i ] + ",";
				}
				invoiceContentStr = invoiceContentStr.subSequence( 0, invoiceContentStr.length( ) - 1 ).toString( );
				invoiceContent.setText( invoiceContentStr );
			}
			invoiceCompany.setText( invoiceResult.getCompanyName( ) );
			invoiceTypeName.setText( invoiceResult.getInvoiceType( ) );
			// 统计税收
			this.taxCalculation( invoiceResult.getTax( ) );
			adapter.setTax( invoiceResult.getTax( ) );
		} else if ( requestCode == 10 && resultCode == 10 ) {
			// Clearing invoiceResult makes submit send fpRadio "0" with empty invoice fields. Tax
			// then falls back to a rate of 0.
			invoiceResult = null;
			invoiceCompany.setText( "不需要发票" );
			invoiceTypeName.setText( "" );
			invoiceContent.setText( "" );
			this.taxCalculation( new BigDecimal( 0 ) );
		} else if ( requestCode == 20 && resultCode == 20 && null != data ) {
			UseDiscount useDisCount = (UseDiscount) data.getSerializableExtra( "useDiscount" );
			// -1 is the default when the picker sent no position. Without a row to update, the
			// result is ignored.
			int fromPosition = data.getIntExtra( "position", -1 );
			if ( -1 == fromPosition ) {
				return;
			}
			OrderConfirmServiceProvider cartServiceProvider = adapter.getOrderConfirmServiceProviders( ).get( fromPosition );
			cartServiceProvider.setDiscountName( useDisCount.getName( ) );
			cartServiceProvider.setDiscountId( useDisCount.getId( ) );
			// A coupon is stored as discount type "2" with a fixed reduce amount. Anything else is
			// type "1" with a rate that taxCalculation applies on a ten-point scale.
			if ( useDisCount.isCoupon( ) ) {
				cartServiceProvider.setDiscountType( "2" );
				cartServiceProvider.setReduceAmount( useDisCount.getMoney( ) );
			} else {
				cartServiceProvider.setDiscountType( "1" );
				cartServiceProvider.setDiscount( useDisCount.getDiscount( ) );
			}
			this.setOrderConfirmServiceProviders( adapter.getOrderConfirmServiceProviders( ) );
			// 重新调整总价
			if ( null != invoiceResult ) {
				this.taxCalculation( invoiceResult.getTax( ) );
			} else {
				this.taxCalculation( new BigDecimal( 0 ) );
			}
			List<OrderConfirmServiceProvider> serviceProviders = adapter.getOrderConfirmServiceProviders( );
			for ( int i = 0; i < serviceProviders.size( ); i++ ) {
				OrderConfirmServiceProvider currentCartServiceProvider = serviceProviders.get( i );
				List<OrderconfirmProduct> orderConfirms = currentCartServiceProvider.getCommodityList( );
				// 将赠品去除
				if ( i == fromPosition ) {
					for ( Iterator<OrderconfirmProduct> iter = orderConfirms.iterator( ); iter.hasNext( ); ) {
						OrderconfirmProduct cartProduct = iter.next( );
						if ( cartProduct.isGift( ) ) {
							iter.remove( );
						}
					}
					// 把该供应商的赠品都重新设置为false
					List<ItemList> itemLists = currentCartServiceProvider.getItemList( );
					if ( null != itemLists && itemLists.size( ) > 0 ) {
						for ( ItemList itemList : currentCartServiceProvider.getItemList( ) ) {
							itemList.setChecked( false );
						}
					}
				}
			}
			// Re-confirms by entry path, labelled "coupon". The cart sends a full JSON of checked
			// goods; buy-now sends the first product with its count; the suit sends its selected
			// items. The buy-now and suit paths build yhMsg as type_discountId, for example "2_C9"
			// for a coupon.
			if ( "cart".equals( from ) ) {
				String requstParamsjson = createOrderConfirmParamsJson( cartServiceProviders, serviceProviders );
				orderConfirmByShoppingCarByYH( requstParamsjson, "coupon", fromPosition );
			} else if ( "buyNow".equals( from ) ) {
				OrderconfirmProduct cartProduct = serviceProviders.get( 0 ).getCommodityList( ).get( 0 );
				String yhMsg = "";
				if ( "2".equals( serviceProviders.get( 0 ).getDiscountType( ) ) ) {
					yhMsg = "2_" + serviceProviders.get( 0 ).getDiscountId( );
				} else if ( "1".equals( serviceProviders.get( 0 ).getDiscountType( ) ) ) {
					yhMsg = "1_" + serviceProviders.get( 0 ).getDiscountId( );
				}
				buyCommodityNowByYH( sharedPreference.getString( "USER_ID" ), cartProduct.getProductId( ), cartProduct.getSpecModelId( ), getGiftStr( orderConfirmServiceProviders.get( 0 ).getCommodityList( ) ), cartProduct.getProductCount( ) + "", yhMsg, "coupon" );
			} else if ( "preferentialSuit".equals( from ) ) {
				String yhMsg = "";
				if ( "2".equals( serviceProviders.get( 0 ).getDiscountType( ) ) ) {
					yhMsg = "2_" + serviceProviders.get( 0 ).getDiscountId( );
				} else if ( "1".equals( serviceProviders.get( 0 ).getDiscountType( ) ) ) {
					yhMsg = "1_" + serviceProviders.get( 0 ).getDiscountId( );
				}
				orderConfirmByShoppingCarZhtcByYH( sharedPreference.getString( "USER_ID" ), supplierId, zhtcActId, getSelectedItems( ), yhMsg, getGiftStr( orderConfirmServiceProviders.get( 0 ).getCommodityList( ) ), "coupon", fromPosition );
			}
			// Points the activity list back at the adapter's list, so later totals and submits
			// read the same objects that were just changed.
			this.setOrderConfirmServiceProviders( serviceProviders );
		} else if ( requestCode == 2 && resultCode == 2 && null != data ) {
			Address address = (Address) data.getSerializableExtra( "address" );
			orderConfirmResult.setTakeDeliveryAddress( address );
			setAddressUi( address );
		} else if ( requestCode == 30 && resultCode == 30 && null != data ) {
			// The position defaults to 0 when it is missing, so a gift result without one updates
			// the first supplier.
			int resultPosition = data.getIntExtra( "position", 0 );
			// 更新赠品标志
			List<ItemList> resultItemList = (List<ItemList>) data.getSerializableExtra( "itemList" );
			OrderConfirmServiceProvider orderConfirmServiceProvider = orderConfirmResult.getSupplierList( ).get( resultPosition );
			orderConfirmServiceProvider.setItemList( resultItemList );
			// 更新赠品
			List<OrderconfirmProduct> resultProducts = (List<OrderconfirmProduct>) data.getSerializableExtra( "list" );
			List<OrderconfirmProduct> products = orderConfirmServiceProvider.getCommodityList( );
			// Drops the supplier's old gift lines and then appends the gifts returned by the gift
			// screen. The paid products keep their order, and the gifts follow them.
			for ( Iterator<OrderconfirmProduct> iter = products.iterator( ); iter.hasNext( ); ) {
				OrderconfirmProduct product = iter.next( );
				if ( product.isGift( ) ) {
					iter.remove( );
				}
			}
			products.addAll( resultProducts );
			// Same re-confirmation dispatch as the discount branch, labelled "gift". The buy-now
			// handler refreshes the item list only when a discount is set.
			if ( "cart".equals( from ) ) {
				String requstParamsjson = createOrderConfirmParamsJson( cartServiceProviders, orderConfirmServiceProviders );
				orderConfirmByShoppingCarByYH( requstParamsjson, "gift", resultPosition );
			} else if ( "buyNow".equals( from ) ) {
				OrderconfirmProduct cartProduct = orderConfirmServiceProviders.get( 0 ).getCommodityList( ).get( 0 );
				String yhMsg = "";
				if ( "2".equals( orderConfirmServiceProviders.get( 0 ).getDiscountType( ) ) ) {
					yhMsg = "2_" + orderConfirmServiceProviders.get( 0 ).getDiscountId( );
				} else if ( "1".equals( orderConfirmServiceProviders.get( 0 ).getDiscountType( ) ) ) {
					yhMsg = "1_" + orderConfirmServiceProviders.get( 0 ).getDiscountId( );
				}
				buyCommodityNowByYH( sharedPreference.getString( "USER_ID" ), cartProduct.getProductId( ), cartProduct.getSpecModelId( ), getGiftStr( orderConfirmServiceProviders.get( 0 ).getCommodityList( ) ), cartProduct.getProductCount( ) + "", yhMsg, "gift" );
			} else if ( "preferentialSuit".equals( from ) ) {
				String yhMsg = "";
				if ( "2".equals( orderConfirmServiceProviders.get( 0 ).getDiscountType( ) ) ) {
					yhMsg = "2_" + orderConfirmServiceProviders.get( 0 ).getDiscountId( );
				} else if ( "1".equals( orderConfirmServiceProviders.get( 0 ).getDiscountType( ) ) ) {
					yhMsg = "1_" + orderConfirmServiceProviders.get( 0 ).getDiscountId( );
				}
				orderConfirmByShoppingCarZhtcByYH( sharedPreference.getString( "USER_ID" ), supplierId, zhtcActId, getSelectedItems( ), yhMsg, getGiftStr( orderConfirmServiceProviders.get( 0 ).getCommodityList( ) ), "gift", resultPosition );
			}
		}
	}
	// 首单立减容器
	@ViewById( R.id.order_confirm_first_single_minus_layout )
	LinearLayout firstSingleMinusLayout;
	// 首单立减金额
	@ViewById( R.id.order_confirm_first_single_minus_price )
	TextView firstSingleMinusPrice;
	// 计算价钱
	/**
	 * 
	 * @param taxRate
	 *            税率
	 */
	private void taxCalculation( BigDecimal taxRate ) {
		// Called for its effect on the adapter only. Its return value is not used in this method.
		adapter.getProductTotalAmount( );
		// 折扣总额
		BigDecimal dicountTotalBigDecimal = new BigDecimal( 0 );
		// 商品总额
		BigDecimal totalPriceBigDecimal = new BigDecimal( 0 );
		// 运费总额
		BigDecimal totalFreightBigDecimal = new BigDecimal( 0 );
		// 税金总额
		BigDecimal totalTaxBigDecimal = new BigDecimal( 0 );
		// 满包邮省下的运费
		BigDecimal exemptionFromPostageBigDecimal = new BigDecimal( 0 );
		// 首单立减总额
		BigDecimal totalFirstDiscountBigDecimal = new BigDecimal( 0 );
		// 计算总额
		for ( int i = 0; i < orderConfirmServiceProviders.size( ); i++ ) {
			OrderConfirmServiceProvider orderConfirmServiceProvider = orderConfirmServiceProviders.get( i );
			// 计算优惠
			if ( "1".equals( orderConfirmServiceProvider.getDiscountType( ) ) ) {
				// 折扣
				orderConfirmServiceProvider.setTotalDiscount( orderConfirmServiceProvider.getTotalPrice( ).subtract( ( orderConfirmServiceProvider.getTotalPrice( ).multiply( orderConfirmServiceProvider.getDiscount( ) ) ).divide( new BigDecimal( 10 ) ) ) );
			} else if ( "2".equals( orderConfirmServiceProvider.getDiscountType( ) ) ) {
				// 现金
				orderConfirmServiceProvider.setTotalDiscount( orderConfirmServiceProvider.getReduceAmount( ) );
			} else {
				orderConfirmServiceProvider.setTotalDiscount( new BigDecimal( 0 ) );
			}
			// 计算税收
			if ( "0".equals( orderConfirmServiceProvider.getIsRevenue( ) ) ) {
				// 有税金
				orderConfirmServiceProvider.setTotalTax( orderConfirmServiceProvider.getTotalPrice( ).subtract( orderConfirmServiceProvider.getTotalDiscount( ) ).multiply( taxRate ) );
			} else if ( "1".equals( orderConfirmServiceProvider.getIsRevenue( ) ) ) {
				// 没有税金
				orderConfirmServiceProvider.setTotalTax( new BigDecimal( 0 ) );
			}
			// 计算首单立减总额
			if ( "1".equals( orderConfirmServiceProviders.get( i ).getIsFirstFlag( ) ) ) {
				totalFirstDiscountBigDecimal = totalFirstDiscountBigDecimal.add( orderConfirmServiceProviders.get( i ).getFirstDiscount( ) );
			}
			totalTaxBigDecimal = totalTaxBigDecimal.add( orderConfirmServiceProviders.get( i ).getTotalTax( ) );
			totalPriceBigDecimal = totalPriceBigDecimal.add( orderConfirmServiceProviders.get( i ).getTotalPrice( ) );
			// With free shipping over a threshold, buy-now reads getYunFeemby while cart and suit
			// read getTotalYunFeemby. The saved amount is full freight minus that value. Other
			// suppliers pay the full getTotalYunFee.
			if ( orderConfirmServiceProviders.get( i ).getIsMBYFlag( ) == 1 ) {
				// 支持满包邮
				if ( "buyNow".equals( from ) ) {
					exemptionFromPostageBigDecimal = exemptionFromPostageBigDecimal.add( orderConfirmServiceProviders.get( i ).getTotalYunFee( ).subtract( orderConfirmServiceProviders.get( i ).getYunFeemby( ) ) );
					totalFreightBigDecimal = totalFreightBigDecimal.add( orderConfirmServiceProviders.get( i ).getYunFeemby( ) );
				} else if ( "cart".equals( from ) ) {
					exemptionFromPostageBigDecimal = exemptionFromPostageBigDecimal.add( orderConfirmServiceProviders.get( i ).getTotalYunFee( ).subtract( orderConfirmServiceProviders.get( i ).getTotalYunFeemby( ) ) );
					totalFreightBigDecimal = totalFreightBigDecimal.add( orderConfirmServiceProviders.get( i ).getTotalYunFeemby( ) );
				} else if ( "preferentialSuit".equals( from ) ) {
					exemptionFromPostageBigDecimal = exemptionFromPostageBigDecimal.add( orderConfirmServiceProviders.get( i ).getTotalYunFee( ).subtract( orderConfirmServiceProviders.get( i ).getTotalYunFeemby( ) ) );
					totalFreightBigDecimal = totalFreightBigDecimal.add( orderConfirmServiceProviders.get( i ).getTotalYunFeemby( ) );
				}
			} else {
				totalFreightBigDecimal = totalFreightBigDecimal.add( orderConfirmServiceProviders.get( i ).getTotalYunFee( ) );
			}
			// 折扣总额
			dicountTotalBigDecimal = dicountTotalBigDecimal.add( orderConfirmServiceProvider.getTotalDiscount( ) );
		}
		totalFreight.setText( "+￥" + PriceFormatUtil.keepTwoDecimal( totalFreightBigDecimal.toString( ) ).toString( ) );
		totalTax.setText( "+￥" + PriceFormatUtil.keepTwoDecimal( totalTaxBigDecimal.toString( ) ).toString( ) );
		totalDiscount.setText( "-￥" + PriceFormatUtil.keepTwoDecimal( dicountTotalBigDecimal ).toString( ) );
		totalPrice.setText( "￥" + PriceFormatUtil.keepTwoDecimal( totalPriceBigDecimal ).toString( ) );
		count.setText( "合计" + getOrderProductCount( orderConfirmResult.getSupplierList( ) ).toString( ) + "件" );
		// Amount to pay = freight + goods + tax − discount − first-order reduction. For example,
		// 10 + 200 + 9.6 − 40 − 5 = 174.6.
		realPayment.setText( "￥" + PriceFormatUtil.keepTwoDecimal( totalFreightBigDecimal.add( totalPriceBigDecimal ).add( totalTaxBigDecimal ).subtract( dicountTotalBigDecimal ).subtract( totalFirstDiscountBigDecimal ) ).toString( ) );
		// 如果首单立减金额大于0 则显示
		if ( totalFirstDiscountBigDecimal.compareTo( new BigDecimal( 0 ) ) == 1 ) {
			firstSingleMinusLayout.setVisibility( View.VISIBLE );
			firstSingleMinusPrice.setText( "-￥" + PriceFormatUtil.keepTwoDecimal( totalFirstDiscountBigDecimal ).toString( ) );
		} else {
			firstSingleMinusLayout.setVisibility( View.GONE );
		}
	}
	/**
	 * Adds up each supplier's getTotalCount to give the item count in the "合计N件" label.
	 */
	private BigDecimal getOrderProductCount( List<OrderConfirmServiceProvider> orderConfirmServiceProviders ) {
		BigDecimal orderProductCount = new BigDecimal( 0 );
		for ( int i = 0; i < orderConfirmServiceProviders.size( ); i++ ) {
			orderProductCount = orderProductCount.add( orderConfirmServiceProviders.get( i ).getTotalCount( ) );
		}
		return orderProductCount;
	}
	/**
	 * 提交订单
	 */
	private void submitOrderConfirm( ) {
		StringBuffer sb = new StringBuffer( );
		// This local list shadows the field and is read from orderConfirmResult, so the submitted
		// goods are those in the server result's supplier list.
		List<OrderConfirmServiceProvider> orderConfirmServiceProviders = orderConfirmResult.getSupplierList( );
		List<OrderconfirmProduct> orderconfirmProducts = null;
		giftitemIdAll = createGiftString( orderConfirmServiceProviders );
		// Reset so that createRemarksJson starts a new list on each submit.
		jsonList = null;
		// 获取商品数据
		for ( int i = 0; i < orderConfirmServiceProviders.size( ); i++ ) {
			// 获取备注信息
			createRemarksJson( orderConfirmServiceProviders.get( i ).getRemark( ), orderConfirmServiceProviders.get( i ).getSupplierId( ) );
			orderconfirmProducts = orderConfirmServiceProviders.get( i ).getCommodityList( );
			for ( OrderconfirmProduct orderconfirmProduct : orderconfirmProducts ) {
				// Gifts are left out of comIds. They are sent separately through giftitemIdAll.
				if ( orderconfirmProduct.isGift( ) ) {
					continue;
				}
				// Buy-now sends bare ids, such as "A,". It also keeps the spec and count of the
				// last paid product it visits, because that path carries a single product. The
				// cart sends id_spec, for example "A_s1,B_s2,". The suit adds a fixed count of 1,
				// for example "A_s1_1,".
				if ( "buyNow".equals( from ) ) {
					sb.append( orderconfirmProduct.getProductId( ) ).append( "," );
					specModelId = orderconfirmProduct.getSpecModelId( );
					num = orderconfirmProduct.getProductCount( ).toString( );
					submitType = "1";
				} else if ( "cart".equals( from ) ) {
					sb.append( orderconfirmProduct.getProductId( ) ).append( "_" ).append( orderconfirmProduct.getSpecModelId( ) ).append( "," );
					submitType = "2";
					specModelId = "";
					num = "";
				} else if ( "preferentialSuit".equals( from ) ) {
					sb.append( orderconfirmProduct.getProductId( ) ).append( "_" ).append( orderconfirmProduct.getSpecModelId( ) ).append( "_" ).append( "1" ).append( "," );
					submitType = "3";
					specModelId = "";
					num = "";
				}
			}
		}
		addressId = orderConfirmResult.getTakeDeliveryAddress( ).getId( );
		// Drops the trailing comma added after each id.
		comIds = sb.subSequence( 0, sb.length( ) - 1 ).toString( );
		yhMsg = joinDiscountInfo( orderConfirmServiceProviders );
		// 获取发票信息
		if ( null == invoiceResult ) {
			fpRadio = "0";
			fpContent = "";
			fpTax = "";
			fpCompanyName = "";
			invoiceId = "";
		} else {
			fpRadio = "1";
			if ( null == invoiceResult.getInvoiceContents( ) ) {
				fpContent = "";
			} else {
				StringBuffer contentSb = new StringBuffer( );
				for ( String content : invoiceResult.getInvoiceContents( ) ) {
					contentSb.append( content ).append( "," );
				}
				fpContent = contentSb.substring( 0, contentSb.length( ) - 1 );
			}
			fpTax = invoiceResult.getTaxNumber( );
			fpCompanyName = invoiceResult.getCompanyName( );
			invoiceId = invoiceResult.getId( );
		}
		// Serialised with fastjson as a list of {remark, supplierId} objects, one for each
		// supplier that has a remark.
		remarks = JSONObject.toJSONString( getJsonList( ) );
	}
	private TextView createDiscountDetailContent( String content ) {
		// Inflates without a parent, so the returned TextView has no layout params until it is
		// added to a container.
		TextView discountDetail = (TextView) LayoutInflater.from( this ).inflate( R.layout.discount_detail, null );
		discountDetail.setText( content );
		return discountDetail;
	}
	private void createRemarksJson( String remark, String supplierId ) {
		// The list is created lazily. So once any supplier is processed, it exists even when no
		// supplier has a remark.
		if ( null == jsonList ) {
			jsonList = new ArrayList<Map<String, Object>>( );
		}
		// Suppliers whose remark fails StringUtils.isNotNull add no entry.
		if ( StringUtils.isNotNull( remark ) ) {
			Map<String, Object> jsonMap = new HashMap<String, Object>( );
			jsonMap.put( "remark", remark );
			jsonMap.put( "supplierId", supplierId );
			jsonList.add( jsonMap );
		}
	}
	// 获取赠品Id
	private String createGiftString( List<OrderConfirmServiceProvider> orderConfirmServiceProviders ) {
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; i < orderConfirmServiceProviders.size( ); i++ ) {
			OrderConfirmServiceProvider serviceProvider = orderConfirmServiceProviders.get( i );
			String supplierId = serviceProvider.getSupplierId( );
			List<OrderconfirmProduct> products = serviceProvider.getCommodityList( );
			if ( hasGift( products ) ) {
				// A semicolon separates suppliers only after the first one, so the string never
				// starts with one.
				if ( sb.length( ) == 0 ) {
					sb.append( supplierId ).append( ">" );
				} else {
					sb.append( ";" ).append( supplierId ).append( ">" );
				}
				for ( OrderconfirmProduct product : products ) {
					if ( product.isGift( ) ) {
						sb.append( product.getProductId( ) ).append( "," );
					}
				}
				// Removes the trailing comma after the last gift id. hasGift guarantees at least
				// one id was appended.
				sb.delete( sb.length( ) - 1, sb.length( ) );
			}
		}
		System.out.println( "giftStr:" + sb.toString( ) );
		return sb.toString( );
	}
	private boolean hasGift( List<OrderconfirmProduct> products ) {
		for ( OrderconfirmProduct product : products ) {
			if ( product.isGift( ) ) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 生成商品订单
	 */
	@Background
	void savePreOrderDataNow( String userId, String comId, String specModelId, String num, String fpRadio, String invoiceId, String fpCompanyName, String fpContent, String fpTax, String submitType, String addressId, String yhMsg, String remarks, String giftitemIdAll, String zhtcActId ) {
		try {
			// Each annotated UI call is posted to the main thread, while this method keeps running
			// in the background.
			showProgressDialogUi( );
			Result<OrderConfirm> result = clientWrapper.savePreOrderDataNow( userId, comId, specModelId, num, fpRadio, invoiceId, fpCompanyName, fpContent, fpTax, submitType, addressId, yhMsg, remarks, giftitemIdAll, zhtcActId, getField( ) );
			savePreOrderDataNowUi( result );
		} catch ( JSONException e ) {
			exceptionDismissUi( );
			e.printStackTrace( );
		} catch ( Exception e ) {
			exceptionDismissUi( );
			e.printStackTrace( );
		}
	}
	@UiThread
	void savePreOrderDataNowUi( Result<OrderConfirm> result ) {
		try {
			// Code 0 means the order was created. The cashier gets the order ids, and result code
			// 100 tells the caller the order went through. Any other code shows the server
			// message.
			if ( result.getCode( ) == 0 ) {
				CashierActivity_.intent( this ).extra( "orderId", result.getResult( ).getOrderIds( ) ).start( );;
				setResult( 100 );
				finish( );
			} else {
				Toast.makeText( this, result.getMessage( ), Toast.LENGTH_LONG ).show( );
			}
		} finally {
			// Runs for success and failure alike, so the progress dialog shown by the background
			// call is always closed here.
			this.dismiss( );
		}
	}
	@UiThread
	void showProgressDialogUi( ) {
		this.showProgressDialog( );
	}
	@UiThread
	void exceptionDismissUi( ) {
		this.dismiss( );
	}
	/**
	 * Returns the list that taxCalculation and the request builders currently use.
	 */
	public List<OrderConfirmServiceProvider> getOrderConfirmServiceProviders( ) {
		return orderConfirmServiceProviders;
	}
	/**
	 * Replaces the list that taxCalculation, the request builders and the UI-thread handlers read
	 * from then on.
	 */
	public void setOrderConfirmServiceProviders( List<OrderConfirmServiceProvider> orderConfirmServiceProviders ) {
		this.orderConfirmServiceProviders = orderConfirmServiceProviders;
	}
	/**
	 * Remark maps from the last submitOrderConfirm. It is null before the first submit.
	 */
	public List<Map<String, Object>> getJsonList( ) {
		return jsonList;
	}
	/**
	 * 购物车下单时根据赠品或优惠重新确认订单
	 * 
	 * @param json
	 * @param from
	 * @param editPosition
	 */
	@Background
	void orderConfirmByShoppingCarByYH( String json, String from, int editPosition ) {
		// The parameter from shadows the activity field. Here it holds the trigger ("gift" or
		// "coupon"), not the entry path, and both values ask for the item list to be refreshed.
		try {
			showProgressDialogUi( );
			Result<OrderConfirmResult> result = clientWrapper.orderConfirmByShoppingCarByYH( json );
			if ( "gift".equals( from ) ) {
				orderConfirmByShoppingCarByYHUiThread( result, true, editPosition );
			} else if ( "coupon".equals( from ) ) {
				orderConfirmByShoppingCarByYHUiThread( result, true, editPosition );
			}
		} catch ( JSONException e ) {
			exceptionDismissUi( );
			e.printStackTrace( );
		} catch ( Exception e ) {
			exceptionDismissUi( );
			e.printStackTrace( );
		}
	}
	/**
	 * 更新运费、首单立减及赠品信息
	 * 
	 * @param result
	 */
	@UiThread
	void orderConfirmByShoppingCarByYHUiThread( Result<OrderConfirmResult> result, boolean refreshItemList, int editPosition ) {
		try {
			if ( result.getCode( ) == 0 ) {
				// This local shadows the field. Only selected values are copied into the existing
				// suppliers, so local discount, remark and product choices survive the refresh.
				OrderConfirmResult orderConfirmResult = result.getResult( );
				if ( null != orderConfirmResult ) {
					List<OrderConfirmServiceProvider> serviceProviders = orderConfirmResult.getSupplierList( );
					// Matches the server's suppliers to the local ones by index, so both lists
					// must have the same order and at least as many local entries.
					for ( int i = 0; i < serviceProviders.size( ); i++ ) {
						OrderConfirmServiceProvider serviceProvider = serviceProviders.get( i );
						orderConfirmServiceProviders.get( i ).setYunFeemby( serviceProvider.getYunFeemby( ) );
						orderConfirmServiceProviders.get( i ).setTotalYunFee( serviceProvider.getTotalYunFee( ) );
						orderConfirmServiceProviders.get( i ).setTotalYunFeemby( serviceProvider.getTotalYunFeemby( ) );
						orderConfirmServiceProviders.get( i ).setFirstDiscount( serviceProvider.getFirstDiscount( ) );
						orderConfirmServiceProviders.get( i ).setIsFirstFlag( serviceProvider.getIsFirstFlag( ) );
						// Only the edited supplier takes the server's gift options. The others
						// keep their current checked states.
						if ( refreshItemList && editPosition == i ) {
							orderConfirmServiceProviders.get( i ).setItemList( serviceProvider.getItemList( ) );
						}
					}
					// The adapter is rebuilt to show the new freight and gift data. The field from
					// (the entry path) is used here, because this method has no parameter of that
					// name.
					adapter = new OrderConfirmAdapter( this, orderConfirmServiceProviders, from );
					listView.setAdapter( adapter );
					if ( null != invoiceResult ) {
						this.taxCalculation( invoiceResult.getTax( ) );
						adapter.setTax( invoiceResult.getTax( ) );
					} else {
						this.taxCalculation( new BigDecimal( 0 ) );
					}
				}
			} else {
				Toast.makeText( this, result.getMessage( ), Toast.LENGTH_LONG ).show( );
			}
		} finally {
			this.dismiss( );
		}
	}
	/**
	 * Joins supplierId_discountType_discountId entries with commas, for example "S1_2_C9,S2_1_D4".
	 * Suppliers without a discount id are skipped. It iterates the orderConfirmServiceProviders
	 * field.
	 */
	private String joinDiscountInfo( List<OrderConfirmServiceProvider> getOrderConfirmServiceProviders ) {
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; i < orderConfirmServiceProviders.size( ); i++ ) {
			if ( StringUtils.isNotNull( orderConfirmServiceProviders.get( i ).getDiscountId( ) ) ) {
				if ( sb.length( ) > 0 ) {
					sb.append( "," );
				}
				sb.append( orderConfirmServiceProviders.get( i ).getSupplierId( ) ).append( "_" );
				sb.append( orderConfirmServiceProviders.get( i ).getDiscountType( ) ).append( "_" );
				sb.append( orderConfirmServiceProviders.get( i ).getDiscountId( ) );
			}
		}
		return sb.toString( );
	}
	// 获取赠品ID
	private String getGiftStr( List<OrderconfirmProduct> products ) {
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; i < products.size( ); i++ ) {
			OrderconfirmProduct product = products.get( i );
			if ( product.isGift( ) ) {
				sb.append( product.getProductId( ) ).append( "," );
			}
		}
		if ( sb.length( ) > 0 ) {
			sb.delete( sb.length( ) - 1, sb.length( ) );
		}
		return sb.toString( );
	}
	/**
	 * Builds {"userId", "supplierList":[{supplierId, isYunFee "1", supplier, giftitemIdAll, yhMsg,
	 * itemList:[{comId, count, specmodelId}]}]} from the cart's checked products. Gift and
	 * discount values come from the matching confirmation supplier.
	 */
	private String createOrderConfirmParamsJson( List<CartServiceProvider> cartServiceProviders, List<OrderConfirmServiceProvider> orderConfirmServiceProviders ) {
		Map params = new HashMap( );
		params.put( "userId", sharedPreference.getString( "USER_ID" ) );
		List<Map> supplierList = new ArrayList<Map>( );
		for ( int i = 0; i < cartServiceProviders.size( ); i++ ) {
			CartServiceProvider cartServiceProvider = cartServiceProviders.get( i );
			// The confirmation lists only the suppliers with checked goods: take this supplier's own entry.
			OrderConfirmServiceProvider orderConfirmServiceProvider = null;
			// If more than one entry has the same supplier id, the last match wins.
			for ( OrderConfirmServiceProvider provider : orderConfirmServiceProviders ) {
				if ( provider.getSupplierId( ).equals( cartServiceProvider.getSUPPLIERID( ) ) ) {
					orderConfirmServiceProvider = provider;
				}
			}
			if ( null == orderConfirmServiceProvider ) {
				continue;
			}
			Map cartServiceProviderMap = new HashMap( );
			cartServiceProviderMap.put( "supplierId", cartServiceProvider.getSUPPLIERID( ) );
			cartServiceProviderMap.put( "isYunFee", "1" );
			cartServiceProviderMap.put( "supplier", cartServiceProvider.getSUPPLIER( ) );
			cartServiceProviderMap.put( "giftitemIdAll", getGiftStr( orderConfirmServiceProvider.getCommodityList( ) ) );
			String yhMsg = "";
			if ( "2".equals( orderConfirmServiceProvider.getDiscountType( ) ) ) {
				yhMsg = "2_" + orderConfirmServiceProvider.getDiscountId( );
			} else if ( "1".equals( orderConfirmServiceProvider.getDiscountType( ) ) ) {
				yhMsg = "1_" + orderConfirmServiceProvider.getDiscountId( );
			}
			cartServiceProviderMap.put( "yhMsg", yhMsg );
			List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>( );
			List<CartProduct> cartProducts = cartServiceProvider.getCommodityList( );
			for ( CartProduct cartProduct : cartProducts ) {
				// The itemList key is added only after the first checked product. So a supplier
				// with nothing checked has no itemList, and the loop below removes it.
				if ( cartProduct.isCheck( ) ) {
					Map<String, Object> itemListMap = new HashMap<String, Object>( );
					itemListMap.put( "comId", cartProduct.getCOMID( ) );
					itemListMap.put( "count", cartProduct.getPRODUCTCOUNT( ) );
					itemListMap.put( "specmodelId", cartProduct.getSPECMODELID( ) );
					itemList.add( itemListMap );
					cartServiceProviderMap.put( "itemList", itemList );
				}
			}
			supplierList.add( cartServiceProviderMap );
		}
		// 去掉没有选中商品的供应商
		for ( int i = 0; i < supplierList.size( ); i++ ) {
			List<Map<String, Object>> itemList = (List<Map<String, Object>>) supplierList.get( i ).get( "itemList" );
			if ( null == itemList ) {
				// Stepping i back after a removal keeps the next supplier from being skipped,
				// since it has moved into slot i.
				supplierList.remove( i );
				i--;
			}
		}
		params.put( "supplierList", supplierList );
		// An empty list gives "" instead of JSON. The cart re-confirmation still sends it.
		if ( null == supplierList || supplierList.size( ) == 0 ) {
			return "";
		} else {
			return JSONObject.toJSON( params ).toString( );
		}
	}
	/**
	 * 立即购买时根据赠品或优惠重新确认订单
	 * 
	 * @param userId
	 * @param comId
	 * @param specModelId
	 * @param giftitemIdAll
	 * @param num
	 * @param yhMsg
	 * @param from
	 */
	@Background
	void buyCommodityNowByYH( String userId, String comId, String specModelId, String giftitemIdAll, String num, String yhMsg, String from ) {
		try {
			showProgressDialogUi( );
			Result<OrderConfirmBuyResult> buyResult = clientWrapper.buyCommodityNowByYH( userId, comId, specModelId, num, giftitemIdAll, yhMsg, getField( ) );
			// A coupon change always refreshes the item list. A gift change refreshes it only when
			// a discount is set, so a gift-only change keeps the gift options already chosen.
			if ( "coupon".equals( from ) ) {
				buyCommodityNowByYHUi( buyResult, true );
			} else if ( "gift".equals( from ) ) {
				if ( StringUtils.isNotNull( yhMsg ) ) {
					buyCommodityNowByYHUi( buyResult, true );
				} else {
					buyCommodityNowByYHUi( buyResult, false );
				}
			}
		} catch ( JSONException e ) {
			exceptionDismissUi( );
			e.printStackTrace( );
		} catch ( Exception e ) {
			exceptionDismissUi( );
			e.printStackTrace( );
		}
	}
	/**
	 * 更新立即购买的运费及赠品信息
	 * 
	 * @param buyResult
	 */
	@UiThread
	void buyCommodityNowByYHUi( Result<OrderConfirmBuyResult> buyResult, boolean refreshItemList ) {
		try {
			if ( buyResult.getCode( ) == 0 ) {
				// 设置满包邮信息
				// 满包邮金额
				orderConfirmResult.getSupplierList( ).get( 0 ).setYunFeemby( buyResult.getResult( ).getYunFeemby( ) );
				orderConfirmResult.getSupplierList( ).get( 0 ).setTotalYunFeemby( buyResult.getResult( ).getTotalYunFeemby( ) );
				orderConfirmResult.getSupplierList( ).get( 0 ).setTotalYunFee( buyResult.getResult( ).getYunFee( ) );
				if ( refreshItemList ) {
					orderConfirmResult.getSupplierList( ).get( 0 ).setItemList( buyResult.getResult( ).getItemList( ) );
				}
				// Rebuilt from the activity list and then re-totalled, as in the cart handler. The
				// invoice rate is applied when an invoice exists.
				adapter = new OrderConfirmAdapter( this, orderConfirmServiceProviders, from );
				listView.setAdapter( adapter );
				if ( null != invoiceResult ) {
					this.taxCalculation( invoiceResult.getTax( ) );
					adapter.setTax( invoiceResult.getTax( ) );
				} else {
					this.taxCalculation( new BigDecimal( 0 ) );
				}
			} else {
				Toast.makeText( this, buyResult.getMessage( ), Toast.LENGTH_SHORT ).show( );
			}
		} finally {
			this.dismiss( );
		}
	}
	/**
	 * Turns a buy-now result into the confirmation shape: one supplier with one product and a kind
	 * count of 1.
	 */
	private OrderConfirmResult transformationOrderConfirmResult( OrderConfirmBuyResult orderConfirmBuyResult ) {
		OrderConfirmResult orderConfirmResult = new OrderConfirmResult( );
		orderConfirmResult.setTakeDeliveryAddress( orderConfirmBuyResult.getTakeDeliveryAddress( ) );
		List<OrderConfirmServiceProvider> supplierList = new ArrayList<OrderConfirmServiceProvider>( );
		OrderConfirmServiceProvider orderConfirmServiceProvider = new OrderConfirmServiceProvider( );
		orderConfirmServiceProvider.setKindCount( new BigDecimal( 1 ) );
		orderConfirmServiceProvider.setSupplier( orderConfirmBuyResult.getSupplier( ) );
		orderConfirmServiceProvider.setSupplierId( orderConfirmBuyResult.getSupplierId( ) );
		orderConfirmServiceProvider.setTotalCount( orderConfirmBuyResult.getBuyNumber( ) );
		// 是否满包邮
		if ( 1 == orderConfirmBuyResult.getIsMBYFlag( ) ) {
			orderConfirmServiceProvider.setTotalPrice( orderConfirmBuyResult.getTotalPrice( ) );
		} else {
			orderConfirmServiceProvider.setTotalPrice( orderConfirmBuyResult.getTotalPrice( ).subtract( orderConfirmBuyResult.getYunFee( ) ) );
		}
		orderConfirmServiceProvider.setTotalYunFee( orderConfirmBuyResult.getYunFee( ) );
		orderConfirmServiceProvider.setCardMsg( orderConfirmBuyResult.getCardMsg( ) );
		orderConfirmServiceProvider.setCouponList( orderConfirmBuyResult.getCouponList( ) );
		orderConfirmServiceProvider.setIsRevenue( orderConfirmBuyResult.getIsRevenue( ) );
		orderConfirmServiceProvider.setIsMBYFlag( orderConfirmBuyResult.getIsMBYFlag( ) );
		// 设置满包邮信息
		// 满包邮金额
		orderConfirmServiceProvider.setYunFeemby( orderConfirmBuyResult.getYunFeemby( ) );
		orderConfirmServiceProvider.setTotalYunFeemby( orderConfirmBuyResult.getTotalYunFeemby( ) );
		orderConfirmServiceProvider.setItemList( orderConfirmBuyResult.getItemList( ) );
		// 设置是否为首单
		orderConfirmServiceProvider.setIsFirstFlag( orderConfirmBuyResult.getIsFirstFlag( ) );
		// 设置首单立减金额
		orderConfirmServiceProvider.setFirstDiscount( orderConfirmBuyResult.getFirstDiscount( ) );
		// 设置首单满减的面额
		orderConfirmServiceProvider.setSdjThreshold( orderConfirmBuyResult.getSdjThreshold( ) );
		List<OrderconfirmProduct> commodityList = new ArrayList<OrderconfirmProduct>( );
		OrderconfirmProduct orderconfirmProduct = new OrderconfirmProduct( );
		orderconfirmProduct.setComTotalPrice( orderConfirmBuyResult.getXjPrice( ) );
		orderconfirmProduct.setPrice( orderConfirmBuyResult.getRetailPrice( ) );
		orderconfirmProduct.setProductCount( orderConfirmBuyResult.getBuyNumber( ) );
		orderconfirmProduct.setProductId( orderConfirmBuyResult.getComId( ) );
		orderconfirmProduct.setProductName( orderConfirmBuyResult.getProductName( ) );
		orderconfirmProduct.setSpecModel( orderConfirmBuyResult.getSpecModel( ) );
		orderconfirmProduct.setSpecModelId( orderConfirmBuyResult.getSpecModelId( ) );
		// The stock number is set to the buy quantity, not read from the server result.
		orderconfirmProduct.setStoreNum( orderConfirmBuyResult.getBuyNumber( ) );
		orderconfirmProduct.setIsRevenue( orderConfirmBuyResult.getIsRevenue( ) );
		commodityList.add( orderconfirmProduct );
		orderConfirmServiceProvider.setCommodityList( commodityList );
		supplierList.add( orderConfirmServiceProvider );
		orderConfirmResult.setSupplierList( supplierList );
		return orderConfirmResult;
	}
	/**
	 * Re-confirms a combo suit after a discount or gift change. Its result goes through the same
	 * UI-thread handler as the cart path, with the item list always refreshed.
	 */
	@Background
	void orderConfirmByShoppingCarZhtcByYH( String userId, String supplierId, String zhtcActId, String selectedItems, String yhMsg, String giftItemIdAll, String from, int editPosition ) {
		try {
			showProgressDialogUi( );
			Result<OrderConfirmResult> result = clientWrapper.orderConfirmByShoppingCarZhtcByYH( userId, supplierId, zhtcActId, selectedItems, yhMsg, giftItemIdAll, getField( ) );
			if ( "gift".equals( from ) ) {
				orderConfirmByShoppingCarByYHUiThread( result, true, editPosition );
			} else if ( "coupon".equals( from ) ) {
				orderConfirmByShoppingCarByYHUiThread( result, true, editPosition );
			}
		} catch ( JSONException e ) {
			exceptionDismissUi( );
			e.printStackTrace( );
		} catch ( Exception e ) {
			exceptionDismissUi( );
			e.printStackTrace( );
		}
	}
	/**
	 * Lists every non-gift product as id_spec_1, joined with commas. For example, "A_s1_1,B_s2_1".
	 */
	private String getSelectedItems( ) {
		StringBuilder sb = new StringBuilder( );
		for ( OrderConfirmServiceProvider orderConfirm : orderConfirmServiceProviders ) {
			List<OrderconfirmProduct> orderconfirmProducts = orderConfirm.getCommodityList( );
			for ( OrderconfirmProduct product : orderconfirmProducts ) {
				if ( product.isGift( ) ) {
					continue;
				}
				sb.append( product.getProductId( ) ).append( "_" ).append( product.getSpecModelId( ) ).append( "_" ).append( "1" ).append( "," );
			}
		}
		// Drops the comma after the last entry.
		sb.deleteCharAt( sb.length( ) - 1 );
		return sb.toString( );
	}
}
