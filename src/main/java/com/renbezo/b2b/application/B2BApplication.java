/*
 * Keeps process-wide app state. onCreate stores the instance in a static field for getInstance. It
 * then reads the package version, sets up the shared ImageLoader, builds the display options and
 * starts AVOSCloud push, once per process and in that order. Version, image options and
 * installation id read as null or zero until those steps finish, and the installation id also
 * waits on a background save. The other fields hold chat state that screens set and read through
 * plain accessors.
 */
package com.renbezo.b2b.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.renbezo.b2b.activity.msg.MsgActivity_;
import com.renbezo.core.R;
import com.renbezo.core.content.SharedPreference;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.androidannotations.annotations.EApplication;

@EApplication
public class B2BApplication extends Application {
	/**
	 * Set in onCreate, so getInstance returns null until the system has created the Application.
	 */
	private static B2BApplication mContext;
	private DisplayImageOptions imageOptions;// 网络图片配置
	/**
	 * Filled by the save callback in initPush or by setInstallationId. It stays null until one of
	 * them runs, and stays null if the save fails.
	 */
	private String installationId;

	private boolean toChatActivity = false;// 标记是否是从微聊过来的
	private String receiver;// 会话对象
	private boolean hasUnread = false;// 微聊界面是否有未读消息
	private String receiverName;

	public static B2BApplication getInstance() {
		return mContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the init calls, so getInstance is non-null for the rest of startup.
		mContext = this;
		initVersionInfo(); // 初始化版本信息
		// ImageLoader has to be initialised here before any screen asks it to display an image.
		initImageLoader(getApplicationContext());
		initImageOptions();
		initPush(); // 初始化推送
	}

	/**
	 * 初始化图片属性
	 */
	private void initImageOptions() {
		// RGB_565 takes 2 bytes per pixel instead of 4 and drops alpha, so a 294x294 image needs
		// 172,872 bytes rather than 345,744.
		imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型//
				.showImageForEmptyUri(R.drawable.default294x294)// 设置图片Uri为空或是错误的时候显示的图片//
				.showImageOnFail(R.drawable.default294x294)// 设置图片加载或解码过程中发生错误显示的图片//
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中//
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中//
				.build();// 构建完成
	}

	// 获取版本信息
	void initVersionInfo() {
		// Any exception is swallowed, leaving versionName null and versionCode 0.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化图片加载参数
	 * 
	 * @param context
	 */
	void initImageLoader(Context context) {
		// These defaults apply to display calls that pass no options of their own. getImageOptions
		// instead returns the separate imageOptions built in initImageOptions.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisk(true).build();
		// Three loader threads run at NORM_PRIORITY - 2, which is 3, and LIFO order serves the
		// newest requests first. The memory cache size works out to 2,097,152 bytes and the disk
		// cache to 52,428,800 bytes across at most 100 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).defaultDisplayImageOptions(defaultOptions).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 初始化push
	 */
	void initPush() {
		// The SDK must be initialised before the installation save and the push callback below use
		// it.
		AVOSCloud.initialize(this, "YOUR_LEANCLOUD_APP_ID", "YOUR_LEANCLOUD_APP_KEY");
		AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				// The save runs in the background, so installationId is filled only when this
				// callback reports no error.
				if (e == null) {
					installationId = AVInstallation.getCurrentInstallation().getInstallationId();
				}
			}
		});
		// Tapping a push notification that names no other activity opens MsgActivity_.
		PushService.setDefaultPushCallback(this, MsgActivity_.class);
	}

	/**
	 * sharedPreference is a local that starts null on every call, so each call asks
	 * SharedPreference.getInstance with the app context and the file name from
	 * Constant.CommonField. Whether the same object comes back each time is decided by that
	 * method.
	 */
	public SharedPreference getSharedPreferenceInstance() {
		SharedPreference sharedPreference = null;
		if (sharedPreference == null) {
			sharedPreference = SharedPreference.getInstance(getApplicationContext(), Constant.CommonField.SHAREDPREFERENCES_NAME);
		}
		return sharedPreference;
	}

	private String versionName;
	private int versionCode;

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public DisplayImageOptions getImageOptions() {
		return imageOptions;
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public boolean isToChatActivity() {
		return toChatActivity;
	}

	public void setToChatActivity(boolean toChatActivity) {
		this.toChatActivity = toChatActivity;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public boolean isHasUnread() {
		return hasUnread;
	}

	public void setHasUnread(boolean hasUnread) {
		this.hasUnread = hasUnread;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
}
