/*
 * Holds one activity entry: its id, a bb name and bb id, an image url and two prices kept as text.
 * There is no logic, and fields stay null until set.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

public class HomeActivityItem implements Serializable{

    private String activityItemId;
    private String bbName;
    private String bbid;
    private String imageUrl;
    /**
     * Both prices are Strings, unlike the BigDecimal prices in ComSpecModel. Parse them before
     * comparing, since as text "10" sorts before "9".
     */
    private String retailPrice;
    private String priceAfter;

    public String getPriceAfter() {
        return priceAfter;
    }

    public void setPriceAfter(String priceAfter) {
        this.priceAfter = priceAfter;
    }

    public String getActivityItemId() {
        return activityItemId;
    }

    public void setActivityItemId(String activityItemId) {
        this.activityItemId = activityItemId;
    }

    public String getBbName() {
        return bbName;
    }

    public void setBbName(String bbName) {
        this.bbName = bbName;
    }

    public String getBbid() {
        return bbid;
    }

    public void setBbid(String bbid) {
        this.bbid = bbid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }
}
