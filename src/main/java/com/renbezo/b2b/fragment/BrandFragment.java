/*
 * Fragment that loads the brand list in the background and builds a sectioned list on the UI
 * thread. Runs of brands sharing a letter each become one grid row under a pinned header. The
 * letter bar is built from the same letter list, and a touch on it scrolls to that letter's
 * header. A broadcast receiver, registered at view setup and unregistered in onDestroy, swaps the
 * message icon while the fragment is alive. The car choice comes back through onActivityResult and
 * opens search results for that model.
 */
package com.renbezo.b2b.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.msg.MsgActivity_;
import com.renbezo.b2b.activity.search.MyCarSelectActivity_;
import com.renbezo.b2b.activity.search.SearchResultActivity_;
import com.renbezo.b2b.adapter.BrandListAdapter;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.Brand;
import com.renbezo.b2b.entity.ListResultOther;
import com.renbezo.b2b.receiver.MsgStateReceiver;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.views.MyLetterListView;
import com.renbezo.core.astickyheader.library.SimpleSectionedListAdapter;
import com.renbezo.core.astickyheader.ui.PinnedSectionListView;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * Brand tab: parts brands grouped by initial letter, each letter a pinned header over a grid, with
 * a letter bar to jump. A brand opens its product list. "选择爱车" picks a car model and opens the
 * goods that fit it.
 */
@EFragment(R.layout.brand_fragment)
public class BrandFragment extends B2BBaseFragment {

	/** The result code MyCarSelectActivity returns with a chosen model. */
	private static final int CAR_SELECTED = 8;

	/**
	 * Injected REST wrapper used for the brand request.
	 */
	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	@ViewById(R.id.brand_fragment_title_layout)
	RelativeLayout titleLayout;
	@ViewById(R.id.title_text)
	TextView titleText;
	@ViewById(R.id.title_other_text)
	TextView titleOtherText;
	@ViewById(R.id.to_chat)
	ImageView toChatImg;
	@ViewById(R.id.list)
	PinnedSectionListView brandListView;
	@ViewById(R.id.accessories_brand_letter_list)
	MyLetterListView letterListView;

	/**
	 * Kept so that onDestroy can unregister the same receiver instance.
	 */
	private MsgStateReceiver msgStateReceiver;

	@Click(R.id.to_chat)
	void toChat() {
		// Opens the message screen. The icon state itself is handled by the receiver.
		MsgActivity_.intent(getActivity()).start();
	}

	/**
	 * Started from the activity, so the result reaches TabFragment under BRAND_REQUEST_CODE, which
	 * passes it back here.
	 */
	@Click(R.id.title_other_text)
	void toMyCar() {
		MyCarSelectActivity_.intent(getActivity()).startForResult(TabFragment.BRAND_REQUEST_CODE);
	}

	@AfterViews
	void afterViews() {
		applyTheme(titleLayout);
		titleText.setText("品牌");
		titleOtherText.setText("选择爱车");
		brandListView.setSelector(com.renbezo.core.R.color.transparent);
		brandListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// The first icon reflects the unread flag at setup time. Later changes arrive as the
		// broadcast below.
		if (B2BApplication.getInstance().isHasUnread()) {
			toChatImg.setImageResource(R.mipmap.msg_new_black);
		} else {
			toChatImg.setImageResource(R.mipmap.msg_news_black);
		}
		// The receiver gets the image view so it can change the icon when the unread broadcast
		// arrives.
		msgStateReceiver = new MsgStateReceiver(toChatImg);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renbezo.b2b.msg.unread");
		// Unregistered in onDestroy.
		getActivity().registerReceiver(msgStateReceiver, filter);

		getBrands();
	}

	/**
	 * The chosen car's model id filters the search; its name ("brand series model") is the title.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three checks are needed: another request code, a cancel, or missing data opens
		// nothing.
		if (requestCode == TabFragment.BRAND_REQUEST_CODE && resultCode == CAR_SELECTED && data != null) {
			SearchResultActivity_.intent(getActivity()).extra("carModelId", data.getStringExtra("carModelId"))
					.extra("keyVal", data.getStringExtra("carName")).extra("from", "-1").start();
		}
		// Always calls super, whether or not the result was used here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Background
	void getBrands() {
		try {
			// Runs on a background thread, so the dialog is shown through a UI-thread wrapper.
			showProgressDialogUi();
			ListResultOther<Brand> result = clientWrapper.getBrands(getField());
			// Handed to the UI thread because the list views may only be touched there.
			getBrandsUi(result);
		} catch (JSONException e) {
			// Any failure, parse or otherwise, only closes the dialog and leaves the list as it
			// was.
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void getBrandsUi(ListResultOther<Brand> result) {
		try {
			// Code 0 builds the list. Any other code shows the server's message.
			if (result.getCode() == 0) {
				initBrandList(result.getResult());
			} else {
				Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			// In finally, so the dialog closes even if building the list throws.
			dismiss();
		}
	}

	/**
	 * The server sends the brands ordered by letter; each run of one letter becomes a row with its
	 * header, so letter i's header is list row 2i.
	 */
	private void initBrandList(List<Brand> brands) {
		// Grouping keeps the server order. Each list holds one run of equal letters.
		List<List<Brand>> groups = new ArrayList<List<Brand>>();
		final List<String> letters = new ArrayList<String>();
		if (brands != null) {
			for (Brand brand : brands) {
				// A brand without a letter is filed under "#".
				String letter = brand.getLetter() == null ? "#" : brand.getLetter();
				// Compares only with the previous letter. For letters A,A,B,A the groups are
				// [A,A],[B],[A] and letters is A,B,A, so a repeated letter shows twice.
				if (letters.isEmpty() || !letters.get(letters.size() - 1).equals(letter)) {
					letters.add(letter);
					groups.add(new ArrayList<Brand>());
				}
				groups.get(groups.size() - 1).add(brand);
			}
		}
		SimpleSectionedListAdapter.Section[] sections = new SimpleSectionedListAdapter.Section[letters.size()];
		for (int i = 0; i < sections.length; i++) {
			// Section i sits before wrapped row i, one group per row. For example, the third
			// letter, i = 2, gets its header at list row 4.
			sections[i] = new SimpleSectionedListAdapter.Section(i, letters.get(i));
		}
		SimpleSectionedListAdapter sectionedAdapter = new SimpleSectionedListAdapter(getActivity(),
				new BrandListAdapter(getActivity(), groups), R.layout.brand_pinned_head, R.id.header);
		sectionedAdapter.setSections(sections);
		brandListView.setAdapter(sectionedAdapter);

		// Semi-transparent dark background for the letter bar.
		letterListView.setBackgroundColor(Color.parseColor("#40000000"));
		// The bar shows only the letters that occur, in list order, with repeats kept.
		letterListView.setCarLocations(letters.toArray(new String[0]));
		letterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// indexOf returns the first match, so a repeated letter always jumps to its first
				// section. A letter not on the list gives -1 and is ignored.
				int index = letters.indexOf(s);
				if (index >= 0) {
					// Multiplying by 2 skips each earlier header and row pair to reach this
					// letter's header.
					brandListView.setSelection(index * 2);
				}
			}
		});
	}

	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	@UiThread
	void exceptionDismissUi() {
		dismiss();
	}

	@Override
	public void onDestroy() {
		// Unregisters before super; without it the activity would keep delivering broadcasts to a
		// destroyed fragment's receiver.
		getActivity().unregisterReceiver(msgStateReceiver);
		super.onDestroy();
	}
}
