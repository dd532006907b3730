/*
 * Groups the return applications of one order: an order serial number plus a list of ReturnList
 * entries, each pairing an application with its items.
 */
package com.renbezo.b2b.bean;

import java.util.List;

public class Return {
    private String orderSn;
    private List<ReturnList> applyList;

    public List<ReturnList> getApplyList() {
        return applyList;
    }

    public void setApplyList(List<ReturnList> applyList) {
        this.applyList = applyList;
    }


    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
