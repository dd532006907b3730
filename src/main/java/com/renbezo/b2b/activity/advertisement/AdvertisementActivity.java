/*
 * Shows a five-second advertisement splash before the login screen. The ads come from the
 * Advertisement intent extra and go to the loop view together with handler. A message to handler
 * picks an ad by its what value and opens login with that ad as an extra. Otherwise the shared
 * timer's task opens login without one after five seconds. Skip, back, handler and onDestroy all
 * cancel that timer, so only one of these paths opens login.
 */
package com.renbezo.b2b.activity.advertisement;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.bean.Advertisement;
import com.renbezo.b2b.bean.AdvertisementData;
import com.renbezo.b2b.view.ad.AdDetail;
import com.renbezo.b2b.view.ad.AdLoopView;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.advertisement)
public class AdvertisementActivity extends B2BBaseActivity {

    @ViewById(R.id.advertisement_adloop)
    AdLoopView loop;

    private Advertisement advertisement;

    /**
     * Created on the main thread, so handleMessage runs there. It cancels the timer first so the
     * five-second task cannot open a second login screen on top of this one.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            timer.cancel();
            // msg.what is used as a position in the advertisement's data list, so it must fall
            // within that list's size.
            AdvertisementData advertisementData = advertisement.getData().get(msg.what);
            LoginActivity_.intent(AdvertisementActivity.this).extra("advertisementData", advertisementData).start();
            finish();
        }

    };

    private Timer timer;

    /**
     * Runs once on the timer's own thread if nothing cancels it within five seconds. It opens
     * login with no advertisement extra.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            LoginActivity_.intent(AdvertisementActivity.this).start();
            finish();
        }
    };

    @Click(R.id.advertisement_skip)
    void skip() {
        timer.cancel();
        LoginActivity_.intent(this).start();
        finish();
    }

    @Click(R.id.title_back)
    void back() {
        // Cancel the pending timer task, otherwise login would still open after leaving.
        timer.cancel();
        finish();
    }

    @AfterViews
    void afterViews() {
        // If the extra or its data list is null, the loop view gets no ads, but the timer is still
        // scheduled.
        advertisement = (Advertisement) getIntent().getSerializableExtra("advertisement");
        if (advertisement != null && advertisement.getData() != null) {
            initAdvertisement(advertisement.getData());
        }
        // A daemon timer, so its thread does not keep the process alive; 5 * 1000 gives the 5000
        // ms delay.
        timer = new Timer(true);
        timer.schedule(task, 5 * 1000);
    }

    @Override
    protected void onDestroy() {
        // Leaving with the Back key also stops the pending login.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Maps each ad record to a loop-view entry: picture URL as the image, ad name as the title,
     * and target as the detail URL, keeping the list order.
     */
    private void initAdvertisement(List<AdvertisementData> advertisementDatas) {
        List<AdDetail> adDetails = new ArrayList<AdDetail>();
        for (AdvertisementData advertisementData : advertisementDatas) {
            AdDetail detail = new AdDetail();
            detail.setImgurl(advertisementData.getPICURL());
            detail.setTime(10000);
            detail.setTitle(advertisementData.getADSNAME());
            detail.setDetailUrl(advertisementData.getPICTARGET());
            adDetails.add(detail);
        }

        loop.setAdList(adDetails, 0, 2, false, 4, handler,
                ImageView.ScaleType.FIT_XY);
    }

}
