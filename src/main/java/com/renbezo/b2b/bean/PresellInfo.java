/*
 * Holds the values for buying one item (identifiers, prices, quantity, fees and pairs of long
 * start/end values) as plain mutable properties. Compared with PresellCommodity it adds buyNumber,
 * totalPrice, unit, yunFee and isRevenue, and holds one image String instead of a list. An
 * instance is the comMsg of PresellOrderConfirmBuyResult.
 */
package com.renbezo.b2b.bean;

import java.math.BigDecimal;

// 订单的bean
public class PresellInfo {
	private String itemId;
	private BigDecimal prePrice;
	private String bbid;
	private String specModelId;
	/**
	 * The long fields start at 0 and are not checked against one another, so an end value before
	 * its start value is stored as given.
	 */
	private long rumpTspStart;
	private long rumpTspEnd;
	private String image;
	/**
	 * buyNumber is a BigDecimal, so fractional quantities can be held; nothing here restricts it
	 * to whole or positive numbers.
	 */
	private BigDecimal buyNumber;
	private long tspStart;
	private String name;
	private String specModel;
	private BigDecimal retailPrice;
	private long preTspEnd;
	private long preTspStart;
	private String supplierId;
	private String supplier;
	/**
	 * totalPrice is stored as set; the bean does not compute it from prePrice, buyNumber, yunFee
	 * or earnestMoney, so changing one of those leaves totalPrice as it was.
	 */
	private BigDecimal totalPrice;
	
	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	private String unit;

	private BigDecimal yunFee;

	private BigDecimal earnestMoney;
	
	//是否有发票标识
	private String isRevenue;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public BigDecimal getPrePrice() {
		return prePrice;
	}

	public void setPrePrice(BigDecimal prePrice) {
		this.prePrice = prePrice;
	}

	public long getRumpTspStart() {
		return rumpTspStart;
	}

	public void setRumpTspStart(long rumpTspStart) {
		this.rumpTspStart = rumpTspStart;
	}

	public String getBbid() {
		return bbid;
	}

	public void setBbid(String bbid) {
		this.bbid = bbid;
	}

	public BigDecimal getBuyNumber() {
		return buyNumber;
	}

	public void setBuyNumber(BigDecimal buyNumber) {
		this.buyNumber = buyNumber;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public BigDecimal getYunFee() {
		return yunFee;
	}

	public void setYunFee(BigDecimal yunFee) {
		this.yunFee = yunFee;
	}

	public String getSpecModelId() {
		return specModelId;
	}

	public void setSpecModelId(String specModelId) {
		this.specModelId = specModelId;
	}

	/**
	 * Kept as a String rather than a boolean, so its values are whatever text the setter receives;
	 * with JavaBeans naming, getIsRevenue exposes a property called isRevenue.
	 */
	public String getIsRevenue() {
		return isRevenue;
	}

	public void setIsRevenue(String isRevenue) {
		this.isRevenue = isRevenue;
	}

	public long getRumpTspEnd() {
		return rumpTspEnd;
	}

	public void setRumpTspEnd(long rumpTspEnd) {
		this.rumpTspEnd = rumpTspEnd;
	}

	public BigDecimal getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(BigDecimal retailPrice) {
		this.retailPrice = retailPrice;
	}

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public long getPreTspEnd() {
		return preTspEnd;
	}

	public void setPreTspEnd(long preTspEnd) {
		this.preTspEnd = preTspEnd;
	}

	public BigDecimal getEarnestMoney() {
		return earnestMoney;
	}

	public void setEarnestMoney(BigDecimal earnestMoney) {
		this.earnestMoney = earnestMoney;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public long getTspStart() {
		return tspStart;
	}

	public void setTspStart(long tspStart) {
		this.tspStart = tspStart;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getPreTspStart() {
		return preTspStart;
	}

	public void setPreTspStart(long preTspStart) {
		this.preTspStart = preTspStart;
	}

	public String getSpecModel() {
		return specModel;
	}

	public void setSpecModel(String specModel) {
		this.specModel = specModel;
	}

}
