/*
 * Evaluates products from the to-evaluate tab of my orders. The first test checks that the
 * receiver for OrderEvaluateActivity.ACTION is not exported and that an upload without a rating is
 * refused. It then checks the order's row loses its comment button after a rated comment. The
 * second adds an order with two products and calls the adapter directly, reusing one row view for
 * both positions.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.adapter.OrderEvaluateAdapter;
import com.sydero.b2b.R;

import org.junit.Test;

/** Evaluating the products of a completed order: a rating is needed; once evaluated the order asks no more. */
public class OrderEvaluateActivityTest extends BuyerTestBase {

	@Test
	public void aRatedCommentIsSavedAndTheOrderNoLongerAsksForOne() {
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_unevaluate_layout, OrderMainActivity_.class);
		ListView list = listOf(orders, R.id.order_main_list);
		// settle lets the row button's click start the evaluate screen before next looks for it.
		first(rowAt(list, 0), R.id.order_status_comment).performClick();
		settle();
		OrderEvaluateActivity_ evaluate = next(orders, OrderEvaluateActivity_.class);
		assertEquals("发表评价", text(evaluate, R.id.title_text));
		assertTrue(receiverNotExported(OrderEvaluateActivity.ACTION));
		click(evaluate, R.id.order_evaluate_upload);
		assertEquals("上传评论请先评分", lastToast());
		((RatingBar) first(evaluate, R.id.order_evaluate_item_ratingBar)).setRating(5);
		type(evaluate, R.id.order_evaluate_item_comment, "做工扎实，刮得干净");
		click(evaluate, R.id.order_evaluate_upload);
		assertEquals("评论成功", lastToast());
		returnTo(orders, evaluate);
		// Back on the list, row 0 must have lost its comment button once the evaluation is saved.
		assertTrue(all(rowAt(list, 0), R.id.order_status_comment).isEmpty());
	}

	@Test
	public void aReusedRowKeepsTheFirstRatingAndShowsTheSecondProductsComment() {
		// Adds an order with two item entries to the first user's seeded orders, so its evaluate
		// list holds two items.
		reseed(db -> db.getJSONArray("users").getJSONObject(0).getJSONArray("orders")
				.add(JSON.parseObject("{\"status\":5,\"days\":-10,\"items\":[[\"1002\",\"100201\",1],[\"1003\",\"100301\",1]]}")));
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_unevaluate_layout, OrderMainActivity_.class);
		first(rowAt(listOf(orders, R.id.order_main_list), 0), R.id.order_status_comment).performClick();
		settle();
		OrderEvaluateActivity_ evaluate = next(orders, OrderEvaluateActivity_.class);
		ListView list = (ListView) evaluate.findViewById(R.id.order_evaluate_list);
		OrderEvaluateAdapter adapter = (OrderEvaluateAdapter) list.getAdapter();
		assertEquals(2, adapter.getCount());
		// A comment is put on item 1 before binding, so the reused row must show it after the
		// rebind.
		adapter.getItem(1).setOrderComment("包装完好");
		View row = adapter.getView(0, null, list);
		((RatingBar) row.findViewById(R.id.order_evaluate_item_ratingBar)).setRating(4);
		// Rebinding the row to position 1 must keep the 4 already stored on item 0 and show item
		// 1's own comment.
		adapter.getView(1, row, list);
		assertEquals(4f, adapter.getItem(0).getOrderProductRating(), 0f);
		assertEquals("包装完好", ((TextView) row.findViewById(R.id.order_evaluate_item_comment)).getText().toString());
	}
}
