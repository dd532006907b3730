/*
 * Serializable bean for the detail view of one order: status, lifecycle timestamps, consignee,
 * amounts, invoice fields, product lines, presale and payment-stage data, and a remark. It has no
 * logic, so values are whatever the caller set. Timestamps are primitive longs that default to 0
 * when unset. Most money values are Strings, while discount, tailMoney and earnestMoney are
 * BigDecimal, so arithmetic needs parsing for some and null checks for the others.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderDetail implements Serializable {
	private String orderId;
	/**
	 * Primitive int, reading 0 if never set.
	 */
	private int orderStatus;
	/**
	 * These four times are longs and no unit is enforced here; 0 means either never set or the
	 * epoch, and the class cannot tell which.
	 */
	private long orderCreateTime;
	private long orderPaymentTime;
	private long orderDeliveryTime;
	private long orderReceiveTime;
	
	//收货人
	private String orderConsignee;
	/**
	 * Consignee, address and phone are free-form Strings with no format checks in this class.
	 */
	private String orderAddress;
	private String orderPhone;
	//收货金额
	private String orderTotalAmount;
	/**
	 * Amounts are Strings, so any formatting or rounding happens before they are set, and they
	 * must be parsed for arithmetic.
	 */
	private String orderTransportAmount;
	/**
	 * The only order amount held as BigDecimal; it stays null until set.
	 */
	private BigDecimal discount;
	private String orderRevenueAmount;
	/**
	 * Renaming this field or its accessors changes the bean property name, orderProductTotalAmout,
	 * under which the value is read and written.
	 */
	private String orderProductTotalAmout;
	//增票
	private String orderInvoiceTypeName;
	/**
	 * Invoice type name, header, content and tax number are all Strings; nothing here ties them to
	 * orderIsOnInvoice.
	 */
	private String orderInvoiceHeader;
	private String orderInvoiceContent;
	private String orderInvoiceTaxNumber;
	
	
	/**
	 * Stored and returned by reference, so the caller's list and this bean share later changes.
	 */
	private List<OrderProduct> orderItems;
	/**
	 * Plain int flag, 0 when unset; this class does not keep it consistent with the invoice
	 * strings above.
	 */
	private int orderIsOnInvoice;
	/**
	 * Product count is a String kept apart from orderItems; the class does not check that it
	 * matches the list size.
	 */
	private String orderProductCount;
	
	/**预售商品**/
	private long preTspEnd;
	/**
	 * The presale timestamps default to 0 when unset, the same as the order times above.
	 */
	private long preTspStart;
	private long rumpTspEnd;
	private long rumpTspStart;
	/**预售商品**/
	/**现金表付款日期**/
	private long tailDate;
	/**
	 * tailDate and earnestDate are longs reading 0 when unset, while tailMoney and earnestMoney
	 * are BigDecimal reading null, so each pair needs different checks for absence.
	 */
	private BigDecimal tailMoney;
	private long earnestDate;
	private BigDecimal earnestMoney;
	//备注
	private String remark;
	
	public BigDecimal getDiscount() {
		return discount;
	}
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public long getOrderCreateTime() {
		return orderCreateTime;
	}
	public void setOrderCreateTime(long orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}
	public long getOrderPaymentTime() {
		return orderPaymentTime;
	}
	public void setOrderPaymentTime(long orderPaymentTime) {
		this.orderPaymentTime = orderPaymentTime;
	}
	public long getOrderDeliveryTime() {
		return orderDeliveryTime;
	}
	public void setOrderDeliveryTime(long orderDeliveryTime) {
		this.orderDeliveryTime = orderDeliveryTime;
	}
	public long getOrderReceiveTime() {
		return orderReceiveTime;
	}
	public void setOrderReceiveTime(long orderReceiveTime) {
		this.orderReceiveTime = orderReceiveTime;
	}
	public String getOrderConsignee() {
		return orderConsignee;
	}
	public void setOrderConsignee(String orderConsignee) {
		this.orderConsignee = orderConsignee;
	}
	public String getOrderAddress() {
		return orderAddress;
	}
	public void setOrderAddress(String orderAddress) {
		this.orderAddress = orderAddress;
	}
	public String getOrderPhone() {
		return orderPhone;
	}
	public void setOrderPhone(String orderPhone) {
		this.orderPhone = orderPhone;
	}
	public String getOrderTotalAmount() {
		return orderTotalAmount;
	}
	public void setOrderTotalAmount(String orderTotalAmount) {
		this.orderTotalAmount = orderTotalAmount;
	}
	public String getOrderTransportAmount() {
		return orderTransportAmount;
	}
	public void setOrderTransportAmount(String orderTransportAmount) {
		this.orderTransportAmount = orderTransportAmount;
	}
	public String getOrderInvoiceTypeName() {
		return orderInvoiceTypeName;
	}
	public void setOrderInvoiceTypeName(String orderInvoiceTypeName) {
		this.orderInvoiceTypeName = orderInvoiceTypeName;
	}
	public String getOrderInvoiceHeader() {
		return orderInvoiceHeader;
	}
	public void setOrderInvoiceHeader(String orderInvoiceHeader) {
		this.orderInvoiceHeader = orderInvoiceHeader;
	}
	public String getOrderInvoiceContent() {
		return orderInvoiceContent;
	}
	public void setOrderInvoiceContent(String orderInvoiceContent) {
		this.orderInvoiceContent = orderInvoiceContent;
	}
	public String getOrderInvoiceTaxNumber() {
		return orderInvoiceTaxNumber;
	}
	public void setOrderInvoiceTaxNumber(String orderInvoiceTaxNumber) {
		this.orderInvoiceTaxNumber = orderInvoiceTaxNumber;
	}
	
	public List<OrderProduct> getOrderItems() {
		return orderItems;
	}
	public void setOrderItems(List<OrderProduct> orderItems) {
		this.orderItems = orderItems;
	}
	public int getOrderIsOnInvoice() {
		return orderIsOnInvoice;
	}
	public void setOrderIsOnInvoice(int orderIsOnInvoice) {
		this.orderIsOnInvoice = orderIsOnInvoice;
	}
	public String getOrderProductTotalAmout() {
		return orderProductTotalAmout;
	}
	public void setOrderProductTotalAmout(String orderProductTotalAmout) {
		this.orderProductTotalAmout = orderProductTotalAmout;
	}
	public String getOrderProductCount() {
		return orderProductCount;
	}
	public void setOrderProductCount(String orderProductCount) {
		this.orderProductCount = orderProductCount;
	}
	public String getOrderRevenueAmount() {
		return orderRevenueAmount;
	}
	public void setOrderRevenueAmount(String orderRevenueAmount) {
		this.orderRevenueAmount = orderRevenueAmount;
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
	public long getTailDate() {
		return tailDate;
	}
	public void setTailDate(long tailDate) {
		this.tailDate = tailDate;
	}
	public BigDecimal getTailMoney() {
		return tailMoney;
	}
	public void setTailMoney(BigDecimal tailMoney) {
		this.tailMoney = tailMoney;
	}
	public long getEarnestDate() {
		return earnestDate;
	}
	public void setEarnestDate(long earnestDate) {
		this.earnestDate = earnestDate;
	}
	public BigDecimal getEarnestMoney() {
		return earnestMoney;
	}
	public void setEarnestMoney(BigDecimal earnestMoney) {
		this.earnestMoney = earnestMoney;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
