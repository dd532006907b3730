/*
 * Describes one invoice type the user may choose: its id and name, a numeric type code, a tax rate
 * and, for ordinary invoices, the content choices to pick from.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Invoice type the user may ask for: invoiceType 0 ordinary (with contents), 1 VAT (with tax
 * number).
 */
public class Invoice implements Serializable {

	private String id;
	private String invoiceName;
	/**
	 * An int, so 0 is also the default when the reply omits it, and it then reads as ordinary.
	 */
	private int invoiceType;
	/**
	 * Kept as BigDecimal so tax sums stay exact; null until set.
	 */
	private BigDecimal invoiceTaxRate;
	private List<InvoiceContent> invoiceTypeContents;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInvoiceName() {
		return invoiceName;
	}

	public void setInvoiceName(String invoiceName) {
		this.invoiceName = invoiceName;
	}

	public int getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}

	public BigDecimal getInvoiceTaxRate() {
		return invoiceTaxRate;
	}

	public void setInvoiceTaxRate(BigDecimal invoiceTaxRate) {
		this.invoiceTaxRate = invoiceTaxRate;
	}

	public List<InvoiceContent> getInvoiceTypeContents() {
		return invoiceTypeContents;
	}

	public void setInvoiceTypeContents(List<InvoiceContent> invoiceTypeContents) {
		this.invoiceTypeContents = invoiceTypeContents;
	}

}
