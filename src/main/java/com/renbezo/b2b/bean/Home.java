/*
 * Gathers nine members into one serializable object: eight typed lists (activities, banners,
 * categories, other categories, activity banners, car brands, brands and commodity ads) and one
 * HomeParam. Each getter returns the held reference and each setter replaces it. Nothing is copied
 * or checked, and any field left unset stays null. Java serialization succeeds only if every
 * element type in these lists is itself Serializable. HomeCommodityAd, HomeOtherCategory and
 * HomeParam are.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

public class Home implements Serializable{


    private List<HomeActivity> activityList;
    private List<HomeBanner> bannerList;
    private List<HomeCategory> categoryList;
    /**
     * Entries carry an isCheck flag. Toggling it on a returned entry changes the object held here.
     */
    private List<HomeOtherCategory> otherList;
    private List<HomeActivityBanner> activityBannerList;
    private List<HomeCarBrand> carBrandList;
    private List<HomeBrand> brandList;
    /**
     * Each entry nests its own commoditySonList, so reaching a single commodity takes two levels.
     */
    private List<HomeCommodityAd> commodityAdList;
    /**
     * Despite its name this is a single HomeParam, not a list. The list of HomeType sits inside
     * HomeParam.
     */
    private HomeParam paramList;


    public HomeParam getParamList() {
        return paramList;
    }

    public void setParamList(HomeParam paramList) {
        this.paramList = paramList;
    }

    public List<HomeCommodityAd> getCommodityAdList() {
        return commodityAdList;
    }

    public void setCommodityAdList(List<HomeCommodityAd> commodityAdList) {
        this.commodityAdList = commodityAdList;
    }

    public List<HomeBrand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<HomeBrand> brandList) {
        this.brandList = brandList;
    }

    public List<HomeCarBrand> getCarBrandList() {
        return carBrandList;
    }

    public void setCarBrandList(List<HomeCarBrand> carBrandList) {
        this.carBrandList = carBrandList;
    }

    public List<HomeActivity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<HomeActivity> activityList) {
        this.activityList = activityList;
    }

    public List<HomeBanner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HomeBanner> bannerList) {
        this.bannerList = bannerList;
    }

    public List<HomeCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<HomeCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public List<HomeOtherCategory> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<HomeOtherCategory> otherList) {
        this.otherList = otherList;
    }

    public List<HomeActivityBanner> getActivityBannerList() {
        return activityBannerList;
    }

    public void setActivityBannerList(List<HomeActivityBanner> activityBannerList) {
        this.activityBannerList = activityBannerList;
    }



}
