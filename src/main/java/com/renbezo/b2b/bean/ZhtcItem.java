/*
 * Serializable goods entry of a package deal: ids, display text, prices before and after the deal,
 * and a local check flag. Fields hold values as set, with no checks.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Goods of a package deal; checked is the local selection.
 */
public class ZhtcItem implements Serializable {

	/**
	 * Goods id and spec id together pick the exact item. Both are kept as strings and may be null.
	 */
	private String bbId;
	private String specModelId;
	private String name;
	private String image;
	/**
	 * Spec text as shown to the user, separate from specModelId.
	 */
	private String specModel;
	/**
	 * Prices without and with the package deal. Both are exact BigDecimal values, and nothing here
	 * requires priceAfter to be lower than priceBefore.
	 */
	private BigDecimal priceBefore;
	private BigDecimal priceAfter;
	/**
	 * Defaults to false, so every entry starts unselected until a screen sets it.
	 */
	private boolean checked;

	public String getBbId() {
		return bbId;
	}

	public void setBbId(String bbId) {
		this.bbId = bbId;
	}

	public String getSpecModelId() {
		return specModelId;
	}

	public void setSpecModelId(String specModelId) {
		this.specModelId = specModelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSpecModel() {
		return specModel;
	}

	public void setSpecModel(String specModel) {
		this.specModel = specModel;
	}

	public BigDecimal getPriceBefore() {
		return priceBefore;
	}

	public void setPriceBefore(BigDecimal priceBefore) {
		this.priceBefore = priceBefore;
	}

	public BigDecimal getPriceAfter() {
		return priceAfter;
	}

	public void setPriceAfter(BigDecimal priceAfter) {
		this.priceAfter = priceAfter;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
