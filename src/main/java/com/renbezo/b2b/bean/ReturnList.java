/*
 * Pairs one ReturnInfo application with the list of ReturnItem entries it covers; Return holds a
 * list of these for each order.
 */
package com.renbezo.b2b.bean;

import java.util.List;

public class ReturnList {
    private ReturnInfo apply;
    private List<ReturnItem> itemList;

    public List<ReturnItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ReturnItem> itemList) {
        this.itemList = itemList;
    }

    public ReturnInfo getApply() {
        return apply;
    }

    public void setApply(ReturnInfo apply) {
        this.apply = apply;
    }
}
