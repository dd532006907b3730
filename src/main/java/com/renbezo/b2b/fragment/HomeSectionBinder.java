package com.renbezo.b2b.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.renbezo.b2b.activity.advertisement.AdvertisementDetailActivity_;
import com.renbezo.b2b.activity.brand.BrandProductListActivity_;
import com.renbezo.b2b.activity.coupon.CouponActivity_;
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.renbezo.b2b.activity.search.SearchResultActivity_;
import com.renbezo.b2b.adapter.HomeActivityHorizontalAdapter;
import com.renbezo.b2b.adapter.HomeActivityOtherCategoryAdapter;
import com.renbezo.b2b.adapter.HomeAutoPartsAndBrandAdapter;
import com.renbezo.b2b.adapter.HomeCategoryAdapter;
import com.renbezo.b2b.adapter.HomeFlashSaleAdapter;
import com.renbezo.b2b.adapter.HomeFlashSaleTimeAdapter;
import com.renbezo.b2b.adapter.HomeOtherCategoryAdapter;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.AdvertisementData;
import com.renbezo.b2b.bean.Home;
import com.renbezo.b2b.bean.HomeActivity;
import com.renbezo.b2b.bean.HomeActivityBanner;
import com.renbezo.b2b.bean.HomeBanner;
import com.renbezo.b2b.bean.HomeBrand;
import com.renbezo.b2b.bean.HomeCarBrand;
import com.renbezo.b2b.bean.HomeCategory;
import com.renbezo.b2b.bean.HomeCommodityAd;
import com.renbezo.b2b.bean.HomeOtherCategory;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.b2b.view.ad.AdDetail;
import com.renbezo.b2b.view.ad.AdLoopView;
import com.renbezo.b2b.views.HorizontalListView;
import com.renbezo.core.views.ObservableScrollView;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the home page sections. HomeFragment's layout holds every section at once; the template
 * fragment inflates the home_split_* layouts one by one. Each bind method looks its views up under
 * the given root, so the same ids serve both; a section whose views are absent is skipped.
 */
class HomeSectionBinder {
	/** Section codes (HomeType.typeCode) and the home_split_* layout each one inflates. */
	static final String BANNER = "banner";
	static final String CATEGORY = "category";
	static final String COUPON = "coupon";
	static final String PANIC_BUYING = "panic_buying";
	static final String ACTIVITY_CATEGORY = "activity_category";
	static final String BRAND = "brand";
	static final String OTHER_CATEGORY = "other_category";
	static final String SECURITY_SERVICE = "security_service";

	private Activity activity;
	private TabFragment tabFragment;

	HomeSectionBinder(Activity activity, TabFragment tabFragment) {
		this.activity = activity;
		this.tabFragment = tabFragment;
	}

	/**
	 * The layout of a section code, or 0 for an unknown code.
	 */
	static int layoutOf(String typeCode) {
		if (BANNER.equals(typeCode)) {
			return R.layout.home_split_banner;
		} else if (CATEGORY.equals(typeCode)) {
			return R.layout.home_split_category;
		} else if (COUPON.equals(typeCode)) {
			return R.layout.home_split_coupon;
		} else if (PANIC_BUYING.equals(typeCode)) {
			return R.layout.home_split_panic_buying;
		} else if (ACTIVITY_CATEGORY.equals(typeCode)) {
			return R.layout.home_split_activity_category;
		} else if (BRAND.equals(typeCode)) {
			return R.layout.home_split_brand;
		} else if (OTHER_CATEGORY.equals(typeCode)) {
			return R.layout.home_split_other_category;
		} else if (SECURITY_SERVICE.equals(typeCode)) {
			return R.layout.home_split_security_service;
		}
		return 0;
	}

	/**
	 * Binds one section of the home data under root. The security-service section is static.
	 */
	void bind(String typeCode, View root, Home home) {
		if (BANNER.equals(typeCode)) {
			bindBanner(root, home.getBannerList());
		} else if (CATEGORY.equals(typeCode)) {
			bindCategory(root, home.getCategoryList(), home.getActivityBannerList());
		} else if (COUPON.equals(typeCode)) {
			bindCoupon(root);
		} else if (PANIC_BUYING.equals(typeCode)) {
			bindPanicBuying(root, home.getActivityList());
		} else if (ACTIVITY_CATEGORY.equals(typeCode)) {
			bindActivityCategory(root, home.getOtherList());
		} else if (BRAND.equals(typeCode)) {
			bindBrand(root, home.getCarBrandList(), home.getBrandList());
		} else if (OTHER_CATEGORY.equals(typeCode)) {
			bindOtherCategory(root, home.getCommodityAdList());
		}
	}

	/**
	 * The to-top button shows once the page has scrolled further than the scroll view is high.
	 */
	static void bindToTop(ObservableScrollView scrollView, final ImageView toTop) {
		toTop.setVisibility(View.GONE);
		scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				toTop.setVisibility(y > scrollView.getHeight() ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * Binds every section; used for the fixed layout.
	 */
	void bindAll(View root, Home home) {
		String[] codes = {BANNER, CATEGORY, COUPON, PANIC_BUYING, ACTIVITY_CATEGORY, BRAND, OTHER_CATEGORY};
		for (String code : codes) {
			bind(code, root, home);
		}
	}

	/**
	 * Banner loop. A tapped banner with a detail page opens it in the advert page, which loads
	 * getPICTARGET() under the title getADSNAME().
	 */
	void bindBanner(View root, final List<HomeBanner> banners) {
		AdLoopView loopView = (AdLoopView) root.findViewById(R.id.home_fragment_adLoopView);
		if (loopView == null) {
			return;
		}
		// setAdList reads the last element first, so an empty list must not reach it.
		if (banners == null || banners.isEmpty()) {
			loopView.setVisibility(View.GONE);
			return;
		}
		loopView.setVisibility(View.VISIBLE);
		List<AdDetail> adDetails = new ArrayList<AdDetail>();
		for (HomeBanner banner : banners) {
			AdDetail adDetail = new AdDetail();
			adDetail.setImgurl(banner.getImageUrl());
			adDetail.setTitle(banner.getTitle());
			adDetail.setDetailUrl(banner.getDetailUrl());
			adDetails.add(adDetail);
		}
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The pager pads the loop with a copy of the last banner at page 0 and of the first
				// after the end, so page p shows banner p-1 (wrapping). A single banner is page 0.
				int size = banners.size();
				int index = size > 1 ? (msg.what - 1 + size) % size : 0;
				HomeBanner banner = banners.get(index);
				if (StringUtils.isNotNull(banner.getDetailUrl())) {
					AdvertisementData advertisementData = new AdvertisementData();
					advertisementData.setADSNAME(banner.getTitle());
					advertisementData.setPICTARGET(banner.getDetailUrl());
					AdvertisementDetailActivity_.intent(activity).extra("advertisementData", advertisementData).start();
				}
			}
		};
		loopView.setAdList(adDetails, 0, AdLoopView.DOT_CENTER, false, AdLoopView.CLOSE_TOP, handler,
				ImageView.ScaleType.FIT_XY);
	}

	/**
	 * Eight category cells and the promotion image under them. A category opens search results for
	 * it; the eighth cell shows "更多" when there are more than seven and opens the category tab.
	 */
	void bindCategory(View root, final List<HomeCategory> categories, List<HomeActivityBanner> activityBanners) {
		GridView grid = (GridView) root.findViewById(R.id.home_fragment_category_grid);
		if (grid != null) {
			if (categories == null) {
				grid.setVisibility(View.GONE);
			} else {
				grid.setVisibility(View.VISIBLE);
				// The adapter pads the list it gets up to eight entries, so it gets a copy and the home
				// data stays as loaded if it is bound again.
				final int size = categories.size();
				final HomeCategoryAdapter adapter = new HomeCategoryAdapter(activity,
						new ArrayList<HomeCategory>(categories), "hotCategory");
				grid.setAdapter(adapter);
				grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (position == 7 && size > 7) {
							if (tabFragment != null) {
								tabFragment.toCategoryFragment();
							}
							return;
						}
						HomeCategory category = adapter.getItem(position);
						// Padding cells ("——") carry no id and do nothing.
						if (StringUtils.isNotNull(category.getId())) {
							SearchResultActivity_.intent(activity).extra("firstCategoryId", category.getId())
									.extra("keyVal", category.getName()).extra("from", "-1").start();
						}
					}
				});
			}
		}
		ImageView bottomImg = (ImageView) root.findViewById(R.id.home_fragment_category_grid_bottom_img);
		if (bottomImg != null) {
			if (activityBanners != null && !activityBanners.isEmpty()) {
				bottomImg.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(activityBanners.get(0).getImageUrl(), bottomImg,
						B2BApplication.getInstance().getImageOptions());
			} else {
				bottomImg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The coupon entry opens the coupon and presell hub.
	 */
	void bindCoupon(View root) {
		View couponLayout = root.findViewById(R.id.home_fragment_coupon_layout);
		if (couponLayout != null) {
			couponLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CouponActivity_.intent(activity).start();
				}
			});
		}
	}

	/**
	 * Flash sale: a strip of time ranges over the goods of the checked range (the first at start).
	 */
	void bindPanicBuying(View root, final List<HomeActivity> activities) {
		HorizontalListView timeList = (HorizontalListView) root
				.findViewById(R.id.home_fragment_horizontal_flash_sale_time_list);
		final HorizontalListView goodsList = (HorizontalListView) root.findViewById(R.id.home_fragment_horizontal_list);
		if (timeList == null || goodsList == null) {
			return;
		}
		// Both adapters show a null list as empty.
		final HomeFlashSaleTimeAdapter timeAdapter = new HomeFlashSaleTimeAdapter(activity, activities);
		timeList.setAdapter(timeAdapter);
		goodsList.setAdapter(new HomeFlashSaleAdapter(activity,
				activities == null || activities.isEmpty() ? null : activities.get(0).getActivityItemList()));
		timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				timeAdapter.setCheck(position);
				goodsList.setAdapter(new HomeFlashSaleAdapter(activity, activities.get(position).getActivityItemList()));
			}
		});
		goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HomeFlashSaleAdapter adapter = (HomeFlashSaleAdapter) parent.getAdapter();
				GoodsDetailActivity_.intent(activity).extra("comId", adapter.getItem(position).getBbid()).start();
			}
		});
	}

	/**
	 * Activity categories: a tab strip over a grid of the checked category's goods.
	 */
	void bindActivityCategory(View root, final List<HomeOtherCategory> others) {
		HorizontalListView tabList = (HorizontalListView) root
				.findViewById(R.id.home_fragment_horizontal_activity_list);
		final GridView grid = (GridView) root.findViewById(R.id.home_fragment_activity_other_category_grid);
		if (tabList == null || grid == null) {
			return;
		}
		// Both adapters show a null list as empty.
		final HomeActivityHorizontalAdapter tabAdapter = new HomeActivityHorizontalAdapter(activity, others);
		tabList.setAdapter(tabAdapter);
		grid.setAdapter(new HomeActivityOtherCategoryAdapter(activity,
				others == null || others.isEmpty() ? null : others.get(0).getList()));
		tabList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tabAdapter.setCheck(position);
				grid.setAdapter(new HomeActivityOtherCategoryAdapter(activity, others.get(position).getList()));
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HomeActivityOtherCategoryAdapter adapter = (HomeActivityOtherCategoryAdapter) parent.getAdapter();
				GoodsDetailActivity_.intent(activity).extra("comId", adapter.getItem(position).getBbId()).start();
			}
		});
	}

	/**
	 * Car brands open search results for that car brand; parts brands open the brand's product
	 * list. Both grids show six cells, padded with "-" cells that do nothing.
	 */
	void bindBrand(View root, List<HomeCarBrand> carBrands, List<HomeBrand> brands) {
		GridView carBrandGrid = (GridView) root.findViewById(R.id.home_fragment_auto_parts_grid);
		if (carBrandGrid != null) {
			carBrandGrid.setAdapter(new HomeAutoPartsAndBrandAdapter<HomeCarBrand>(activity, carBrands));
			carBrandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					HomeCarBrand carBrand = (HomeCarBrand) parent.getAdapter().getItem(position);
					if (carBrand != null) {
						SearchResultActivity_.intent(activity).extra("carBrandId", carBrand.getId())
								.extra("keyVal", carBrand.getCarBrandChn()).extra("from", "-1").start();
					}
				}
			});
		}
		GridView brandGrid = (GridView) root.findViewById(R.id.home_fragment_brand_grid);
		if (brandGrid != null) {
			brandGrid.setAdapter(new HomeAutoPartsAndBrandAdapter<HomeBrand>(activity, brands));
			brandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					HomeBrand brand = (HomeBrand) parent.getAdapter().getItem(position);
					if (brand != null) {
						BrandProductListActivity_.intent(activity).extra("brandId", brand.getId())
								.extra("brandName", brand.getBrand()).start();
					}
				}
			});
		}
	}

	/**
	 * Goods by first-level category; the adapter opens a tapped product itself.
	 */
	void bindOtherCategory(View root, List<HomeCommodityAd> commodityAds) {
		ListView listView = (ListView) root.findViewById(R.id.home_fragment_other_category);
		if (listView != null) {
			listView.setAdapter(new HomeOtherCategoryAdapter(activity, commodityAds));
		}
	}
}
