/*
 * Holds one commodity inside a HomeOtherCategory group: a bb name and id, market and retail prices
 * as text, an image url and a limit flag. It has the same fields and accessors as HomeCommoditySon
 * but is a separate type.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

public class HomeOtherCategoryItem implements Serializable{

    private String bbName;
    private String bbId;
    /**
     * Both prices are text. Parse them before any comparison, because as strings "100" sorts
     * before "99.5".
     */
    private String marketPrice;
    private String retailPrice;
    private String imageUrl;
    /**
     * A String, not a boolean, so any test must compare its text.
     */
    private String limitFlag;

    public String getLimitFlag() {
        return limitFlag;
    }

    public void setLimitFlag(String limitFlag) {
        this.limitFlag = limitFlag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getBbName() {
        return bbName;
    }

    public void setBbName(String bbName) {
        this.bbName = bbName;
    }

    public String getBbId() {
        return bbId;
    }

    public void setBbId(String bbId) {
        this.bbId = bbId;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }
}
