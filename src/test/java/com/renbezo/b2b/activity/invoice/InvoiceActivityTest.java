/*
 * Robolectric test of invoice settings, opened from the confirmation for the cart's checkout. It
 * checks the order of the form's validation toasts for a VAT invoice. It checks that the
 * confirmation shows the type, the tax number and the added tax, and that the saved values are
 * filled in again on reopening. Switching to "no invoice" then hides the fields and sets the tax
 * to 0.00.
 */
package com.renbezo.b2b.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.activity.order.OrderConfirmActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

/** Invoice settings from the order confirmation: the type decides the fields asked for; a saved invoice comes back filled in. */
public class InvoiceActivityTest extends BuyerTestBase {

	@Test
	public void aVatInvoiceNeedsCompanyAndTaxNumberAndCanBeDroppedAgain() {
		OrderConfirmActivity_ confirm = checkoutCart();
		click(confirm, R.id.order_confirm_invoice_layout);
		InvoiceActivity_ invoice = next(confirm, InvoiceActivity_.class);
		assertEquals("设置发票信息", text(invoice, R.id.title_text));
		click(invoice, R.id.invoice_need_radio);
		click(invoice, R.id.invoice_sure);
		// Ticking "need an invoice" without picking a type is refused.
		assertEquals("请选择发票类型", lastToast());
		// The view with id 2000 is the VAT special invoice option, as its text shows.
		assertEquals("增值税专用发票", text(invoice, 2000));
		click(invoice, 2000);
		// The VAT type shows the tax number field and hides the content field.
		assertEquals(View.VISIBLE, invoice.findViewById(R.id.invoice_tax_number_layout).getVisibility());
		assertEquals(View.GONE, invoice.findViewById(R.id.invoice_content_layout).getVisibility());
		click(invoice, R.id.invoice_sure);
		// The company name is checked before the tax number.
		assertEquals("请输入单位名称", lastToast());
		type(invoice, R.id.invoice_company_name, "西湖汽修店");
		click(invoice, R.id.invoice_sure);
		assertEquals("请输入税务号", lastToast());
		type(invoice, R.id.invoice_tax_number, "91330106MA2XXXX");
		click(invoice, R.id.invoice_sure);
		// The result is handed back to the confirmation, which then shows the type and the tax
		// number.
		returnTo(confirm, invoice);
		assertEquals("增值税专用发票", text(confirm, R.id.order_onfirm_invoice_type_name));
		assertEquals("91330106MA2XXXX", text(confirm, R.id.order_onfirm_invoice_content));
		// 17% of the goods total 108.00
		assertEquals("+￥18.36", text(confirm, R.id.order_confirm_total_tax));

		click(confirm, R.id.order_confirm_invoice_layout);
		invoice = next(confirm, InvoiceActivity_.class);
		// The saved choice and both fields come back filled in.
		assertTrue(((RadioButton) invoice.findViewById(R.id.invoice_need_radio)).isChecked());
		assertTrue(((RadioButton) invoice.findViewById(2000)).isChecked());
		assertEquals("西湖汽修店", text(invoice, R.id.invoice_company_name));
		assertEquals("91330106MA2XXXX", text(invoice, R.id.invoice_tax_number));
		click(invoice, R.id.invoice_not_need_radio);
		// "No invoice" hides the whole info block.
		assertEquals(View.GONE, invoice.findViewById(R.id.invoice_info_layout).getVisibility());
		click(invoice, R.id.invoice_sure);
		returnTo(confirm, invoice);
		assertEquals("不需要发票", text(confirm, R.id.order_onfirm_invoice_company));
		// With no invoice the added tax drops to 0.00.
		assertEquals("+￥0.00", text(confirm, R.id.order_confirm_total_tax));
	}
}
