/*
 * Top of a cart result: shoppingCount and totalCount as strings, plus a list of suppliers that
 * each own their products. Unlike the other cart classes it is not Serializable.
 */
package com.renbezo.b2b.bean;

import java.util.List;

public class CartResult {
	private String shoppingCount;
	private String totalCount;

	public String getShoppingCount() {
		return shoppingCount;
	}

	public void setShoppingCount(String shoppingCount) {
		this.shoppingCount = shoppingCount;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	private List<CartServiceProvider> supplierList;

	public List<CartServiceProvider> getSupplierList() {
		return supplierList;
	}

	public void setSupplierList(List<CartServiceProvider> supplierList) {
		this.supplierList = supplierList;
	}
}
