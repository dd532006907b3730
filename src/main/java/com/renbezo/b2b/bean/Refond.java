/*
 * Groups a RefondInfo, a BigDecimal amount, a String splitStatus and a list of RefondItem entries;
 * each getter returns exactly what its setter stored, and amount is not derived from the entries
 * in splitlist.
 */
package com.renbezo.b2b.bean;

import java.math.BigDecimal;
import java.util.List;

public class Refond {
	private RefondInfo apply;
	private BigDecimal amount;
	private String splitStatus;
	public String getSplitStatus() {
		return splitStatus;
	}

	public void setSplitStatus(String splitStatus) {
		this.splitStatus = splitStatus;
	}

	private List<RefondItem> splitlist;

	public RefondInfo getApply() {
		return apply;
	}

	public void setApply(RefondInfo apply) {
		this.apply = apply;
	}

	public List<RefondItem> getSplitlist() {
		return splitlist;
	}

	public void setSplitlist(List<RefondItem> splitlist) {
		this.splitlist = splitlist;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

}
