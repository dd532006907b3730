/*
 * Reaches the membership cards through the card entry of my-assets, started directly after
 * sign-in. The grid must hold one tile whose texts split the discount into its digit and the rest
 * of the label.
 */
package com.renbezo.b2b.activity.mine;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.renbezo.b2b.AppTestBase;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.Arrays;

/** Membership cards, opened from my assets: one tile per card with its discount. */
public class MineCardActivityTest extends AppTestBase {

	@Test
	public void cardsShowTheirDiscount() {
		signIn();
		MineAssetsActivity_ assets = start(MineAssetsActivity_.class);
		click(assets, R.id.mine_assets_card_layout);
		MineCardActivity_ cards = next(assets, MineCardActivity_.class);
		assertEquals("我的会员卡", text(cards, R.id.title_text));
		GridView grid = (GridView) cards.findViewById(R.id.mine_card_grid);
		assertEquals(1, grid.getAdapter().getCount());
		// A null convert view makes the adapter build a fresh tile for position 0 instead of
		// rebinding an old one.
		assertEquals(Arrays.asList("9", ".5折"), texts(grid.getAdapter().getView(0, null, grid)));
	}
}
