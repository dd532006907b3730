/*
 * Groups coupon categories, three time strings and three Coupon lists into one object with no
 * logic. Each field stays null until its setter runs.
 */
package com.renbezo.b2b.bean;

import java.util.List;

public class CouponInfo {

    private List<CouponCategory> categoryList;
    /**
     * The fields start with a lower-case c, but the accessors are getCTime1 and so on. Keep both
     * in step when renaming.
     */
    private String cTime1;
    private String cTime2;
    private String cTime3;
    /**
     * The three Coupon lists are held independently. Nothing here ties a list to any of the time
     * strings, so pairing them is left to callers.
     */
    private List<Coupon> otherOneDay;
    private List<Coupon> otherTwoDay;
    private List<Coupon> couponInfoList;

    public List<Coupon> getCouponInfoList() {
        return couponInfoList;
    }

    public void setCouponInfoList(List<Coupon> couponInfoList) {
        this.couponInfoList = couponInfoList;
    }

    public List<CouponCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CouponCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public String getCTime2() {
        return cTime2;
    }

    public void setCTime2(String cTime2) {
        this.cTime2 = cTime2;
    }

    public String getCTime1() {
        return cTime1;
    }

    public void setCTime1(String cTime1) {
        this.cTime1 = cTime1;
    }

    public String getCTime3() {
        return cTime3;
    }

    public void setCTime3(String cTime3) {
        this.cTime3 = cTime3;
    }

    public List<Coupon> getOtherOneDay() {
        return otherOneDay;
    }

    public void setOtherOneDay(List<Coupon> otherOneDay) {
        this.otherOneDay = otherOneDay;
    }

    public List<Coupon> getOtherTwoDay() {
        return otherTwoDay;
    }

    public void setOtherTwoDay(List<Coupon> otherTwoDay) {
        this.otherTwoDay = otherTwoDay;
    }
}
