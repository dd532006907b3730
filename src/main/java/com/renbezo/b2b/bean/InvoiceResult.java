/*
 * Holds the invoice choices the user made as one serializable object that can travel between
 * screens.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Invoice the user filled in, handed back to the order confirm screens.
 */
public class InvoiceResult implements Serializable {

	private String id;
	/**
	 * A String here, while Invoice.invoiceType is an int; copying between the two classes must map
	 * fields by their role, not by matching names.
	 */
	private String invoiceType;
	private int invoiceTypeId;
	private String companyName;
	private String taxNumber;
	private BigDecimal tax;
	/**
	 * The array is stored and returned as is, with no copy, so edits made through
	 * getInvoiceContents change this object; null until set.
	 */
	private String[] invoiceContents;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public int getInvoiceTypeId() {
		return invoiceTypeId;
	}

	public void setInvoiceTypeId(int invoiceTypeId) {
		this.invoiceTypeId = invoiceTypeId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getTaxNumber() {
		return taxNumber;
	}

	public void setTaxNumber(String taxNumber) {
		this.taxNumber = taxNumber;
	}

	public BigDecimal getTax() {
		return tax;
	}

	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}

	public String[] getInvoiceContents() {
		return invoiceContents;
	}

	public void setInvoiceContents(String[] invoiceContents) {
		this.invoiceContents = invoiceContents;
	}

}
