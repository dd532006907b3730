/*
 * Covers the shipping address screens after sign-in, both on their own and when opened from the
 * order confirmation to pick an address. The row helpers rebuild each row through the adapter,
 * skipping the pull-to-refresh header and footer, so tests read fresh views after every change.
 * The add and edit screens each return to the list through returnTo, after which the list shows
 * the saved data. Region choice goes through a dialog whose province wheel is driven by
 * pickSecondProvince.
 */
package com.renbezo.b2b.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.bean.Address;
import com.renbezo.b2b.fragment.TabFragment_;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shipping addresses: the list and picking one for an order; adding, editing, the default and deleting. */
public class ShippingAddressActivityTest extends AppTestBase {

	private static ListView list(Activity screen) {
		// The address rows live in the ListView wrapped by the pull-to-refresh view, not in the
		// wrapper itself.
		return ((PullToRefreshListView) screen.findViewById(R.id.shipping_address_list)).getRefreshableView();
	}

	/** The list's rows as its adapter draws them (without the pull-to-refresh header and footer). */
	private static List<View> rows(Activity screen) {
		ListView list = list(screen);
		List<View> out = new ArrayList<View>();
		// Skips header rows at the start and footer rows at the end. For example, one header, one
		// address and one footer give a count of 3, so i runs only over index 1.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			// Passing no view to reuse builds new row views each time. Rows must be fetched again
			// after any change to see it.
			out.add(list.getAdapter().getView(i, null, list));
		}
		return out;
	}

	@Test
	public void listShowsTheAddressesAndPicksOneForTheOrder() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_mine);
		click(tabs, R.id.mine_fragment_address_layout);
		ShippingAddressActivity_ list = next(tabs, ShippingAddressActivity_.class);
		assertEquals("收货地址", text(list, R.id.title_text));
		List<View> rows = rows(list);
		assertEquals(1, rows.size());
		assertEquals(Arrays.asList("张三", "13800000001", "浙江省杭州市西湖区文三路1号"), texts(rows.get(0)).subList(0, 3));
		// The only address starts as the default, so its checkbox is ticked.
		assertTrue(((CheckBox) rows.get(0).findViewById(R.id.shipping_address_item_checkbox)).isChecked());

		// the order confirmation opens it to pick: a tap hands the address back
		ShippingAddressActivity_ pick = start(ShippingAddressActivity_.class, new Intent().putExtra("from", "orderConfirm"));
		// Opened with from=orderConfirm, the list answers a row tap by finishing with result code
		// 2. The chosen Address is placed in the "address" extra.
		list(pick).performItemClick(rows(pick).get(0), 1, 0);
		assertTrue(pick.isFinishing());
		assertEquals(2, shadowOf(pick).getResultCode());
		assertEquals("张三", ((Address) shadowOf(pick).getResultIntent().getSerializableExtra("address")).getUserName());
	}

	@Test
	public void addEditSetDefaultAndDelete() {
		signIn();
		ShippingAddressActivity_ list = start(ShippingAddressActivity_.class);

		click(list, R.id.shipping_address_new_layout);
		AddShippingAddressActivity_ add = next(list, AddShippingAddressActivity_.class);
		// The form opens with the region text already set to 浙江省杭州市.
		assertEquals("浙江省杭州市", text(add, R.id.add_shipping_address_provinces));
		type(add, R.id.add_shipping_address_consignee_name, "李四");
		click(add, R.id.add_shipping_address_save);
		// Saving with a name but no phone is refused with this toast, and nothing is added.
		assertEquals("请填写联系方式", lastToast());
		type(add, R.id.add_shipping_address_contact_address, "13800000002");
		type(add, R.id.add_shipping_address_code, "330108");
		type(add, R.id.add_shipping_address_full_address, "滨江区江南大道2号");
		click(add, R.id.add_shipping_address_save);
		assertEquals("新增收货地址成功", lastToast());
		// Hands the add screen's result back to the list, which then shows the new address.
		returnTo(list, add);
		List<View> rows = rows(list);
		assertEquals(2, rows.size());
		// The new address comes second, and its address line joins the region text with the
		// street. For example, 浙江省杭州市 plus 滨江区江南大道2号.
		assertEquals(Arrays.asList("李四", "13800000002", "浙江省杭州市滨江区江南大道2号"), texts(rows.get(1)).subList(0, 3));

		rows.get(1).findViewById(R.id.shipping_address_item_edit).performClick();
		EditShippingAddressActivity_ edit = next(list, EditShippingAddressActivity_.class);
		assertEquals("李四", text(edit, R.id.edit_shipping_address_consignee_name));
		assertEquals("330108", text(edit, R.id.edit_shipping_address_code));
		type(edit, R.id.edit_shipping_address_full_address, "滨江区江南大道8号");
		click(edit, R.id.edit_shipping_address_save);
		returnTo(list, edit);
		assertEquals("浙江省杭州市滨江区江南大道8号", texts(rows(list).get(1)).get(2));

		// Fetched again because the row views from before the edit no longer reflect the list.
		rows = rows(list);
		// Ticking the second row's box moves the default to it, clearing the first row's box.
		rows.get(1).findViewById(R.id.shipping_address_item_checkbox).performClick();
		settle();
		rows = rows(list);
		assertEquals(false, ((CheckBox) rows.get(0).findViewById(R.id.shipping_address_item_checkbox)).isChecked());
		assertEquals(true, ((CheckBox) rows.get(1).findViewById(R.id.shipping_address_item_checkbox)).isChecked());

		// Deleting the first address leaves only 李四's.
		rows.get(0).findViewById(R.id.shipping_address_item_del).performClick();
		settle();
		rows = rows(list);
		assertEquals(1, rows.size());
		assertEquals("李四", texts(rows.get(0)).get(0));
	}

	@Test
	public void theRegionPickedIsShownAndSaved() {
		signIn();
		ShippingAddressActivity_ list = start(ShippingAddressActivity_.class);
		click(list, R.id.shipping_address_new_layout);
		AddShippingAddressActivity_ add = next(list, AddShippingAddressActivity_.class);
		pickSecondProvince(add, R.id.add_shipping_address_provinces);
		// The second province fills in both the region text and the postcode, 320102.
		assertEquals("江苏省南京市玄武区", text(add, R.id.add_shipping_address_provinces));
		assertEquals("320102", text(add, R.id.add_shipping_address_code));
		type(add, R.id.add_shipping_address_consignee_name, "李四");
		type(add, R.id.add_shipping_address_contact_address, "13800000002");
		type(add, R.id.add_shipping_address_full_address, "中山路1号");
		click(add, R.id.add_shipping_address_save);
		returnTo(list, add);
		// The list line shows only province and city before the street: 江苏省南京市 plus 中山路1号, without
		// 玄武区.
		assertEquals("江苏省南京市中山路1号", texts(rows(list).get(1)).get(2));

		rows(list).get(0).findViewById(R.id.shipping_address_item_edit).performClick();
		EditShippingAddressActivity_ edit = next(list, EditShippingAddressActivity_.class);
		pickSecondProvince(edit, R.id.edit_shipping_address_provinces);
		assertEquals("江苏省南京市玄武区", text(edit, R.id.edit_shipping_address_provinces));
		click(edit, R.id.edit_shipping_address_save);
		returnTo(list, edit);
		// Editing changes only the region prefix, and the street part 西湖区文三路1号 of the original
		// address stays.
		assertEquals("江苏省南京市西湖区文三路1号", texts(rows(list).get(0)).get(2));
	}

	/** Opens the region dialog from the label, turns the province wheel to the second province and confirms. */
	private void pickSecondProvince(Activity screen, int label) {
		click(screen, label);
		Dialog dialog = ShadowDialog.getLatestDialog();
		NumberPicker provinces = (NumberPicker) dialog.findViewById(R.id.id_province);
		// setValue does not call the value-change listener. The listener is therefore called by
		// hand with the move from 0 to 1, so the city and district wheels follow the new province.
		provinces.setValue(1);
		shadowOf(provinces).getOnValueChangeListener().onValueChange(provinces, 0, 1);
		dialog.findViewById(R.id.selected).performClick();
		settle();
	}

	@Test
	public void rowsShowTheirEditAndDeleteControls() {
		signIn();
		ShippingAddressActivity_ list = start(ShippingAddressActivity_.class);
		// After the name, phone and address, each row's fourth and fifth texts are its edit and
		// delete labels.
		assertEquals(Arrays.asList("编辑", "删除"), texts(rows(list).get(0)).subList(3, 5));
	}
}
