/*
 * Shows one advertisement's target page in a WebView, with the ad's name as the screen title.
 * afterViews reads the AdvertisementData extra, fills the title, reveals the back arrow and then
 * sets up and loads the WebView. The extra is required, since its name and target are read
 * directly.
 */
package com.renbezo.b2b.activity.advertisement;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.bean.AdvertisementData;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 
 * @Description:广告显示详情界面
 */
@EActivity(R.layout.advertisement_detail)
public class AdvertisementDetailActivity extends B2BBaseActivity {

    @ViewById(R.id.title_text)
    TextView title;

    @ViewById(R.id.title_back)
    ImageView back;

    @ViewById(R.id.advertisement_detail_web_view)
    WebView webView;

    private AdvertisementData advertisementData;

    private String url;

    @Click(R.id.title_back)
    void back() {
        finish();
    }

    @AfterViews
    void afterViews() {
        advertisementData = (AdvertisementData) getIntent().getSerializableExtra("advertisementData");
        title.setText(advertisementData.getADSNAME());
        // The title bar's back arrow is shown here so that its click handler, which finishes this
        // screen, can be reached.
        back.setVisibility(View.VISIBLE);
        initWebView();
    }

    /**
     * 初始化WebView组件
     * 
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings websettings = webView.getSettings();
        // Scripts may run in the loaded page. Password and form-data saving are off, so the
        // WebView does not keep what the user types there, and zoom is turned off.
        websettings.setJavaScriptEnabled(true);
        websettings.setSavePassword(false);
        websettings.setSaveFormData(false);
        websettings.setSupportZoom(false);
        // The page loaded is the ad's target, getPICTARGET().
        load(advertisementData.getPICTARGET());
    }

    /**
     * 
     * 载入网页url
     * 
     */
    private void load(String url) {
        // The page loads into this screen's own WebView.
        webView.loadUrl(url);
    }

}
