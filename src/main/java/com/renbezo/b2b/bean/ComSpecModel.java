/*
 * Holds one specification option of a commodity as a serializable bean: its ids, image, prices,
 * stock, a tier price list, combination-set fields and a timed activity price and end time. Every
 * getter returns the stored reference and every setter replaces it. Nothing is copied or checked,
 * so lists and BigDecimal values are shared with whoever set them. GoodsDetail keeps a list of
 * these, one per option.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ComSpecModel implements Serializable {
	/**
	 * The three mode codes are the distinct ints 0, 1 and 2. Callers compare by value, so any new
	 * code must not reuse one of them.
	 */
	public static final int SELECT_SPECIFICATION_MODE = 0; //选择规格
	public static final int BUY_NOW = 1; //立即购买
	public static final int ADD_CART = 2; //加入购物车
	private String comId;
	/**
	 * An int, so it reads 0 when never set rather than null.
	 */
	private int orderNum;
	private String image;
	/**
	 * Null when absent. Compare with compareTo, not equals, because BigDecimal equals also checks
	 * scale, so 10.0 and 10.00 are not equal.
	 */
	private BigDecimal retailPrice;
	private BigDecimal threshold;
	private String specModel;
	private String yhRule;
	private List<ComPrice> comPriceList;
	/**
	 * Kept as text. It must be parsed before it is compared with a quantity.
	 */
	private String storeNum;
	private String specModelId;

	/**
	 * Stored apart from retailPrice, so setting one never changes the other.
	 */
	private BigDecimal zhtcRetailPrice;  //组合套餐单价格现价
	private String zhtcActId;
	private List<ZhtcItem> zhtcItemList;


	/**
	 * A long that reads 0 when unset. Its unit is not fixed by this class.
	 */
	private long endTime;
	/**
	 * 限时活动价格
	 */
	private BigDecimal activityPrice;

	/**
	 * A String, unlike the BigDecimal retailPrice and activityPrice. Any arithmetic or ordering
	 * against them needs a conversion first.
	 */
	private String marketPrice;

	public String getZhtcActId() {
		return zhtcActId;
	}

	public void setZhtcActId(String zhtcActId) {
		this.zhtcActId = zhtcActId;
	}

	public BigDecimal getZhtcRetailPrice() {
		return zhtcRetailPrice;
	}

	public void setZhtcRetailPrice(BigDecimal zhtcRetailPrice) {
		this.zhtcRetailPrice = zhtcRetailPrice;
	}

	public List<ZhtcItem> getZhtcItemList() {
		return zhtcItemList;
	}

	public void setZhtcItemList(List<ZhtcItem> zhtcItemList) {
		this.zhtcItemList = zhtcItemList;
	}

	public String getYhRule() {
		return yhRule;
	}

	public void setYhRule(String yhRule) {
		this.yhRule = yhRule;
	}

	public BigDecimal getThreshold() {
		return threshold;
	}

	public void setThreshold(BigDecimal threshold) {
		this.threshold = threshold;
	}

	public String getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public BigDecimal getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(BigDecimal retailPrice) {
		this.retailPrice = retailPrice;
	}

	public String getSpecModel() {
		return specModel;
	}

	public void setSpecModel(String specModel) {
		this.specModel = specModel;
	}

	public List<ComPrice> getComPriceList() {
		return comPriceList;
	}

	public void setComPriceList(List<ComPrice> comPriceList) {
		this.comPriceList = comPriceList;
	}

	public String getSpecModelId() {
		return specModelId;
	}

	public void setSpecModelId(String specModelId) {
		this.specModelId = specModelId;
	}

	public BigDecimal getActivityPrice() {
		return activityPrice;
	}

	public void setActivityPrice(BigDecimal activityPrice) {
		this.activityPrice = activityPrice;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
}
