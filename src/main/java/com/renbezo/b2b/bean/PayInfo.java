/*
 * Holds three payment-related strings behind plain getters and setters with no validation; each
 * starts null and is returned exactly as last set.
 */
package com.renbezo.b2b.bean;

public class PayInfo {
	private String alipayInfo;
	private String unionpayNo;
	private String wechatInfo;

	public String getAlipayInfo() {
		return alipayInfo;
	}

	public void setAlipayInfo(String alipayInfo) {
		this.alipayInfo = alipayInfo;
	}

	public String getUnionpayNo() {
		return unionpayNo;
	}

	public void setUnionpayNo(String unionpayNo) {
		this.unionpayNo = unionpayNo;
	}

	public String getWechatInfo() {
		return wechatInfo;
	}

	public void setWechatInfo(String wechatInfo) {
		this.wechatInfo = wechatInfo;
	}

}
