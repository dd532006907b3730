/*
 * Holds one item: an id, a bb id, an image, a spec model id and text, a name, thresholds, a give
 * number and a checked flag. Despite its name it is a single item, and GoodsDetail keeps a list of
 * them.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

public class ItemList implements Serializable {

    private String id;
    private String bbId;
    private String image;
    private String specModelId;
    /**
     * Kept as text, so parse it before comparing it with a quantity.
     */
    private String thresholds;
    private String name;
    private String specModel;
    /**
     * Also a String, so it needs parsing before any arithmetic.
     */
    private String giveNum;
    /**
     * Accessed through isChecked and setChecked, which JavaBeans naming maps to a property called
     * checked. It defaults to false. Setting it on an item taken from a shared list changes what
     * every holder of that list sees.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThresholds() {
        return thresholds;
    }

    public void setThresholds(String thresholds) {
        this.thresholds = thresholds;
    }

    public String getBbId() {
        return bbId;
    }

    public void setBbId(String bbId) {
        this.bbId = bbId;
    }

    public String getSpecModelId() {
        return specModelId;
    }

    public void setSpecModelId(String specModelId) {
        this.specModelId = specModelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecModel() {
        return specModel;
    }

    public void setSpecModel(String specModel) {
        this.specModel = specModel;
    }

    public String getGiveNum() {
        return giveNum;
    }

    public void setGiveNum(String giveNum) {
        this.giveNum = giveNum;
    }
}
