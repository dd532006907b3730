/*
 * Bundles a CardMsg under the name level, the PresellInfo for the item being bought and a delivery
 * Address into one object; each setter stores the reference given and each getter returns it
 * unchanged.
 */
package com.renbezo.b2b.bean;

public class PresellOrderConfirmBuyResult {
	private CardMsg level;
	/***
	 * 1.预售的bid
	 * 2.规格型号
	 * 3.规格型号id
	 * 4.购买的数量
	 * 5.商品的保证金价格
	 * 6.商品运费
	 * 7.图片
	 * 8.标题
	 * 9.supplierID
	 * 10.预售商品的id
	 */
	private PresellInfo comMsg;
	private Address takeDeliveryAddress;

	public CardMsg getLevel() {
		return level;
	}

	public void setLevel(CardMsg level) {
		this.level = level;
	}

	public PresellInfo getComMsg() {
		return comMsg;
	}

	public void setComMsg(PresellInfo comMsg) {
		this.comMsg = comMsg;
	}

	public Address getTakeDeliveryAddress() {
		return takeDeliveryAddress;
	}

	public void setTakeDeliveryAddress(Address takeDeliveryAddress) {
		this.takeDeliveryAddress = takeDeliveryAddress;
	}

}
