/*
 * Gathers what is shown for one commodity: the Commodity, its properties, its ComSpecModel list, a
 * single Comment, coupon info, a favorite flag, an ItemList list, a first flag and two BigDecimal
 * amounts. Every member is a plain store-and-return accessor. The favorite flag alone has two
 * getter and setter pairs, and both act on the same field.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID.
 */
public class GoodsDetail implements Serializable {
	private Commodity commodity;
	private List<ComProperty> comPropertyList;
	private List<ComSpecModel> comSpecmodelList;
	private Comment comment;
	private List<ComCouponInfo> couponInfoList;
	/**
	 * Read by getIsFavorite and isFavorite, and written by setIsFavorite and setFavorite. A write
	 * through one pair is seen through the other. JavaBeans introspection derives a property
	 * isFavorite from the first pair and favorite from the second.
	 */
	private boolean isFavorite;
	private List<ItemList> itemList;
	/**
	 * A String, not a boolean, so checks compare its text.
	 */
	private String isFirstFlag;
	/**
	 * Both BigDecimal amounts are null until set. Compare them with compareTo, because equals also
	 * compares scale.
	 */
	private BigDecimal firstDiscount;
	private BigDecimal sdjThreshold; 


	public Commodity getCommodity() {
		return commodity;
	}

	public void setCommodity(Commodity commodity) {
		this.commodity = commodity;
	}

	public List<ComProperty> getComPropertyList() {
		return comPropertyList;
	}

	public void setComPropertyList(List<ComProperty> comPropertyList) {
		this.comPropertyList = comPropertyList;
	}

	public boolean getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public Comment getComment() {
		return comment;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}

	public List<ComSpecModel> getComSpecmodelList() {
		return comSpecmodelList;
	}

	public void setComSpecmodelList(List<ComSpecModel> comSpecmodelList) {
		this.comSpecmodelList = comSpecmodelList;
	}

	public List<ComCouponInfo> getCouponInfoList() {
		return couponInfoList;
	}

	public void setCouponInfoList(List<ComCouponInfo> couponInfoList) {
		this.couponInfoList = couponInfoList;
	}

	/**
	 * Writes the same field as setIsFavorite.
	 */
	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public List<ItemList> getItemList() {
		return itemList;
	}

	public void setItemList(List<ItemList> itemList) {
		this.itemList = itemList;
	}

	/**
	 * Returns the same value as getIsFavorite.
	 */
	public boolean isFavorite() {
		return isFavorite;
	}

	public String getIsFirstFlag() {
		return isFirstFlag;
	}

	public void setIsFirstFlag(String isFirstFlag) {
		this.isFirstFlag = isFirstFlag;
	}

	public BigDecimal getFirstDiscount() {
		return firstDiscount;
	}

	public void setFirstDiscount(BigDecimal firstDiscount) {
		this.firstDiscount = firstDiscount;
	}

	public BigDecimal getSdjThreshold() {
		return sdjThreshold;
	}

	public void setSdjThreshold(BigDecimal sdjThreshold) {
		this.sdjThreshold = sdjThreshold;
	}
}
