/*
 * Merges an optional card and a list of coupons into one list of UseDiscount entries, and flags as
 * checked each entry whose id equals checkId.
 */
package com.renbezo.b2b.dao;

import com.renbezo.b2b.bean.CardMsg;
import com.renbezo.b2b.bean.ComCouponInfo;
import com.renbezo.b2b.bean.UseDiscount;

import java.util.ArrayList;
import java.util.List;

public class UseDiscountDao {
	public  static List<UseDiscount> getUseDiscountList(List<ComCouponInfo> couponlist,CardMsg cardMsg,String checkId){
		List<UseDiscount> useDiscounts;
		useDiscounts=new ArrayList<>();
		UseDiscount useDiscount;
		//充值卡list
		if(cardMsg!=null&&"1".equals(cardMsg.getIsCard())){
			// This entry is added first, and only when the card's isCard flag is "1".
			useDiscount=new UseDiscount();
			useDiscount.setName(cardMsg.getCardName());
			useDiscount.setDiscount(cardMsg.getDiscount());
			useDiscount.setId(cardMsg.getCardId());
			// A null card id throws here; a null checkId leaves the entry unchecked.
			if(cardMsg.getCardId().equals(checkId)){
				useDiscount.setCheck(true);
			}else{
				useDiscount.setCheck(false);
			}
			useDiscounts.add(useDiscount);
		}
		//优惠券list
		if(couponlist!=null&& couponlist.size()>0){
			for(int i=0;i< couponlist.size();i++){
				// Coupon entries get the coupon flag and carry money instead of discount; a coupon
				// with a null id throws at the equals check below.
				useDiscount=new UseDiscount();
				useDiscount.setId(couponlist.get(i).getId());
				useDiscount.setName(couponlist.get(i).getCouponName());
				useDiscount.setMoney(couponlist.get(i).getReduceAmount());
				if(couponlist.get(i).getId().equals(checkId)){
					useDiscount.setCheck(true);
				}else{
					useDiscount.setCheck(false);
				}
				useDiscount.setCoupon(true);
				useDiscounts.add(useDiscount);
			}
		}
		return  useDiscounts;
	}
}
