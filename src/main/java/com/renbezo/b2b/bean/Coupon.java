/*
 * Holds one coupon: a name and id, full and reduce amounts as BigDecimal, an end date kept as
 * text, counts kept as text or int, a supplier id and two status strings. It has plain accessors
 * only. Unlike most beans here it does not implement Serializable, so Java serialization of any
 * Serializable object holding a Coupon throws NotSerializableException. CouponIndex and CouponInfo
 * each hold lists of it.
 */
package com.renbezo.b2b.bean;

import java.math.BigDecimal;

public class Coupon {

    private String couponName;
    private String id;
    /**
     * Both amounts are null until set. Compare them with compareTo, because equals treats 5.0 and
     * 5.00 as different.
     */
    private BigDecimal fullAmount;
    private BigDecimal reduceAmount;
    /**
     * Stored as a raw string. Nothing here parses it, so its format is whatever the producer sent.
     */
    private String validityEndDate;
   /**
    * These two counts are Strings while num is an int, so mixing them needs a parse first.
    */
   private String receiveCouponNumber;
    private String supplierId;
    private String sendCouponNumber;
    private int num;
    /**
     * The accessors getFLAG and setFLAG match this upper-case field name. A rename must change all
     * three together.
     */
    private String FLAG;
    /**
     * A String, not a boolean, so a test must compare its text.
     */
    private String isReceive;

    public String getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(String isReceive) {
        this.isReceive = isReceive;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public BigDecimal getFullAmount() {
        return fullAmount;
    }

    public void setFullAmount(BigDecimal fullAmount) {
        this.fullAmount = fullAmount;
    }

    public BigDecimal getReduceAmount() {
        return reduceAmount;
    }

    public void setReduceAmount(BigDecimal reduceAmount) {
        this.reduceAmount = reduceAmount;
    }


    public String getReceiveCouponNumber() {
        return receiveCouponNumber;
    }

    public void setReceiveCouponNumber(String receiveCouponNumber) {
        this.receiveCouponNumber = receiveCouponNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(String validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public String getSendCouponNumber() {
        return sendCouponNumber;
    }

    public void setSendCouponNumber(String sendCouponNumber) {
        this.sendCouponNumber = sendCouponNumber;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }
}
