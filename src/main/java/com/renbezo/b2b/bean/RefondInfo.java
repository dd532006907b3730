/*
 * A mutable bean for one refund application: a serial number, a date, a status, two BigDecimal
 * amounts, shipping details and two reason texts. Every field starts as null, or 0 for status, and
 * changes only through its setter, which does no checks or conversions.
 */
package com.renbezo.b2b.bean;

import java.math.BigDecimal;

public class RefondInfo {

        private String applySn;
        /**
         * Unlike ReturnInfo, which keeps the apply date as a long, this holds an ApplyDate object,
         * so copying data between the two beans needs a conversion.
         */
        private ApplyDate applyDate;
        private int status;
        /**
         * Kept as a BigDecimal, like mustPrice, so money keeps its exact decimal scale; the setter
         * stores the reference as given, with no rounding.
         */
        private BigDecimal realityPrice;
        private BigDecimal mustPrice;
        /**
         * Stored as a String rather than a number, so any parsing or arithmetic on it is left to
         * the caller.
         */
        private String totalBackNumber;
        private String waybillNumber;
        private String express;
        private String operatorReasons;
        private String applyReasons;

    public ApplyDate getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(ApplyDate applyDate) {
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
