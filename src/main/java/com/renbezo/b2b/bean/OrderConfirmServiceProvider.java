/*
 * Serializable bean for one supplier's group within an order confirmation, holding its product
 * list, counts, freight, discounts, tax, coupons and first-order reduction data.
 * OrderConfirmResult keeps a list of these, and each one keeps a list of OrderconfirmProduct
 * entries. It has no logic, so the code filling it sets every total. reduceAmount, discount,
 * totalDiscount and totalTax start at zero and can be added to without a null check until a setter
 * replaces them, possibly with null; all other object fields start null.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderConfirmServiceProvider implements Serializable {
	private String supplier;
	private String supplierId;
	private BigDecimal totalPrice;
	/**
	 * kindCount and totalCount are BigDecimal and stay null until set, unlike the zero-initialised
	 * amounts below.
	 */
	private BigDecimal kindCount;
	private BigDecimal totalYunFee;
	private BigDecimal totalYunFeemby; //蒙标云仓订单运费
	/**
	 * new BigDecimal(0) has scale 0, so a fresh instance reports 0 rather than null; equals()
	 * against a value such as 0.00 returns false because the scales differ, while compareTo()
	 * returns 0.
	 */
	private BigDecimal reduceAmount = new BigDecimal(0);
	private BigDecimal totalCount;
	private BigDecimal discount = new BigDecimal(0);
	private BigDecimal totalDiscount = new BigDecimal(0);
	private BigDecimal totalTax = new BigDecimal(0);
	/**
	 * Both lists are stored and returned by reference, so edits made by a caller after setting
	 * them show up here.
	 */
	private List<OrderconfirmProduct> commodityList;
	private List<ComCouponInfo> couponList;
	private String discountId;
	private CardMsg cardMsg;
	/**
	 * These cardMsg accessors sit between field declarations; Java still initialises every
	 * instance field, including the zero defaults above, before any method can run.
	 */
	public CardMsg getCardMsg() {
		return cardMsg;
	}
	public void setCardMsg(CardMsg cardMsg) {
		this.cardMsg = cardMsg;
	}
	private String discountName;
	private String discountType;
	private String isRevenue;
	
	private String remark;
	private	int isMBYFlag;//是否蒙标云仓订单 1是
	private BigDecimal yunFeemby;
	/**
	 * Bean introspection names this property tranArrived through isTranArrived() and
	 * setTranArrived(); it defaults to false.
	 */
	private boolean isTranArrived;//是否到账买赠标识
	private String arrivedAmount;//到账买赠金额
	private List<ItemList> itemList;//首单立减详情
	/**
	 * Exposed through getGetType() and setGetType(), so the bean property is named getType; it
	 * reads 0 when never set.
	 */
	private int getType;//精准地区or商圈
	private BigDecimal sdjThreshold;//首单立减满减门槛 
	private BigDecimal firstDiscount;//首单立减价格
	private String isFirstFlag;	//判断是否享受首单立减
	
	public List<ItemList> getItemList() {
		return itemList;
	}
	public void setItemList(List<ItemList> itemList) {
		this.itemList = itemList;
	}
	public String getIsFirstFlag() {
		return isFirstFlag;
	}
	public void setIsFirstFlag(String isFirstFlag) {
		this.isFirstFlag = isFirstFlag;
	}
	public BigDecimal getFirstDiscount() {
		return firstDiscount;
	}
	public void setFirstDiscount(BigDecimal firstDiscount) {
		this.firstDiscount = firstDiscount;
	}
	public BigDecimal getSdjThreshold() {
		return sdjThreshold;
	}
	public void setSdjThreshold(BigDecimal sdjThreshold) {
		this.sdjThreshold = sdjThreshold;
	}
	public int getGetType() {
		return getType;
	}
	public void setGetType(int getType) {
		this.getType = getType;
	}
	public String getDiscountId() {
		return discountId;
	}
	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}
	public String getDiscountType() {
		return discountType;
	}
	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}
	public String getSupplierId() {
		return supplierId;
	}
	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}
	public BigDecimal getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getSupplier() {
		return supplier;
	}
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
	public BigDecimal getKindCount() {
		return kindCount;
	}
	public void setKindCount(BigDecimal kindCount) {
		this.kindCount = kindCount;
	}
	public BigDecimal getTotalYunFee() {
		return totalYunFee;
	}
	public void setTotalYunFee(BigDecimal totalYunFee) {
		this.totalYunFee = totalYunFee;
	}
	public BigDecimal getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(BigDecimal totalCount) {
		this.totalCount = totalCount;
	}
	public List<OrderconfirmProduct> getCommodityList() {
		return commodityList;
	}
	public void setCommodityList(List<OrderconfirmProduct> commodityList) {
		this.commodityList = commodityList;
	}
	public List<ComCouponInfo> getCouponList() {
		return couponList;
	}
	public void setCouponList(List<ComCouponInfo> couponList) {
		this.couponList = couponList;
	}
	public String getDiscountName() {
		return discountName;
	}
	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}
	public BigDecimal getReduceAmount() {
		return reduceAmount;
	}
	public void setReduceAmount(BigDecimal reduceAmount) {
		this.reduceAmount = reduceAmount;
	}
	public BigDecimal getDiscount() {
		return discount;
	}
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	public BigDecimal getTotalDiscount() {
		return totalDiscount;
	}
	public void setTotalDiscount(BigDecimal totalDiscount) {
		this.totalDiscount = totalDiscount;
	}
	public String getIsRevenue() {
		return isRevenue;
	}
	public void setIsRevenue(String isRevenue) {
		this.isRevenue = isRevenue;
	}
	public BigDecimal getTotalTax() {
		return totalTax;
	}
	public void setTotalTax(BigDecimal totalTax) {
		this.totalTax = totalTax;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getIsMBYFlag() {
		return isMBYFlag;
	}
	public void setIsMBYFlag(int isMBYFlag) {
		this.isMBYFlag = isMBYFlag;
	}
	public BigDecimal getYunFeemby() {
		return yunFeemby;
	}
	public void setYunFeemby(BigDecimal yunFeemby) {
		this.yunFeemby = yunFeemby;
	}
	public BigDecimal getTotalYunFeemby() {
		return totalYunFeemby;
	}
	public boolean isTranArrived() {
		return isTranArrived;
	}
	public void setTranArrived(boolean isTranArrived) {
		this.isTranArrived = isTranArrived;
	}
	public String getArrivedAmount() {
		return arrivedAmount;
	}
	public void setArrivedAmount(String arrivedAmount) {
		this.arrivedAmount = arrivedAmount;
	}
	/**
	 * This setter sits apart from getTotalYunFeemby, but together they form the totalYunFeemby
	 * property.
	 */
	public void setTotalYunFeemby(BigDecimal totalYunFeemby) {
		this.totalYunFeemby = totalYunFeemby;
	}
}
