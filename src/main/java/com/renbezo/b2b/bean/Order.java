/*
 * Serializable bean for one order in a listing, holding identifiers, amounts, status flags and its
 * OrderProduct lines. It has no logic, so every value is whatever the code that fills it sets.
 * Quantity, freight and money totals are Strings while the discount, earnest and tail amounts are
 * BigDecimal, so callers must parse the former before doing arithmetic. No serialVersionUID is
 * declared, so adding or removing a field changes the computed one, and instances serialized
 * before the change then fail to deserialize.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Order implements Serializable {
	private String orderSn;
	private String orderId;
	private String totalQuantity;
	/**
	 * Primitive int, so an order whose status was never set reads as 0 rather than null.
	 */
	private int status;
	private String freight;
	private String totalAmount;
	/**
	 * The setter stores the caller's list reference and the getter returns that same reference, so
	 * changes made through either side are visible to the other.
	 */
	private List<OrderProduct> orderItems;
	private String revenueAmount;
	/**
	 * isbackmorbackg, isPass, isShowKD and isShowBackGoodsButton are free-form Strings; this class
	 * does not limit them to any set of values.
	 */
	private String isbackmorbackg;
	private String isPass;
	
	private String isShowKD;
	private BigDecimal yhPrice; //优惠价格
	
	private String isShowBackGoodsButton;
	
	/**预售商品**/
	private long preTspEnd;
	/**
	 * These four long timestamps default to 0, which cannot be told apart from an explicitly set
	 * 0.
	 */
	private long preTspStart;
	private long rumpTspEnd;
	private long rumpTspStart;
	/**预售商品**/
	
	private BigDecimal earnestMoney;
	/**
	 * Both BigDecimal amounts stay null until set, unlike the long fields above, so readers need a
	 * null check before arithmetic.
	 */
	private BigDecimal tailMoney;
	
	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getTotalQuantity() {
		return totalQuantity;
	}
	public void setTotalQuantity(String totalQuantity) {
		this.totalQuantity = totalQuantity;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public List<OrderProduct> getOrderItems() {
		return orderItems;
	}
	public void setOrderItems(List<OrderProduct> orderItems) {
		this.orderItems = orderItems;
	}
	public String getRevenueAmount() {
		return revenueAmount;
	}
	public void setRevenueAmount(String revenueAmount) {
		this.revenueAmount = revenueAmount;
	}
	public String getIsbackmorbackg() {
		return isbackmorbackg;
	}
	public void setIsbackmorbackg(String isbackmorbackg) {
		this.isbackmorbackg = isbackmorbackg;
	}
	public String getIsPass() {
		return isPass;
	}
	public void setIsPass(String isPass) {
		this.isPass = isPass;
	}
	public String getIsShowKD() {
		return isShowKD;
	}
	public void setIsShowKD(String isShowKD) {
		this.isShowKD = isShowKD;
	}
	public BigDecimal getYhPrice() {
		return yhPrice;
	}
	public void setYhPrice(BigDecimal yhPrice) {
		this.yhPrice = yhPrice;
	}
	public long getPreTspEnd() {
		return preTspEnd;
	}
	public void setPreTspEnd(long preTspEnd) {
		this.preTspEnd = preTspEnd;
	}
	public long getPreTspStart() {
		return preTspStart;
	}
	public void setPreTspStart(long preTspStart) {
		this.preTspStart = preTspStart;
	}
	public long getRumpTspEnd() {
		return rumpTspEnd;
	}
	public void setRumpTspEnd(long rumpTspEnd) {
		this.rumpTspEnd = rumpTspEnd;
	}
	public long getRumpTspStart() {
		return rumpTspStart;
	}
	public void setRumpTspStart(long rumpTspStart) {
		this.rumpTspStart = rumpTspStart;
	}
	public BigDecimal getEarnestMoney() {
		return earnestMoney;
	}
	public void setEarnestMoney(BigDecimal earnestMoney) {
		this.earnestMoney = earnestMoney;
	}
	public BigDecimal getTailMoney() {
		return tailMoney;
	}
	public void setTailMoney(BigDecimal tailMoney) {
		this.tailMoney = tailMoney;
	}
	public String getIsShowBackGoodsButton() {
		return isShowBackGoodsButton;
	}
	public void setIsShowBackGoodsButton(String isShowBackGoodsButton) {
		this.isShowBackGoodsButton = isShowBackGoodsButton;
	}
	
}
