/*
 * Applies a return from the to-evaluate tab. It checks the submit refusals in order and that the
 * quantity cannot pass what the order allows. A photo taken through the camera flow must join the
 * photo grid. After the submit, the order leaves the list and shows as a return under refunds and
 * returns.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.activity.PicSourceAcitvity_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A return of a completed order: pieces within what can be returned, a reason and a photo. */
public class OrderReturnActivityTest extends BuyerTestBase {

	@Test
	public void aReturnTakesQuantitiesWithinTheOrderAReasonAndPhotos() throws IOException {
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_unevaluate_layout, OrderMainActivity_.class);
		ListView list = listOf(orders, R.id.order_main_list);
		first(rowAt(list, 0), R.id.order_status_return).performClick();
		settle();
		OrderReturnActivity_ ret = next(orders, OrderReturnActivity_.class);
		assertEquals("申请退货", text(ret, R.id.title_text));
		click(ret, R.id.order_return_submit);
		assertEquals("请选择退货商品及数量", lastToast());
		click(ret, R.id.order_return_detail_item_plus);
		click(ret, R.id.order_return_detail_item_plus);
		click(ret, R.id.order_return_detail_item_plus);
		// If each tap moves the count by one, the refused third tap puts the limit at two, and one
		// sub then leaves 1.
		assertEquals("已超出该商品的退货总数", lastToast());
		click(ret, R.id.order_return_detail_item_sub);
		assertEquals("1", text(ret, R.id.order_return_detail_item_return_count_text));
		click(ret, R.id.order_return_submit);
		assertEquals("请输入退货理由", lastToast());
		type(ret, R.id.order_return_msg, "雨刮片尺寸不符");

		// a photo from the camera
		click(ret, R.id.add_img_layout);
		PicSourceAcitvity_ source = next(ret, PicSourceAcitvity_.class);
		click(source, R.id.pic_source_from_camera);
		// The camera intent started by the source screen carries in EXTRA_OUTPUT the uri where the
		// picture is to be written.
		Intent camera = shadowOf(source).getNextStartedActivity();
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes a 40 by 30 JPEG to the file that uri names inside the cache's camera
		// folder, as a camera would.
		File photo = new File(new File(source.getCacheDir(), "camera"), output.getLastPathSegment());
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Null data is passed because the image already sits in the output file.
		shadowOf(source).receiveResult(camera, Activity.RESULT_OK, null);
		returnTo(ret, source);
		// One photo tile in the grid shows the camera result was taken in.
		assertEquals(1, all(ret.findViewById(R.id.order_return_photo_grid), R.id.photo_item_img).size());

		click(ret, R.id.order_return_submit);
		assertEquals("已提交审核", lastToast());
		returnTo(orders, ret);
		// After a return is submitted, the order leaves the to-evaluate list.
		assertEquals(0, rowCount(list));
		OrderRefondReturnActivity_ returns = fromMine(R.id.mine_fragment_cancel_layout, OrderRefondReturnActivity_.class);
		assertTrue(texts(rowAt(listOf(returns, R.id.order_refond_return_list), 0)).contains("退货中"));
	}
}
