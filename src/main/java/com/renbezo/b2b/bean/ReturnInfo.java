/*
 * A mutable bean for one return application, with the same fields as RefondInfo except that the
 * apply date is a raw long. Values are set and read only through plain accessors, with no
 * validation, and ReturnList pairs one of these with its item list.
 */
package com.renbezo.b2b.bean;

import java.math.BigDecimal;

public class ReturnInfo {
    private String applySn;
    /**
     * A bare long with no unit given here; how it maps to a date is up to whoever fills it and
     * reads it.
     */
    private long applyDate;
    /**
     * A plain int code whose range the bean does not restrict; it reads 0 until it is set.
     */
    private int status;
    private BigDecimal realityPrice;
    private BigDecimal mustPrice;

    private String applyReasons;



    /**
     * Held as text, so this class never checks or sums a count stored here.
     */
    private String totalBackNumber;
    private String waybillNumber;
    private String express;
    private String operatorReasons;

    public long getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(long applyDate) {
        this.applyDate = applyDate;
    }


    public BigDecimal getRealityPrice() {
        return realityPrice;
    }

    public void setRealityPrice(BigDecimal realityPrice) {
        this.realityPrice = realityPrice;
    }

    public BigDecimal getMustPrice() {
        return mustPrice;
    }

    public void setMustPrice(BigDecimal mustPrice) {
        this.mustPrice = mustPrice;
    }

    public String getTotalBackNumber() {
        return totalBackNumber;
    }

    public void setTotalBackNumber(String totalBackNumber) {
        this.totalBackNumber = totalBackNumber;
    }

    public String getApplySn() {
        return applySn;
    }

    public void setApplySn(String applySn) {
        this.applySn = applySn;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getOperatorReasons() {
        return operatorReasons;
    }

    public void setOperatorReasons(String operatorReasons) {
        this.operatorReasons = operatorReasons;
    }

    public String getApplyReasons() {
        return applyReasons;
    }

    public void setApplyReasons(String applyReasons) {
        this.applyReasons = applyReasons;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
