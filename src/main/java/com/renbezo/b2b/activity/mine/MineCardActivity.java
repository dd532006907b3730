/*
 * Lists the user's membership cards in a grid. afterViews requests the cards for the stored
 * USER_ID in the background, and getMineCardUi builds a MineCardAdapter from the returned list and
 * attaches it to the grid.
 */
package com.renbezo.b2b.activity.mine;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.MineCardAdapter;
import com.renbezo.b2b.bean.MembershipCardResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 我的会员卡
 * 
 */
@EActivity(R.layout.mine_card)
public class MineCardActivity extends B2BBaseActivity {

    @Bean
    CjmB2BRestClientWrapper clientWrapper;
    @ViewById(R.id.title_text)
    TextView titleText;
    @ViewById(R.id.title_back)
    ImageView titleBack;
    @ViewById(R.id.mine_card_grid)
    GridView gridView;
    /**
     * Last loaded response, set on the background thread before getMineCardUi runs.
     */
    private Result<MembershipCardResult> result;

    @AfterViews
    void afterViews() {
        titleText.setText("我的会员卡");
        titleBack.setVisibility(View.VISIBLE);
        getMineCard(sharedPreference.getString("USER_ID"));
    }

    @Click(R.id.title_back)
    void back() {
        finish();
    }

    @Background
    void getMineCard(String userId) {
        try {
            // The dialog is shown through the UI-thread wrapper because this method runs off the
            // main thread.
            showProgressDialogUi();
            result = clientWrapper.membershipCardList(userId);
            getMineCardUi(result);
        } catch (JSONException e) {
            // Failures leave the grid without a new adapter and only dismiss the dialog.
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void getMineCardUi(Result<MembershipCardResult> result) {
        try {
            if (result.getCode() == 0) {
                // A new adapter is built on each successful load, so the grid shows the latest
                // list.
                MineCardAdapter mineCardAdapter = new MineCardAdapter(MineCardActivity.this, result.getResult().getLList());
                gridView.setAdapter(mineCardAdapter);
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } finally {
            // Closes the dialog on both branches and also if building the adapter throws.
            dismiss();
        }
    }

    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    @UiThread
    void exceptionDismissUi() {
        dismiss();
    }

}
