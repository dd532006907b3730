/*
 * Pager adapter that turns a list of AdDetail entries into image pages for a ViewPager.
 * instantiateItem inflates an ad_img layout for a position, loads the entry's image URL through
 * Universal Image Loader with the given scale type, and caches the view by position so a revisited
 * page reuses it. A tap on a page posts the page position to the caller's Handler as the message
 * what value. destroyItem only detaches the view from the pager, so a cached view can be added
 * back later.
 */
package com.renbezo.b2b.view.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.WeakHashMap;

public class AdAdapter extends PagerAdapter {

	private List<AdDetail> items;
	private LayoutInflater mInflater;
	/**
	 * Page views keyed by position; weak references let entries be dropped, after which
	 * instantiateItem inflates the page again.
	 */
	private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();
	private Context mContext;
	private Handler handler;
	private ImageView.ScaleType scaleType;

	public AdAdapter(Context context, List<AdDetail> items,Handler handler,ImageView.ScaleType scaleType) {
		mInflater = LayoutInflater.from(context);
		mContext=context;
		this.items = items;
		this.handler=handler;
		this.scaleType = scaleType;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		View view = map.get(position);
		final AdDetail bean = items.get(position);
		if (view == null) {
			view = mInflater.inflate(R.layout.ad_img, null);
			ImageView image = (ImageView) view.findViewById(R.id.iv_ad);
			image.setScaleType(scaleType);
			try {
				ImageLoader.getInstance().displayImage(bean.getImgurl(), image);
			} catch (OutOfMemoryError e) {
				image.setImageResource(com.renbezo.core.R.drawable.default294x294);
				map.clear();
			}
			
			FrameLayout  main = (FrameLayout)view.findViewById(R.id.advert_main);
			main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The receiver learns the tapped page from msg.what; with AdLoopView's padded
					// list this is a padded page index, so page 1 is the first ad.
					Message msg = handler.obtainMessage(); 
					msg.what =  position; 
					handler.sendEmptyMessage(msg.what);
				}
			});
			map.put(position, view);
			((ViewPager) container).addView(view, 0);
		} else {
			((ViewPager) container).addView(view, 0);
		}

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	private void gotoNativeOrWeb(AdDetail bean,Context mContext){
	}
}
