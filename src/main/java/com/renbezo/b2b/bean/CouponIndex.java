/*
 * Groups three lists in one object: Coupon entries, CouponPreSale entries and CouponBestSeller
 * entries. Each list is null until its setter runs.
 */
package com.renbezo.b2b.bean;

import java.util.List;

public class CouponIndex {

    /**
     * The lists are kept by reference. A caller that changes a returned list changes the content
     * of this object.
     */
    private List<Coupon> couponInfoList;
    private List<CouponPreSale> oaaList;
    private List<CouponBestSeller> hotComlist;

    public List<CouponPreSale> getOaaList() {
        return oaaList;
    }

    public void setOaaList(List<CouponPreSale> oaaList) {
        this.oaaList = oaaList;
    }

    public List<CouponBestSeller> getHotComlist() {
        return hotComlist;
    }

    public void setHotComlist(List<CouponBestSeller> hotComlist) {
        this.hotComlist = hotComlist;
    }

    public List<Coupon> getCouponInfoList() {
        return couponInfoList;
    }

    public void setCouponInfoList(List<Coupon> couponInfoList) {
        this.couponInfoList = couponInfoList;
    }
}
