/*
 * Carries a user's asset summary: points, card count, coupon count, balance and blocked funds.
 * Every value is a String, counts and amounts included, so callers must parse them before any
 * arithmetic, and each one reads null until its setter runs.
 */
package com.renbezo.b2b.bean;

/**
 * 用户资产对象
 *
 */
public class UserAssets {
	/** 积分 */
	private String accBonusPoints;
	/** 卡片数量 */
	private String cardCount;
	/** 优惠券数量 */
	private String couponNum;
	/** 余额 */
	private String accBalance;
	/** 冻结金额 */
	private String blockedFund;
	public String getAccBonusPoints() {
		return accBonusPoints;
	}
	public void setAccBonusPoints(String accBonusPoints) {
		this.accBonusPoints = accBonusPoints;
	}
	public String getAccBalance() {
		return accBalance;
	}
	public void setAccBalance(String accBalance) {
		this.accBalance = accBalance;
	}
	public String getCardCount() {
		return cardCount;
	}
	public void setCardCount(String cardCount) {
		this.cardCount = cardCount;
	}
	public String getCouponNum() {
		return couponNum;
	}
	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}

	public String getBlockedFund() {
		return blockedFund;
	}

	public void setBlockedFund(String blockedFund) {
		this.blockedFund = blockedFund;
	}

}
