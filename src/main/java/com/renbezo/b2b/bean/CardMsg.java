/*
 * Describes whether a membership card discount applies to an order, which card it is, and its
 * rate.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Membership card discount of an order; isCard "1" means the card applies, discount is in tenths
 * ("8.5" = 85%).
 */
public class CardMsg implements Serializable {

	/**
	 * Test with "1".equals(isCard); null or any other value means no card discount.
	 */
	private String isCard;
	private String cardId;
	private String cardName;
	/**
	 * Rate in tenths: a 200.00 total at 8.5 becomes 200.00 × 8.5 / 10 = 170.00.
	 */
	private BigDecimal discount;

	public String getIsCard() {
		return isCard;
	}

	public void setIsCard(String isCard) {
		this.isCard = isCard;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

}
