/*
 * Serializable record of one chosen spec: its id and name, a quantity, its position in the goods'
 * spec list, and two prices kept as text.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Spec picked on the goods screens; position indexes the goods' spec list.
 */
public class SpecificationModel implements Serializable {

	private String modelId;
	private String modelName;
	/**
	 * Quantity chosen for this spec. It reads 0 until set, and no bound is enforced here.
	 */
	private int num;
	/**
	 * Index into the goods' spec list. Unset it reads 0, which is the first spec, so callers must
	 * set it before using it as an index.
	 */
	private int position;
	/**
	 * Both prices are Strings, not BigDecimal, so they must be parsed before any arithmetic.
	 * Either may be null.
	 */
	private String retailPrice;
	private String marketPrice;

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(String retailPrice) {
		this.retailPrice = retailPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

}
