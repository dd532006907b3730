/*
 * Renders the order-confirmation screen as one row per supplier, each showing the supplier name, a
 * nested product list, freight, tax, a subtotal, an optional gift entry, an optional discount
 * entry and an editable remark. getView derives the money values from the row's
 * OrderConfirmServiceProvider, the `from` mode chosen at construction and the shared `tax` rate
 * given through setTax, which redraws every row. Tapping the gift or discount entry starts a
 * result-returning screen with request code 30 or 20 and the row position, so the caller can
 * update that provider. Remarks typed by the user are written back into the provider objects, and
 * getProductTotalAmount sums product prices over all providers.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbezo.b2b.activity.discount.DiscountInfoActivity_;
import com.renbezo.b2b.activity.promotion.SalesPromotionListActivity_;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.CardMsg;
import com.renbezo.b2b.bean.ComCouponInfo;
import com.renbezo.b2b.bean.OrderConfirmServiceProvider;
import com.renbezo.b2b.bean.OrderconfirmProduct;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.Utils;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 订单确认适配器
 */
public class OrderConfirmAdapter extends BaseAdapter {

	/**
	 * Used for inflating, for building the nested product adapter and for launching the gift and
	 * discount screens; the nested adapter casts it to Activity, so it must be one.
	 */
	private Context context;	

	private LayoutInflater inflater;

	/**
	 * Reassigned at the start of each getView call and only read within that call.
	 */
	private Holder holder;

	/**
	 * Backing list; getCount, getItem and both click handlers index into it by position, so it
	 * must be non-null.
	 */
	private List<OrderConfirmServiceProvider> orderConfirmServiceProviders;

	/**
	 * Replaced by a fresh adapter each time any row is bound, so it refers to the most recently
	 * bound row's products.
	 */
	private OrderConfirmProductAdapter orderConfirmProductAdapter;

	/**
	 * Rate multiplied into the taxable amount in getView; it starts at zero, so every tax line
	 * reads 0.00 until setTax supplies a rate.
	 */
	private BigDecimal tax;

	// 购买商品总金额
	private BigDecimal productTotalAmount = new BigDecimal(0);

	/**
	 * Only stored and returned through getId and setId; nothing else in this adapter reads it.
	 */
	private String id;
	
	//是购物车结算还是直接购买标识
	private String from="default";

	/**
	 * View references of one supplier row, stored in the row view's tag so a recycled row skips
	 * the findViewById lookups.
	 */
	private static class Holder {
		TextView supplierName;
		TextView distribution;
		TextView freight;
		TextView tax;
		TextView subTotal;
		TextView discount;
		EditText msg;
		MyListView listView;
		RelativeLayout discountLayout;
		View line;
		LinearLayout giftLayout;
		TextView giftThreshold;
	}

	/**
	 * This form keeps `from` at "default", which matches none of the modes getView tests, so for a
	 * provider with IsMBYFlag 1 the subtotal stays "0.00" and the freight line is not set in that
	 * branch.
	 */
	public OrderConfirmAdapter(Context context, List<OrderConfirmServiceProvider> orderConfirmServiceProviders) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.orderConfirmServiceProviders = orderConfirmServiceProviders;
		tax = new BigDecimal(0);
	}
	
	/**
	 * `from` picks the freight figure used when IsMBYFlag is 1: "buyNow" reads getYunFeemby, while
	 * "cart" and "preferentialSuit" read getTotalYunFeemby.
	 */
	public OrderConfirmAdapter(Context context, List<OrderConfirmServiceProvider> orderConfirmServiceProviders,String from) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.orderConfirmServiceProviders = orderConfirmServiceProviders;
		tax = new BigDecimal(0);
		this.from=from;
	}

	public List<OrderConfirmServiceProvider> getOrderConfirmServiceProviders() {
		return orderConfirmServiceProviders;
	}

	/**
	 * Swaps the list without calling notifyDataSetChanged, so the caller must notify for the list
	 * view to redraw.
	 */
	public void setOrderConfirmServiceProviders(List<OrderConfirmServiceProvider> orderConfirmServiceProviders) {
		this.orderConfirmServiceProviders = orderConfirmServiceProviders;
	}

	@Override
	public int getCount() {
		return orderConfirmServiceProviders.size();
	}

	@Override
	public OrderConfirmServiceProvider getItem(int position) {
		return orderConfirmServiceProviders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates and caches the row views only on first use; a recycled view brings its Holder
		// back from the tag.
		if (convertView == null) {
			this.holder = new Holder();
			convertView = inflater.inflate(R.layout.order_confirm_item, null);
			this.holder.distribution = (TextView) convertView.findViewById(R.id.order_confirm_item_distribution);
			this.holder.freight = (TextView) convertView.findViewById(R.id.order_confirm_item_freight);
			this.holder.tax = (TextView) convertView.findViewById(R.id.order_confirm_item_tax);
			this.holder.listView = (MyListView) convertView.findViewById(R.id.order_confirm_item_list);
			this.holder.msg = (EditText) convertView.findViewById(R.id.order_confirm_item_msg);
			this.holder.subTotal = (TextView) convertView.findViewById(R.id.order_confirm_item_sub_total);
			this.holder.supplierName = (TextView) convertView.findViewById(R.id.order_confirm_item_supplier_name);
			this.holder.discount = (TextView) convertView.findViewById(R.id.order_confirm_item_discount);
			this.holder.discountLayout = (RelativeLayout) convertView.findViewById(R.id.order_confirm_item_discount_layout);
			this.holder.line = convertView.findViewById(R.id.order_confirm_item_discount_line);
			this.holder.giftLayout =  (LinearLayout) convertView.findViewById(R.id.order_confirm_item_gift_layout);
			this.holder.giftThreshold=(TextView) convertView.findViewById(R.id.order_confirm_item_gift_threshold);
			convertView.setTag(holder);
		} else {
			this.holder = (Holder) convertView.getTag();
		}

		final OrderConfirmServiceProvider serviceProvider = this.orderConfirmServiceProviders.get(position);
		// The gift entry appears only for a non-empty item list, and its threshold text is taken
		// from the first item.
		if (serviceProvider.getItemList()!=null && serviceProvider.getItemList().size()>0) {
			holder.giftLayout.setVisibility(View.VISIBLE);
			holder.giftThreshold.setText("满"+serviceProvider.getItemList().get(0).getThresholds()+"可领取赠品");
			holder.giftLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The extras carry the whole item list, a mode marker, the provider's get type
					// and this row's position, so the result under request code 30 can be applied
					// to the right provider.
					Intent src=new Intent();
					src.putExtra("itemList", (Serializable) serviceProvider.getItemList());
					src.putExtra("from", SalesPromotionListAdapter.FROM_CONFIRM_ORDER);
					src.putExtra("type", serviceProvider.getGetType());
					src.putExtra("position", position);
					SalesPromotionListActivity_.intent(context).extras(src ).startForResult(30);
				}
			});
		} else {
			holder.giftLayout.setVisibility(View.GONE);
		}

		this.holder.supplierName.setText(serviceProvider.getSupplier());
		// 计算购买商品总金额
		BigDecimal bigDecimal = getTotalPrice(serviceProvider.getCommodityList());

		// Subtotal is the product sum plus freight minus total discount plus total tax, shown with
		// two decimals after ￥; e.g. products 100, freight 10, discount 5, tax 6 gives "￥111.00".
		// If IsMBYFlag is 1 and `from` matches none of the three modes, it keeps this initial
		// "0.00" without the ￥ sign.
		String subtotal="0.00";
		if(serviceProvider.getIsMBYFlag()==1){
			
			if("buyNow".equals(from))
				subtotal= "￥" + PriceFormatUtil.keepTwoDecimal(bigDecimal.add(serviceProvider.getYunFeemby()).subtract(serviceProvider.getTotalDiscount()).add(serviceProvider.getTotalTax())).toString();
			else if("cart".equals(from))
				subtotal= "￥" + PriceFormatUtil.keepTwoDecimal(bigDecimal.add(serviceProvider.getTotalYunFeemby()).subtract(serviceProvider.getTotalDiscount()).add(serviceProvider.getTotalTax())).toString();
			else if("preferentialSuit".equals(from))
				subtotal= "￥" + PriceFormatUtil.keepTwoDecimal(bigDecimal.add(serviceProvider.getTotalYunFeemby()).subtract(serviceProvider.getTotalDiscount()).add(serviceProvider.getTotalTax())).toString();
		}else{
			// Without the flag the full freight from getTotalYunFee is added whatever `from`
			// holds.
			subtotal= "￥" + PriceFormatUtil.keepTwoDecimal(bigDecimal.add(serviceProvider.getTotalYunFee()).subtract(serviceProvider.getTotalDiscount()).add(serviceProvider.getTotalTax())).toString();
		}
		
		// 共多少个商品与总价
		String numberAndTotalPrice = "共" + serviceProvider.getTotalCount() + "件商品　小计：" + subtotal;

		// Only the subtotal part of the combined count-and-subtotal text is recoloured.
		this.holder.subTotal.setText(Utils.setPartTextColor(context, numberAndTotalPrice, subtotal, "#DE3F1A"));

		
		// Debug output to stdout; the two reduced-freight values are null-checked, but
		// getTotalYunFee is used unchecked here and in the freight and subtotal lines, so it must
		// be non-null.
		if(serviceProvider.getYunFeemby()!=null)
			System.out.println("YunFeemby:"+PriceFormatUtil.keepTwoDecimal(serviceProvider.getYunFeemby()).toString());
		
		if(serviceProvider.getTotalYunFeemby()!=null)
			System.out.println("TotalYunFeemby:"+PriceFormatUtil.keepTwoDecimal(serviceProvider.getTotalYunFeemby()).toString());
		
		System.out.println("TotalYunFee:"+PriceFormatUtil.keepTwoDecimal(serviceProvider.getTotalYunFee()).toString());
		
		// With the flag set, the freight line first shows the reduced freight, then the second
		// setText reads that text back and appends the saving, full freight minus reduced; e.g.
		// full 20 and reduced 5 in buyNow mode gives "运费：5元（已优惠：15.00）".
		if(serviceProvider.getIsMBYFlag()==1){
			if("buyNow".equals(from)){
				holder.freight.setText("运费："+ serviceProvider.getYunFeemby().toString()+"元");
				holder.freight.setText(holder.freight.getText().toString()+"（已优惠："+ PriceFormatUtil.keepTwoDecimal(serviceProvider.getTotalYunFee().subtract(serviceProvider.getYunFeemby())).toString()+"）");
			}
			else if("cart".equals(from)){
				holder.freight.setText("运费："+ serviceProvider.getTotalYunFeemby().toString()+"元");
				holder.freight.setText(holder.freight.getText().toString()+"（已优惠："+ PriceFormatUtil.keepTwoDecimal(serviceProvider.getTotalYunFee().subtract(serviceProvider.getTotalYunFeemby())).toString()+"）");
			}
			else if("preferentialSuit".equals(from)){
				holder.freight.setText("运费："+ serviceProvider.getTotalYunFeemby().toString()+"元");
				holder.freight.setText(holder.freight.getText().toString()+"（已优惠："+ PriceFormatUtil.keepTwoDecimal(serviceProvider.getTotalYunFee().subtract(serviceProvider.getTotalYunFeemby())).toString()+"）");
			}
		}else{
			// Otherwise the full freight, to two decimals, is coloured inside the yunfree string
			// resource.
			holder.freight.setText(Utils.setPartTextColor(context, R.string.yunfree, PriceFormatUtil.keepTwoDecimal(serviceProvider.getTotalYunFee()).toString(), "#DE3F1A"));
		}
		// Tax is computed only when getIsRevenue is "0"; "1" and any other value leave this
		// "0.00".
		String taxStr="0.00";
		if ("0".equals(serviceProvider.getIsRevenue())) {
			BigDecimal taxBigDecimal = new BigDecimal(0);
			// Type "1" treats getDiscount as a rate out of 10: discount money is total minus
			// total×discount/10, and tax applies to what remains. E.g. total 100, discount 8, rate
			// 0.06: discount money 20, taxable 80, tax 4.80. A discount of zero or less leaves
			// 0.00.
			if("1".equals(serviceProvider.getDiscountType())){
				if(serviceProvider.getDiscount().compareTo(new BigDecimal(0))==1){
					BigDecimal dicountMoney=serviceProvider.getTotalPrice().subtract(serviceProvider.getTotalPrice().multiply(serviceProvider.getDiscount()).divide(new BigDecimal(10)));
					taxBigDecimal=serviceProvider.getTotalPrice().subtract(dicountMoney).multiply(tax);
					taxStr=PriceFormatUtil.keepTwoDecimal(taxBigDecimal).toString();
				}
			}
			
			else if("2".equals(serviceProvider.getDiscountType())){
				// Type "2" subtracts a flat reduction before applying the rate; e.g. 100 minus 30
				// at 0.06 gives 1.80, and a reduction of zero or less leaves 0.00.
				if(serviceProvider.getReduceAmount().compareTo(new BigDecimal(0))==1){
					taxBigDecimal=serviceProvider.getTotalPrice().subtract(serviceProvider.getReduceAmount()).multiply(tax);
					taxStr=PriceFormatUtil.keepTwoDecimal(taxBigDecimal).toString();
				}
			}
			else{
				// Any other discount type taxes the provider's whole getTotalPrice, a figure
				// separate from the commodity sum used for the subtotal.
				taxBigDecimal=serviceProvider.getTotalPrice().multiply(tax);
				taxStr=	PriceFormatUtil.keepTwoDecimal(taxBigDecimal).toString();
			}

		} else if ("1".equals(serviceProvider.getIsRevenue())) {
			taxStr = "0.00";
		}
		holder.tax.setText(Utils.setPartTextColor(context, R.string.tax, taxStr, "#DE3F1A"));
		// A new nested adapter per bind makes the inner list show this row's commodities rather
		// than those of the row the recycled view held before.
		this.orderConfirmProductAdapter = new OrderConfirmProductAdapter(context, serviceProvider.getCommodityList());
		holder.listView.setAdapter(orderConfirmProductAdapter);
		
		//使用优惠
		List<ComCouponInfo> couponList = this.orderConfirmServiceProviders.get(position).getCouponList();
		CardMsg cardMsg = this.orderConfirmServiceProviders.get(position).getCardMsg();
		
		// The discount entry appears when the provider has at least one coupon or its card message
		// has IsCard "1"; both the layout and its divider line are toggled together.
		if ((couponList != null && couponList.size()>0) || (cardMsg!=null && "1".equals(cardMsg.getIsCard()))) {
			holder.discountLayout.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);
			holder.discount.setText(this.orderConfirmServiceProviders.get(position).getDiscountName());
			holder.discountLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The handler reads the list at click time by position and passes coupons,
					// card message, the current discount id and the position under request code
					// 20.
					Intent intent=new Intent();
					intent.putExtra("couponList", (Serializable) orderConfirmServiceProviders.get(position).getCouponList());
					intent.putExtra("cardMsg", orderConfirmServiceProviders.get(position).getCardMsg());
					intent.putExtra("id", orderConfirmServiceProviders.get(position).getDiscountId());
					intent.putExtra("position", position);
					DiscountInfoActivity_.intent(context).extras(intent).startForResult(20);
				}
			});
		} else {
			holder.discountLayout.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		}

		// Before setText, the watcher left in the tag by this EditText's previous bind is removed;
		// otherwise setText would fire it and copy this row's remark into the row the view showed
		// before. The tag then holds the new watcher.
		if (holder.msg.getTag() instanceof TextWatcher) {
			holder.msg.removeTextChangedListener((TextWatcher) holder.msg.getTag());
		}
		holder.msg.setText(getItem(position).getRemark());
		TextWatcher msgWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				 // Each edit stores the full text as the provider's remark, so it survives
				 // scrolling and rebinding.
				 getItem(position).setRemark(s.toString());
			}
		};
		holder.msg.addTextChangedListener(msgWatcher);
		holder.msg.setTag(msgWatcher);

		return convertView;
	}

	/**
	 * 计算商品价格
	 */
	private BigDecimal getTotalPrice(List<OrderconfirmProduct> commodityList) {
		// Sums price × count over the commodities; an empty list gives 0 and the list must be
		// non-null. E.g. 2×12.50 plus 1×3 gives 28.00.
		BigDecimal totalPriceBigDeciaml = new BigDecimal(0);
		for (int i = 0; i < commodityList.size(); i++) {
			OrderconfirmProduct orderconfirmProduct = commodityList.get(i);
			totalPriceBigDeciaml = totalPriceBigDeciaml.add(orderconfirmProduct.getPrice().multiply(orderconfirmProduct.getProductCount()));
		}
		return totalPriceBigDeciaml;
	}

	public BigDecimal getProductTotalAmount() {
		// Reset before summing so repeated calls don't accumulate; the field is overwritten on
		// each call.
		productTotalAmount = new BigDecimal(0);
		for (OrderConfirmServiceProvider provider : orderConfirmServiceProviders) {
			productTotalAmount = productTotalAmount.add(getTotalPrice(provider.getCommodityList()));
		}
		return productTotalAmount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Fills the inner list of one supplier row with its products; one instance is created per bind
	 * of that row.
	 */
	public class OrderConfirmProductAdapter extends BaseAdapter {
		class Holder {
			private ImageView img;
			private TextView name;
			private TextView price;
			private TextView count;
			private TextView specModel;
			private TextView giftIcon;
		}

		private LayoutInflater inflater;

		private Holder holder;

		private List<OrderconfirmProduct> orderconfirmProducts;

		private B2BApplication b2bApplication;

		public OrderConfirmProductAdapter(Context context, List<OrderconfirmProduct> orderconfirmProducts) {
			inflater = LayoutInflater.from(context);
			this.orderconfirmProducts = orderconfirmProducts;
			// The context must be an Activity whose application is a B2BApplication, which
			// supplies the image display options.
			b2bApplication = (B2BApplication) ((Activity) context).getApplication();
		}

		@Override
		public int getCount() {
			return orderconfirmProducts.size();
		}

		@Override
		public Object getItem(int position) {
			return orderconfirmProducts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.order_confirm_product_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.order_confirm_product_item_img);
				holder.name = (TextView) convertView.findViewById(R.id.order_confirm_product_item_name);
				holder.price = (TextView) convertView.findViewById(R.id.order_confirm_product_item_price);
				holder.count = (TextView) convertView.findViewById(R.id.order_confirm_product_item_count);
				holder.specModel = (TextView) convertView.findViewById(R.id.order_confirm_product_item_spec_model);
				holder.giftIcon = (TextView)convertView.findViewById(R.id.order_confirm__product_item_gift_icon);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			OrderconfirmProduct orderconfirmProduct = orderconfirmProducts.get(position);
			// The gift marker is shown only for products flagged as gifts and hidden otherwise, so
			// recycled rows don't keep a stale marker.
			if (orderconfirmProduct.isGift()) 
				holder.giftIcon.setVisibility(View.VISIBLE);
			else
				holder.giftIcon.setVisibility(View.GONE);
			
			holder.name.setText(orderconfirmProduct.getProductName());
			holder.price.setText("￥" + PriceFormatUtil.keepTwoDecimal(orderconfirmProduct.getPrice()).toString());
			holder.specModel.setText("分类：" + orderconfirmProduct.getSpecModel());
			// Count is shown as "x" followed by the plain BigDecimal text, without two-decimal
			// formatting.
			holder.count.setText("x" + orderconfirmProduct.getProductCount().toString());

			// 使用ImageLoader显示图片
			ImageLoader.getInstance().displayImage(orderconfirmProduct.getImage(), holder.img, b2bApplication.getImageOptions());
			return convertView;
		}
	}

	public BigDecimal getTax() {
		return tax;
	}

	public void setTax(BigDecimal tax) {
		// Notifying makes every visible row recompute its tax line with the new rate.
		this.tax = tax;
		this.notifyDataSetChanged();
	}
}
