/*
 * Serializable top-level confirmation result: one delivery address shared by a list of
 * per-supplier OrderConfirmServiceProvider groups, each of which holds its own OrderconfirmProduct
 * list.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

public class OrderConfirmResult implements Serializable {

	private Address takeDeliveryAddress;
	private List<OrderConfirmServiceProvider> supplierList;
	public Address getTakeDeliveryAddress() {
		return takeDeliveryAddress;
	}
	public void setTakeDeliveryAddress(Address takeDeliveryAddress) {
		this.takeDeliveryAddress = takeDeliveryAddress;
	}
	public List<OrderConfirmServiceProvider> getSupplierList() {
		return supplierList;
	}
	public void setSupplierList(List<OrderConfirmServiceProvider> supplierList) {
		this.supplierList = supplierList;
	}
}
