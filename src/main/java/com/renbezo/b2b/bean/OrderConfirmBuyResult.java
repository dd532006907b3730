/*
 * Serializable bean describing one product being confirmed for purchase: supplier, spec, price,
 * quantity, freight, delivery address, coupons and first-order reduction data. It carries no
 * logic, so totals such as totalPrice and yunFee are stored as given and never computed from
 * retailPrice and buyNumber. Many of its fields, among them couponList, cardMsg, isMBYFlag,
 * yunFeemby, itemList, getType, sdjThreshold, firstDiscount and isFirstFlag, share names and types
 * with OrderConfirmServiceProvider, so code copying between the two can match them one to one.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderConfirmBuyResult implements Serializable {
	private String supplier;
	private String image;
	private String productName;
	private String specModel;
	private BigDecimal retailPrice;
	private String unit;
	private String supplierId;
	private String comId;
	/**
	 * BigDecimal rather than int, so fractional quantities can be held; like every object field
	 * here it is null until set.
	 */
	private BigDecimal buyNumber;
	private BigDecimal yunFee;//运费
	private Address takeDeliveryAddress;
	private String specModelId;
	private BigDecimal totalPrice;
	
	private String isRevenue;
	private BigDecimal xjPrice;
	
	/**
	 * The list is stored and returned by reference, with no copy, so the caller and this bean
	 * share it.
	 */
	private List<ComCouponInfo> couponList;
	private CardMsg cardMsg;
	
	/**
	 * Primitive int, so it reads 0 when never set; yunFeemby and totalYunFeemby are BigDecimal and
	 * read null instead.
	 */
	private int isMBYFlag;
	private BigDecimal yunFeemby;
	private BigDecimal totalYunFeemby;
	
	/**
	 * Bean introspection pairs isTranArrived() with setTranArrived(), so the property is named
	 * tranArrived, not isTranArrived; it defaults to false.
	 */
	private boolean isTranArrived;//是否到账买赠标识
	private String arrivedAmount;//到账买赠金额
	private List<ItemList> itemList;//首单立减详情
	/**
	 * Its getter is getGetType(), so the bean property is named getType; as a primitive int it
	 * reads 0 when unset.
	 */
	private int getType;//精准地区or商圈
	private BigDecimal sdjThreshold;//首单立减满减门槛 
	private BigDecimal firstDiscount;//首单立减价格
	private String isFirstFlag;	//判断是否享受首单立减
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
	public List<ItemList> getItemList() {
		return itemList;
	}
	public void setItemList(List<ItemList> itemList) {
		this.itemList = itemList;
	}
	public Address getTakeDeliveryAddress() {
		return takeDeliveryAddress;
	}
	public void setTakeDeliveryAddress(Address takeDeliveryAddress) {
		this.takeDeliveryAddress = takeDeliveryAddress;
	}
	public String getSupplier() {
		return supplier;
	}
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
	public String getSupplierId() {
		return supplierId;
	}
	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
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
	public BigDecimal getYunFee() {
		return yunFee;
	}
	public void setYunFee(BigDecimal yunFee) {
		this.yunFee = yunFee;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public BigDecimal getBuyNumber() {
		return buyNumber;
	}
	public void setBuyNumber(BigDecimal buyNumber) {
		this.buyNumber = buyNumber;
	}

	public String getSpecModelId() {
		return specModelId;
	}
	public void setSpecModelId(String specModelId) {
		this.specModelId = specModelId;
	}
	public BigDecimal getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getSpecModel() {
		return specModel;
	}
	public void setSpecModel(String specModel) {
		this.specModel = specModel;
	}
	public String getComId() {
		return comId;
	}
	public void setComId(String comId) {
		this.comId = comId;
	}
	public BigDecimal getRetailPrice() {
		return retailPrice;
	}
	public void setRetailPrice(BigDecimal retailPrice) {
		this.retailPrice = retailPrice;
	}
	public BigDecimal getXjPrice() {
		return xjPrice;
	}
	public void setXjPrice(BigDecimal xjPrice) {
		this.xjPrice = xjPrice;
	}
	public String getIsRevenue() {
		return isRevenue;
	}
	public void setIsRevenue(String isRevenue) {
		this.isRevenue = isRevenue;
	}
	public List<ComCouponInfo> getCouponList() {
		return couponList;
	}
	public void setCouponList(List<ComCouponInfo> couponList) {
		this.couponList = couponList;
	}
	public CardMsg getCardMsg() {
		return cardMsg;
	}
	public void setCardMsg(CardMsg cardMsg) {
		this.cardMsg = cardMsg;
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
	public void setTotalYunFeemby(BigDecimal totalYunFeemby) {
		this.totalYunFeemby = totalYunFeemby;
	}
	
	
}
