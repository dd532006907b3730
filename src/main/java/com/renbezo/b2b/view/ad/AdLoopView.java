/*
 * Looping ad banner: a ViewPager of ads with a dot indicator, an optional close button and timed
 * auto-advance. setAdList pads the ads with a copy of the last ad in front and of the first ad at
 * the end, hands that padded list to an AdAdapter and starts one background ScrollTask. The
 * ScrollTask sleeps for each ad's time and posts the next page index to mAdHandler, which moves
 * the pager on the view's thread. onPageSelected then jumps from a padding page to its real twin
 * without animation, so the loop looks endless; the thread ends when the view leaves its window.
 */
package com.renbezo.b2b.view.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renbezo.core.pulltorefresh.library.utils.Tools;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.List;

public class AdLoopView extends LinearLayout {
	/**
	 * Gravity choices read by setAdList: DOT_* place the dot row and CLOSE_* place the close
	 * button row; any other value keeps the layout's gravity.
	 */
	public static final int DOT_LEFT=1;
	public static final int DOT_CENTER=2;
	public static final int DOT_RIGHT=3;
	public static final int CLOSE_TOP=4;
	public static final int CLOSE_CENTER=5;
	public static final int CLOSE_BOTTOM=6;
	public static final int AD_HIEGHT_FILL=7;

	private AdView mViewPager;
	private AdAdapter mAdAdapter;
	private LinearLayout dot_layout;
	private Context mContext;
	private int dot_count = 0;
	private LinearLayout ad_view_main;
	private List<AdDetail> mAdList = new ArrayList<AdDetail>();
	/**
	 * Padded page list shared with the adapter, the page listener and ScrollTask; for ads A,B,C it
	 * holds C,A,B,C,A.
	 */
	private List<AdDetail> allItems = new ArrayList<AdDetail>();
	private LinearLayout close_linear;
	private ImageView closeImage;
	/**
	 * Volatile so the loop thread sees the null written by onDetachedFromWindow and leaves its
	 * loop.
	 */
	private volatile ScrollTask scrollTask;
	
	public AdLoopView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public AdLoopView(Context context) {
		this(context, null);
	}

	public AdLoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.ad_view_main, this);

		initAdView();
	}
	/**
	 * items must hold at least one ad, since its last entry is read unconditionally. ad_height
	 * goes through Tools.dip2px; zero or less keeps the current height. Calling again rebuilds the
	 * pages but keeps the running ScrollTask.
	 */
	public void setAdList(List<AdDetail> items,int ad_height,int dot_location,boolean isShowClose,int close_location,Handler handler,ImageView.ScaleType scaleType){
		if(isShowClose){
			close_linear.setVisibility(View.VISIBLE);
		}else{
			close_linear.setVisibility(View.GONE);
		}
		switch (close_location) {
		case CLOSE_BOTTOM:
			close_linear.setGravity(Gravity.BOTTOM);
			break;
		case CLOSE_CENTER:
			close_linear.setGravity(Gravity.CENTER);
			break;
		case CLOSE_TOP:
			close_linear.setGravity(Gravity.TOP);
			break;
		default:
			break;
		}
		switch (dot_location) {
		case DOT_LEFT:
			dot_layout.setGravity(Gravity.LEFT);
			break;
		case DOT_CENTER:
			dot_layout.setGravity(Gravity.CENTER);
			break;
		case DOT_RIGHT:
			dot_layout.setGravity(Gravity.RIGHT);
			break;
		default:
			break;
		}
		if(ad_height>0){
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Tools.dip2px(mContext, ad_height));
			ad_view_main.setLayoutParams(layoutParams);
		}
		allItems.clear();
		mAdList.clear();
		mAdList = new ArrayList<AdDetail>(items);

		// 首尾各补一页，用于无限循环滑动
		allItems.add(items.get(items.size() - 1));
		
		// With one ad, allItems holds that ad once, so the pager has one page, onPageSelected
		// skips the wrap logic and ScrollTask keeps posting page 0.
		if(mAdList.size()>1){
			allItems.addAll(items);
			allItems.add(items.get(0));
		}
		dot_count = items.size();
		mAdAdapter = new AdAdapter(mContext, allItems,handler,scaleType);
		mViewPager.setAdapter(mAdAdapter);
		ad_view_main.setVisibility(View.VISIBLE);
		mViewPager.setVisibility(View.VISIBLE);
		if(items.size()>1){	
			// Page 1 is the first real ad; page 0 is the padding copy of the last.
			mViewPager.setCurrentItem(1);
		}
		generatePageControl(0);
		// One ScrollTask per view; it ends when the view is detached.
		if (scrollTask == null) {
			scrollTask = new ScrollTask();
			scrollTask.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		Thread task = scrollTask;
		if (task != null) {
			// Cleared before the interrupt, so the woken loop sees it and ends.
			scrollTask = null;
			task.interrupt();
		}
		super.onDetachedFromWindow();
	}
	

	private void initAdView() {
		ad_view_main = (LinearLayout) findViewById(R.id.ll_ad_view_main);
		dot_layout = (LinearLayout) findViewById(R.id.ll_ad_view_page);
		mViewPager = (AdView) findViewById(R.id.ad_view_viewpager);
		close_linear = (LinearLayout) findViewById(R.id.ll_close);
		closeImage = (ImageView) findViewById(R.id.iv_close);
	
		closeImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ad_view_main.setVisibility(View.GONE);
				
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			public void onPageSelected(int index) {
				// For ads A,B,C the pages are 0..4: landing on 0 jumps to 3 (C, dot 2), landing on
				// 4 jumps to 1 (A, dot 0), and any other page p lights dot p-1.
				if(allItems.size()>2){
					if (index < 1) {
						int pos = mAdList.size();
						mViewPager.setCurrentItem(pos, false);
						generatePageControl(pos-1);
					} else if (index > mAdList.size()) {
						mViewPager.setCurrentItem(1, false);
						generatePageControl(0);
					} else {
						generatePageControl(index - 1);
					}
				}else{
					generatePageControl(index );
				}
			}
		});
	}

	/**
	 * Rebuilds the whole dot row on each call, lighting the dot at position; a position outside
	 * 0..dot_count-1 lights none. Fewer than two ads hides the row.
	 */
	private void generatePageControl(int position) {
		dot_layout.removeAllViews();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams.rightMargin = 3;
		if(dot_count<2){
			
			dot_layout.setVisibility(View.GONE);
		}
		for (int i = 0; i < dot_count; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(mParams);
			if (i == position) {
				imageView.setImageResource(R.mipmap.point_selected);
			} else {
				imageView.setImageResource(R.mipmap.point_normal);
			}
			dot_layout.addView(imageView);
		}
	}

	private class ScrollTask extends Thread {
		public void run() {
			while (scrollTask == this) {
				// The wait is the time of the ad on show, page minus one (the padding pages mirror
				// the last and the first ad), in seconds if positive, else 5. The next page is
				// current mod ad count plus one. With 3 ads, page 3 gives 3%3+1 = 1, the first
				// real ad.
				int pageCount = allItems.size();
				int index=0;
				try {
					int seconds=5;
					if(pageCount>2){
						index = mViewPager.getCurrentItem();
						index = (index - 1 + pageCount - 2) % (pageCount - 2);
						if(index>=0&&index<mAdList.size()){
							if(mAdList.get(index).getTime()>0){
								seconds=mAdList.get(index).getTime();
							}else{
								seconds=5;
							}
						}
					}
					Thread.sleep(seconds*1000);
					if(pageCount>2){
						index = mViewPager.getCurrentItem();
						index = index % (pageCount - 2)+1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mAdHandler.sendEmptyMessage(index);
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the view. Moving the pager with animation
	 * fires onPageSelected, which performs any padding jump after this dot update.
	 */
	private Handler mAdHandler = new Handler() {
		public void handleMessage(Message msg) {
			mViewPager.setCurrentItem(msg.what);
			if(allItems.size()>2){
				generatePageControl(msg.what - 1);
			}else{
				generatePageControl(msg.what );
			}
		};

	}; 
	
}
