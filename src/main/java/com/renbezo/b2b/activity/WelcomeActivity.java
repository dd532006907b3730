/*
 * Plays the welcome animation on the root frame. When the animation ends, it fetches the start-up
 * advertisement on a background thread and then picks the next screen on the UI thread.
 * getAdvertisement hands off to getAdvertisementUi whether the fetch returns or throws an
 * Exception, so the app leaves this screen either way. Routing checks the STOP_GUIDE preference
 * before it looks at the advertisement, and then calls finish(), so Back from the next screen does
 * not return here.
 */
package com.renbezo.b2b.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.renbezo.b2b.activity.advertisement.AdvertisementActivity_;
import com.renbezo.b2b.activity.intro.IntroActivity_;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.application.Constant;
import com.renbezo.b2b.bean.Advertisement;
import com.renbezo.b2b.rest.CjmB2BAdvertRestClientWrapper;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.welcome)
public class WelcomeActivity extends B2BBaseActivity {

	@ViewById(R.id.fl_welcome)
	FrameLayout fl_welcome;
	
	@Bean
	CjmB2BAdvertRestClientWrapper clientWrapper;
	
	private Animation animation;
	/**
	 * Set only by getAdvertisement. It stays null unless a fetch has returned a value.
	 */
	private Advertisement advertisement;

	@AfterViews
	void afterViews() 
	{
		// The listener is attached right after the animation starts. Only onAnimationEnd does any
		// work, so nothing is fetched until the animation finishes.
		animation = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha);
		fl_welcome.startAnimation(animation);
		
		//开启动画监听事件
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) 
			{
				// Fetches the start-up advertisement, then routes.
				getAdvertisement(Constant.UpdateParams.P1);
			}
		});
	}
	
	@Background
	void getAdvertisement(String appCode)
	{
		try 
		{
			advertisement = clientWrapper.getAdvertisement(appCode);
			
			getAdvertisementUi(advertisement);
		}
		catch (JSONException e)
		{
			// On failure, the field keeps its earlier value, which is null on a first run. A user
			// who has already seen the guide then goes to login.
			getAdvertisementUi(advertisement);
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			getAdvertisementUi(advertisement);
			e.printStackTrace();
		}
	}
	
	@UiThread
	void getAdvertisementUi(Advertisement advertisement)
	{
		//boolean,true:已引导过；false:未引导过
		boolean stopGuide = sharedPreference.getBoolean("STOP_GUIDE");
		
		// A missing STOP_GUIDE value reads as false here, so the intro is shown and the
		// advertisement is ignored.
		if(!stopGuide)//未引导过
		{
			IntroActivity_.intent(this).start();
		}else
		{
			if(advertisement != null)
			{
				// Only an isSuccess of exactly "1" opens the advertisement screen, with the bean
				// passed as the "advertisement" extra. Any other value, including null, goes to
				// login.
				if("1".equals(advertisement.getIsSuccess()))//有广告
				{
					AdvertisementActivity_.intent(this).extra("advertisement", advertisement).start();
				}else
				{
					LoginActivity_.intent(this).start();
				}
			}else
			{
				LoginActivity_.intent(this).start();
			}
		}
		
		// This runs after every branch, so exactly one next screen is started and this one closes.
		finish();
	}

}
