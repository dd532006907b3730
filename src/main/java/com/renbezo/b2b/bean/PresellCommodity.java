/*
 * Describes one item with prices, identifiers, counters and several pairs of long start/end
 * values, all as plain mutable properties with no cross-checks. Nothing here verifies that a start
 * value is below its end value or that the prices relate to one another; each getter returns what
 * its setter stored. An instance is held as the comMsg of PresellDetail.
 */
package com.renbezo.b2b.bean;

import java.math.BigDecimal;
import java.util.List;

public class PresellCommodity {
 

	private String itemId;
	private BigDecimal prePrice;
	/**
	 * setImages keeps the list reference it is given and getImages returns that same reference, so
	 * adding to or clearing the returned list changes both the list held here and the caller's
	 * original; a null list stays null.
	 */
	private List<String> images;
	/**
	 * The long fields default to 0 when unset, so a 0 start or end cannot be told apart from a
	 * value that was never filled in.
	 */
	private long rumpTspStart;
	private long rumpTspEnd;
	private String bbid;
	private String specModelId;
	private String activityId;
	private int gotCount;
	/**
	 * earnestMoney, singlePrice, retailPrice and prePrice are separate BigDecimal values; none is
	 * computed from another here, and each is null until set.
	 */
	private BigDecimal earnestMoney;
	private long tspStart;
	private String name;
	private String specModel;
	private String text1;
	private BigDecimal singlePrice;
	private String arrivedPeriod;
	/**
	 * deliveryTime and arrivedPeriod are kept as free-text Strings, unlike the long start/end
	 * fields, so they carry no numeric order.
	 */
	private String 	deliveryTime;
	private long preTspEnd;
	private long preTspStart;
	private BigDecimal retailPrice;
	private String supplierId;
	private String supplier;
	 
	private int hitNum;

	/**
	 * states is an int with no enumerated values defined here; unset it reads as 0.
	 */
	private int states;
 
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

	public int getStates() {
		return states;
	}

	public void setStates(int states) {
		this.states = states;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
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

	public String getSpecModelId() {
		return specModelId;
	}

	public void setSpecModelId(String specModelId) {
		this.specModelId = specModelId;
	}

	public long getRumpTspEnd() {
		return rumpTspEnd;
	}

	public void setRumpTspEnd(long rumpTspEnd) {
		this.rumpTspEnd = rumpTspEnd;
	}

	public int getHitNum() {
		return hitNum;
	}

	public void setHitNum(int hitNum) {
		this.hitNum = hitNum;
	}

	public BigDecimal getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(BigDecimal retailPrice) {
		this.retailPrice = retailPrice;
	}

	 
	public BigDecimal getSinglePrice() {
		return singlePrice;
	}

	public void setSinglePrice(BigDecimal singlePrice) {
		this.singlePrice = singlePrice;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public long getPreTspEnd() {
		return preTspEnd;
	}

	public void setPreTspEnd(long preTspEnd) {
		this.preTspEnd = preTspEnd;
	}

	public int getGotCount() {
		return gotCount;
	}

	public void setGotCount(int gotCount) {
		this.gotCount = gotCount;
	}

	public BigDecimal getEarnestMoney() {
		return earnestMoney;
	}

	public void setEarnestMoney(BigDecimal earnestMoney) {
		this.earnestMoney = earnestMoney;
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

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getArrivedPeriod() {
		return arrivedPeriod;
	}

	public void setArrivedPeriod(String arrivedPeriod) {
		this.arrivedPeriod = arrivedPeriod;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

}
