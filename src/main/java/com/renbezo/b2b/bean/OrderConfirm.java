/*
 * Plain holder for the order serial numbers and ids returned after confirming; unlike the other
 * beans here it does not implement Serializable.
 */
package com.renbezo.b2b.bean;

/**
 * 订单确认返回类
 */
public class OrderConfirm {

    private String orderSns;
    private String orderIds;

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getOrderSns() {
        return orderSns;
    }

    public void setOrderSns(String orderSns) {
        this.orderSns = orderSns;
    }
}
