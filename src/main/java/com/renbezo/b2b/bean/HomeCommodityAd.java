/*
 * Holds one commodity advertisement block: a category id and name, an image url, an order number
 * and a nested list of HomeCommoditySon entries. It is Serializable together with that nested
 * type.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

public class HomeCommodityAd implements Serializable{
    private String oneCategoryId;
    private String oneCategoryName;
    private String imageUrl;
    /**
     * Kept as text. Sorting on it directly puts "10" before "2", so parse it to a number first.
     */
    private String orderNo;
    /**
     * Null until set, so check it before iterating.
     */
    private List<HomeCommoditySon> commoditySonList;

    public String getOneCategoryName() {
        return oneCategoryName;
    }

    public void setOneCategoryName(String oneCategoryName) {
        this.oneCategoryName = oneCategoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOneCategoryId() {
        return oneCategoryId;
    }

    public void setOneCategoryId(String oneCategoryId) {
        this.oneCategoryId = oneCategoryId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<HomeCommoditySon> getCommoditySonList() {
        return commoditySonList;
    }

    public void setCommoditySonList(List<HomeCommoditySon> commoditySonList) {
        this.commoditySonList = commoditySonList;
    }
}
