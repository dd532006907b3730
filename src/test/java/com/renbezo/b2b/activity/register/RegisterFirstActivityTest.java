/*
 * Registers a new store from the login screen through three steps and then signs in as it. Each
 * step's next or commit button is first tried with something missing to check its toast, then the
 * step is completed. Photos for the third step come from the photo helper, which answers the
 * photo-source request with a JPEG written to a temporary folder. The flow ends on the login
 * screen, where the e-mail and the password the server holds for it open the tabs with the store's
 * name on the mine page.
 */
package com.renbezo.b2b.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.PicSourceAcitvity_;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Registration in three steps from the login screen: store, operator and region; contact; email and photos. The new buyer then signs in. */
public class RegisterFirstActivityTest extends AppTestBase {

	/**
	 * JUnit gives each test an empty folder and deletes it afterwards, so the photo files do not
	 * outlive the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Taps a photo tile and hands back what the photo source's camera path returns for it. */
	private void photo(RegisterThridNewActivity_ third, int tile, int pos) throws Exception {
		click(third, tile);
		// getNextStartedActivity takes the intent off Robolectric's queue, so each tile's request
		// is checked and answered once.
		Intent started = shadowOf(third).getNextStartedActivity();
		assertEquals(PicSourceAcitvity_.class.getName(), started.getComponent().getClassName());
		assertEquals(pos, started.getIntExtra("pos", -1));
		// Names differ by pos because TemporaryFolder.newFile fails on a name that already exists:
		// the three calls make photo0.jpg, photo1.jpg and photo2.jpg.
		File file = folder.newFile("photo" + pos + ".jpg");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
		// Robolectric does not route results between activities, so the result goes straight to
		// the third step, echoing the tile's pos and carrying the image path.
		shadowOf(third).receiveResult(started, 5566, new Intent().putExtra("pos", pos).putExtra("imgPath", file.getPath()));
	}

	@Test
	public void aStoreRegistersAndSignsIn() throws Exception {
		LoginActivity_ login = start(LoginActivity_.class);
		click(login, R.id.login_register);
		RegisterFirstActivity_ first = next(login, RegisterFirstActivity_.class);
		click(first, R.id.register_first_next);
		assertEquals("请选择运营商", lastToast());

		click(first, R.id.register_first_operator);
		assertEquals(View.VISIBLE, first.findViewById(R.id.register_first_operator_list_layout).getVisibility());
		ListView operators = (ListView) first.findViewById(R.id.register_first_operator_list);
		// Position and id 1 choose the second operator, whose name then fills the field while the
		// list closes.
		operators.performItemClick(operators.getAdapter().getView(1, null, operators), 1, 1);
		assertEquals("宁波运营中心", text(first, R.id.register_first_operator));
		assertEquals(View.GONE, first.findViewById(R.id.register_first_operator_list_layout).getVisibility());
		type(first, R.id.register_first_store_name, "滨江汽修");
		type(first, R.id.register_first_store_address, "滨江区长河路5号");
		first.findViewById(R.id.register_first_institution_nature_rb_2).performClick();
		click(first, R.id.register_first_next);
		assertEquals("请选择省/市/区", lastToast());
		click(first, R.id.register_first_local);
		// The region dialog is confirmed without changing its selection, and that selection
		// becomes the province, city and district text checked below.
		ShadowDialog.getLatestDialog().findViewById(R.id.selected).performClick();
		settle();
		assertEquals("浙江省杭州市西湖区", text(first, R.id.register_first_local));
		click(first, R.id.register_first_next);

		RegisterSecondActivity_ second = next(first, RegisterSecondActivity_.class);
		type(second, R.id.register_second_name, "王五");
		click(second, R.id.register_second_next);
		assertEquals("请输入手机号码", lastToast());
		type(second, R.id.register_second_phone, "13700001234");
		click(second, R.id.register_second_next);

		RegisterThridNewActivity_ third = next(second, RegisterThridNewActivity_.class);
		assertTrue(texts(third.getWindow().getDecorView()).containsAll(Arrays.asList("营业执照", "门店照片", "名片")));
		assertTrue(receiverNotExported(RegisterThridNewActivity.ACTION));
		type(third, R.id.register_thrid_mail, "shop@example.com");
		photo(third, R.id.register_thrid_upload_1_layout, 0);
		photo(third, R.id.register_thrid_upload_2_layout, 1);
		// With only two of the three photos given, commit is refused until the card photo is
		// added.
		click(third, R.id.register_thrid_commit);
		assertEquals("请上传名片", lastToast());
		photo(third, R.id.register_thrid_upload_3_layout, 2);
		click(third, R.id.register_thrid_commit);
		assertEquals("注册成功", lastToast());

		login = next(third, LoginActivity_.class);
		// With CLEAR_TOP, any activities above an existing login screen in the task are finished,
		// so the registration screens are not left under it.
		assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// the e-mail is the login name; the first password is the one the shop told the buyer
		type(login, R.id.login_username, "shop@example.com");
		type(login, R.id.login_password, server.password("shop@example.com"));
		click(login, R.id.login_click);
		TabFragment_ tabs = next(login, TabFragment_.class);
		click(tabs, R.id.tab_mine);
		assertEquals("滨江汽修", text(tabs, R.id.mine_fragment_mine_name));
	}
}
