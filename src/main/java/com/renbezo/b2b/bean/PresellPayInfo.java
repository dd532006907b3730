/*
 * Holds the same three payment strings as PayInfo but as a separate type, so code using one cannot
 * pass the other without copying the fields; each field starts null.
 */
package com.renbezo.b2b.bean;

public class PresellPayInfo {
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
