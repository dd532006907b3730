/*
 * Shows a presale order's confirmation screen, built from an OrderConfirmResult passed in the
 * launching intent. The user can change the delivery address, the invoice and each supplier's
 * discount through child screens. Each child screen returns through onActivityResult, which
 * updates the stored state and, for invoice and discount, reruns taxCalculation so the price
 * summary matches the new tax rate or discount. Submitting first copies the current state into the
 * request string fields, then sends them on a background thread and handles the reply on the UI
 * thread. The supplier list is shown by OrderConfirmAdapter, and its entries are changed in place
 * by the discount and tax code.
 */
package com.renbezo.b2b.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.address.ShippingAddressActivity_;
import com.renbezo.b2b.activity.cashier.CashierActivity_;
import com.renbezo.b2b.activity.invoice.InvoiceActivity_;
import com.renbezo.b2b.adapter.OrderConfirmAdapter;
import com.renbezo.b2b.bean.Address;
import com.renbezo.b2b.bean.InvoiceResult;
import com.renbezo.b2b.bean.OrderConfirmResult;
import com.renbezo.b2b.bean.OrderConfirmServiceProvider;
import com.renbezo.b2b.bean.OrderconfirmProduct;
import com.renbezo.b2b.bean.PresellOrderConfirm;
import com.renbezo.b2b.bean.UseDiscount;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;

import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.presell_order_confirm)
public class PresellOrderConfirmActivity extends B2BBaseActivity {
	
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	
	@ViewById(R.id.title_text)
	TextView title_text;
	
	@ViewById(R.id.title_back)
	ImageView title_back;
	
	@ViewById(R.id.presell_order_confirm_consignee_address)
	TextView consigneeAddress;
	
	@ViewById(R.id.presell_order_confirm_consignee_name)
	TextView consigneeName;
	
	@ViewById(R.id.presell_order_confirm_consignee_phone)
	TextView consigneePhone;
	
	@ViewById(R.id.order_onfirm_invoice_type_name)
	TextView invoiceTypeName;
	
	@ViewById(R.id.order_onfirm_invoice_company)
	TextView invoiceCompany;
	
	@ViewById(R.id.order_onfirm_invoice_content)
	TextView invoiceContent;
	
	@ViewById(R.id.presell_order_confirm_total)
	TextView total;
	
	@ViewById(R.id.presell_order_confirm_total_price)
	TextView totalPrice;
	
	@ViewById(R.id.presell_order_confirm_total_tax)
	TextView totalTax;
	
	@ViewById(R.id.presell_order_confirm_total_discount)
	TextView totalDiscount;
	
	@ViewById(R.id.presell_order_confirm_total_freight)
	TextView totalFreight;
	
	@ViewById(R.id.presell_order_confirm_retainage)
	TextView retainage;

	@ViewById(R.id.presell_order_confirm_real_payment)
	TextView realPayment;
	
	/**
	 * Read from the intent in afterViews; every later step dereferences it, so the activity needs
	 * that extra to be present.
	 */
	private OrderConfirmResult orderConfirmResult;
	
	/**
	 * The supplier list that taxCalculation walks; after a discount is chosen it is replaced by
	 * the adapter's list so both work on the same entries.
	 */
	private List<OrderConfirmServiceProvider> orderConfirmServiceProviders;
	
	/**
	 * Null means no invoice is wanted: submitOrderConfirm then sends fpRadio "0" and empty invoice
	 * fields, and tax is computed at rate zero.
	 */
	private InvoiceResult invoiceResult;

	@ViewById(R.id.presell_order_confirm_list)
	MyListView listView;
	
	private OrderConfirmAdapter adapter;
	
	/**
	 * Request parameters are filled by submitOrderConfirm just before sending; levelId and yhMoney
	 * are only set when a discount is picked, so they stay null otherwise.
	 */
	private String itemId;
	
	private String num;
	
	private String addressId;
	 
	private String remarkStr;

	private String levelId ;
	
	private String yhMoney;
	
	private String yhMsg;
	
	private String fpRadio;
	
	private String fpContent;
	
	private String fpTax;
	
	private String fpCompanyName;
	
	private String invoiceId;
	
	@Click(R.id.title_back)
	void back() {
		finish();
	}
	
	@Click(R.id.presell_order_confirm_address)
	void selectAddress() {
		// Opens the address picker only after the order data has loaded; the chosen address comes
		// back under request code 2.
		if (orderConfirmResult != null) {
			ShippingAddressActivity_.intent(this).extra("from", "orderConfirm").startForResult(2);
		}
	}
	
	@Click(R.id.presell_order_confirm_invoice_layout)
	void toInvoice() {
		// Passes the current invoice so the invoice screen can show it; either way the answer
		// comes back under request code 10.
		if (invoiceResult != null) {
			InvoiceActivity_.intent(this).extra("invoiceResult", invoiceResult).startForResult(10);
		} else {
			InvoiceActivity_.intent(this).startForResult(10);
		}
	}
	
	@Click(R.id.presell_order_confirm_submit)
	void submit() {
		// Must run first: it fills the fields that the next call reads, and the request reads them
		// as they are at this moment.
		submitOrderConfirm();
		buyOtbOrderConfirm(sharedPreference.getString("USER_ID"), itemId, num, addressId, remarkStr, levelId, yhMoney, fpRadio, 
				invoiceId, fpCompanyName, fpContent, fpTax);
	}
	
	@AfterViews
	void afterViews() {
		title_text.setText("确认订单");
		title_back.setVisibility(View.VISIBLE);
		// The adapter must exist before taxCalculation runs, and tax starts at rate zero because
		// no invoice has been chosen yet.
		orderConfirmResult = (OrderConfirmResult) getIntent().getSerializableExtra("orderConfirmResult");
		orderConfirmServiceProviders = orderConfirmResult.getSupplierList();
		setAddressUi(orderConfirmResult.getTakeDeliveryAddress());
		adapter = new OrderConfirmAdapter(this, orderConfirmServiceProviders);
		listView.setAdapter(adapter);
		taxCalculation(new BigDecimal(0));
	}
	
	private void setAddressUi(Address address) {
		// Province, city and street are joined with no separator.
		consigneeAddress.setText(address.getProvince()+address.getCity()+address.getAddress());
    	consigneeName.setText("收货人："+address.getUserName());
    	consigneePhone.setText(address.getPhone());
	}
	
	
	/**
	 * 订单税费计算
	 * @param rate
	 */
	private void taxCalculation(BigDecimal rate) {
		// Recomputes every supplier's discount and tax in place, then writes the summed price,
		// tax, discount and freight to the summary views. Example for one supplier with total
		// price 200, discount type "1" and discount 8: discount = 200 − 200 × 8 / 10 = 40, and
		// with isRevenue "0" and rate 0.06, tax = (200 − 40) × 0.06 = 9.6. An isRevenue value
		// other than "0" or "1" leaves the supplier's previous tax untouched, and that value is
		// still added to the total.
		adapter.getProductTotalAmount();
		BigDecimal dicountTotalBigDecimal = new BigDecimal("0");
		BigDecimal totalPriceBigDecimal = new BigDecimal("0");
		BigDecimal totalTaxBigDecimal = new BigDecimal("0");
		BigDecimal totalYunFeeBigDecimal = new BigDecimal("0");
		for (int i = 0; i < orderConfirmServiceProviders.size(); i++) {
			OrderConfirmServiceProvider orderConfirmServiceProvider = orderConfirmServiceProviders.get(i);
			totalPriceBigDecimal = totalPriceBigDecimal.add(orderConfirmServiceProvider.getTotalPrice());
			if ("1".equals(orderConfirmServiceProvider.getDiscountType())) {
				// 折扣总和 = (商品总金额 - （商品总金额 × 等级折扣）/10)
				orderConfirmServiceProvider.setTotalDiscount(orderConfirmServiceProvider.getTotalPrice().subtract(orderConfirmServiceProvider.getTotalPrice()
						.multiply(orderConfirmServiceProvider.getDiscount()).divide(new BigDecimal(10))));
			} else if ("2".equals(orderConfirmServiceProvider.getDiscountType())) {
				// Type "2" is a fixed reduction, taken as is from the reduce amount.
				orderConfirmServiceProvider.setTotalDiscount(orderConfirmServiceProvider.getReduceAmount());
			} else {
				orderConfirmServiceProvider.setTotalDiscount(new BigDecimal("0"));
			}
			if ("0".equals(orderConfirmServiceProvider.getIsRevenue())) {
				// 税费 = (原价 — 折扣) × 税率
				orderConfirmServiceProvider.setTotalTax(orderConfirmServiceProvider.getTotalPrice()
						.subtract(orderConfirmServiceProvider.getTotalDiscount()).multiply(rate));
			} else if ("1".equals(orderConfirmServiceProvider.getIsRevenue())) {
				orderConfirmServiceProvider.setTotalTax(new BigDecimal("0"));
			}
			
			// Totals are read back from the list after the setters above, so they include this
			// pass's discount and tax.
			totalTaxBigDecimal = totalTaxBigDecimal.add(orderConfirmServiceProviders.get(i).getTotalTax());
			totalYunFeeBigDecimal = totalYunFeeBigDecimal.add(orderConfirmServiceProviders.get(i).getTotalYunFee());
			dicountTotalBigDecimal = dicountTotalBigDecimal.add(orderConfirmServiceProviders.get(i).getTotalDiscount());
		}
		
		totalPrice.setText("￥" +PriceFormatUtil.keepTwoDecimal(totalPriceBigDecimal).toString());
		totalTax.setText("+￥" +PriceFormatUtil.keepTwoDecimal(totalTaxBigDecimal.toString()));
		totalDiscount.setText("-￥" + PriceFormatUtil.keepTwoDecimal(dicountTotalBigDecimal));
		totalFreight.setText("+￥" + PriceFormatUtil.keepTwoDecimal(totalYunFeeBigDecimal.toString()));
		total.setText("x"+getOrderProductCount(orderConfirmResult.getSupplierList()));
		//尾款与订金计算
		retainage.setText(totalPriceBigDecimal.add(totalTaxBigDecimal).subtract(dicountTotalBigDecimal).add(totalYunFeeBigDecimal).subtract(orderConfirmServiceProviders.get(0).getCommodityList().get(0).getComTotalPrice())+"");
		realPayment.setText("付定金：￥" +PriceFormatUtil.keepTwoDecimal(orderConfirmServiceProviders.get(0).getCommodityList().get(0).getComTotalPrice()));
	}
	
	/**
	 * 优惠信息拼接
	 * @param getOrderConfirmServiceProviders
	 * @return
	 */
	private String joinDiscountInfo (List<OrderConfirmServiceProvider> getOrderConfirmServiceProviders) {
		// Builds entries of the form supplierId_discountType_discountId, only for suppliers with a
		// discount id. A comma goes after each entry except when it belongs to the last supplier.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < orderConfirmServiceProviders.size(); i++) {
			if (StringUtils.isNotNull(orderConfirmServiceProviders.get(i).getDiscountId())) {
				// 拼接优惠信息
				sb.append(orderConfirmServiceProviders.get(i).getSupplierId()).append("_")
				.append(orderConfirmServiceProviders.get(i).getDiscountType()).append("_")
				.append(orderConfirmServiceProviders.get(i).getDiscountId());
				if (i != orderConfirmServiceProviders.size()-1) {
					sb.append(",");
				}
			}
		}
		System.out.println("优惠信息拼接：" + sb.toString());
		return sb.toString();
	}
	
	/**
	 * 获取订单的产品个数
	 * @param orderConfirmServiceProviders
	 * @return
	 */
	private BigDecimal getOrderProductCount(List<OrderConfirmServiceProvider> orderConfirmServiceProviders) {
		// Sums each supplier's total count and shows it after "x" in the summary.
		BigDecimal orderProductCount = new BigDecimal(0);
		for (int i = 0; i < orderConfirmServiceProviders.size(); i++) {
			orderProductCount = orderProductCount.add(orderConfirmServiceProviders.get(i).getTotalCount());
		}
		return orderProductCount;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获取到发票信息返回
		if (requestCode == 10 && resultCode == 0 && data != null) {
			invoiceResult = (InvoiceResult) data.getSerializableExtra("invoiceResult");
			String[] invoiceContets = invoiceResult.getInvoiceContents();
			
			if (invoiceContets == null) {
				invoiceContent.setText(invoiceResult.getTaxNumber());
			} else {
				String invoiceContentStr = "";
				for (int i = 0; i < invoiceContets.length; i++) {
					invoiceContentStr += invoiceContets[i] +",";
				}
				invoiceContentStr = invoiceContentStr.subSequence(0, invoiceContentStr.length()-1).toString();
				invoiceContent.setText(invoiceContentStr);
			}
			invoiceCompany.setText(invoiceResult.getCompanyName());
			invoiceTypeName.setText(invoiceResult.getInvoiceType());
			taxCalculation(invoiceResult.getTax());
		} else if (requestCode == 10 && resultCode == 10) {
			invoiceResult = null;
			invoiceCompany.setText("不需要发票");
			invoiceTypeName.setText("");
			invoiceContent.setText("");
			taxCalculation(new BigDecimal("0"));
		} else if (requestCode == 20 && resultCode == 20 && data != null) {
			UseDiscount useDiscount = (UseDiscount) data.getSerializableExtra("useDiscount");
			// A position of -1, meaning the extra is missing, skips the update, because it is used
			// to index the adapter's supplier list.
			int fromPosition = data.getIntExtra("position", -1);
			if (-1 != fromPosition) {
				OrderConfirmServiceProvider orderConfirmServiceProvider = adapter.getOrderConfirmServiceProviders().get(fromPosition);
				orderConfirmServiceProvider.setDiscountName(useDiscount.getName());
				orderConfirmServiceProvider.setDiscountId(useDiscount.getId());
				adapter.setId(useDiscount.getId());
				// A coupon becomes a fixed reduction, type "2", and its amount is sent as yhMoney.
				// Anything else becomes a rate discount, type "1", and its id is sent as levelId.
				if (useDiscount.isCoupon()) {
					orderConfirmServiceProvider.setDiscountType("2");
					orderConfirmServiceProvider.setReduceAmount(useDiscount.getMoney());
					yhMoney = useDiscount.getMoney()+"";
				} else {
					orderConfirmServiceProvider.setDiscountType("1");
					orderConfirmServiceProvider.setDiscount(useDiscount.getDiscount());
					levelId = useDiscount.getId();
				}
				// Points this activity at the adapter's list so taxCalculation recomputes the
				// entries the adapter displays. The current invoice rate is kept, or zero if there
				// is no invoice.
				setOrderConfirmServiceProviders(adapter.getOrderConfirmServiceProviders());
				if (invoiceResult != null) {
					taxCalculation(invoiceResult.getTax());
				} else {
					taxCalculation(new BigDecimal("0"));
				}
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == 2 && resultCode == 2 && data != null) {
			// The new address is stored on the result as well as shown, because submitOrderConfirm
			// reads its id from there.
			Address address = (Address) data.getSerializableExtra("address");
			orderConfirmResult.setTakeDeliveryAddress(address);
			setAddressUi(address);
		}
	}
	
	private void submitOrderConfirm(){
		List<OrderConfirmServiceProvider> orderConfirmServiceProviders = orderConfirmResult.getSupplierList();
		// The remark comes from the first supplier only.
		remarkStr = orderConfirmServiceProviders.get(0).getRemark();//备注
		addressId = orderConfirmResult.getTakeDeliveryAddress().getId();//地址id
		
		// Each pass overwrites num and itemId, so they end up holding the last product of the last
		// supplier.
		for (int i = 0; i < orderConfirmServiceProviders.size(); i++) {
			List<OrderconfirmProduct> orderconfirmProducts = orderConfirmServiceProviders.get(i).getCommodityList();
			for (OrderconfirmProduct orderconfirmProduct : orderconfirmProducts) {
				num = orderconfirmProduct.getProductCount().toString();//产品的个数
				itemId = orderconfirmProduct.getProductId();//产品的id
			}
		}
		
		yhMsg = joinDiscountInfo(orderConfirmServiceProviders);
		
		if (invoiceResult == null) {
			fpRadio = "0";
			fpContent = "";//发票内容
			fpTax = "";//纳税人识别号
			fpCompanyName = "";//公司名称
			invoiceId = "";
		} else {
			fpRadio = "1";//是否需要发票
			//发票内容
			if (invoiceResult.getInvoiceContents() != null) {
				StringBuffer contentSb = new StringBuffer();
				for (String content : invoiceResult.getInvoiceContents()) {
					contentSb.append(content).append(",");
				}
				fpContent = contentSb.substring(0, contentSb.length()-1).toString();
			} else {
				fpContent = "";
			}
			
			fpTax = invoiceResult.getTaxNumber();//纳税人识别号
			fpCompanyName = invoiceResult.getCompanyName();//公司名称
			invoiceId = invoiceResult.getId();
		}
		System.out.println("预售提交订单参数");
		System.out.println("<--------------start");
		System.out.println("itemId: " +itemId);
		System.out.println("num:" +num);
		System.out.println("remark:" +remarkStr);
		System.out.println("levelId" +levelId);
		System.out.println("yhMoney" +yhMoney);
		System.out.println("fpRadio:" +fpRadio);
		System.out.println("fpContent:" +fpContent);
		System.out.println("fpTax:" +fpTax);
		System.out.println("fpCompanyName:" +fpCompanyName);
		System.out.println("invoiceType:" +invoiceId);
		System.out.println("<--------------end");
		
		
	}
	
	@Background
	void buyOtbOrderConfirm(String userId,String itemId,String num,String addressId,String remark,
			String levelId,String yhMoney,String fpRadio,String invoiceType,String fpCompanyName,String fpContent,String fpTax) {
		try {
			showProgressDialogUi();
			// The invoice id is sent in the invoiceType slot.
			Result<PresellOrderConfirm> result = clientWrapper.buyOtbOrderConfirm(userId, itemId, num, addressId, remark,
					levelId, yhMoney, fpRadio, invoiceType, fpCompanyName, fpContent, fpTax, getField());
			buyOtbOrderConfirmUi(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	@UiThread
	void buyOtbOrderConfirmUi(Result<PresellOrderConfirm> result) {
		try {
			// Code 0 is success: the cashier opens with the returned order ids and "presell" as
			// its source, and this screen closes. Otherwise the server message is shown. The
			// progress dialog is dismissed in both cases.
			if (result.getCode() == 0) {
				Intent intent = new Intent();
				intent.putExtra("orderId", result.getResult().getIds());
				intent.putExtra("from", "presell");
				CashierActivity_.intent(this).extras(intent).start();
				finish();
			} else {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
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
		Toast.makeText(this, "提交订单失败，请重试", Toast.LENGTH_LONG).show();
	}
	
	public List<OrderConfirmServiceProvider> getOrderConfirmServiceProviders() {
		return orderConfirmServiceProviders;
	}

	public void setOrderConfirmServiceProviders(
			List<OrderConfirmServiceProvider> orderConfirmServiceProviders) {
		this.orderConfirmServiceProviders = orderConfirmServiceProviders;
	}
}
