/*
 * Holds constants in nested classes: list action codes, a history limit, update request
 * parameters, shared-preference file and key names, and coupon action and state codes.
 */
package com.renbezo.b2b.application;

/**
 * The nested classes are inner classes holding only static final constants, which Java allows.
 * Code therefore reads them as, for example, Constant.CommonField.USER_ID with no instance.
 */
public class Constant {

	/***** 微信开发参数 */
	public class WeChat {
		public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	}

	// list操作
	public class ListAction {
		public final static int REFRESH = 0; // 刷新
		public final static int LOAD_MORE = 1; // 加载更多
	}

	// 会话列表成员数量
	public static final int SEARCH_HISTORY_RECORD = 20;

	public class UpdateParams {
		public final static String P1 = "CJMBUY_ANDROID";
		public final static String DS_ID = "get_download_list_by_mac";
	}

	/**
	 * Each key string equals its field name. Changing a value leaves data stored under the old key
	 * unreadable through the new one.
	 */
	public class CommonField {
		public final static String SHAREDPREFERENCES_NAME = "cjmB2b";
		public final static String USER_ID = "USER_ID";// 用户id
		public final static String PASSWORD = "PASSWORD";// 密码
		public final static String USER_NAME = "USER_NAME";// 用户名

		public final static String DEPT_ID = "DEPT_ID";// 部门id
		public final static String IS_LOGIN = "IS_LOGIN";// 是否登录
		public final static String CITY = "CITY";
		public final static String PROVINCE = "PROVINCE";
		public final static String THEME = "THEME";
		public final static String STOP_GUIDE = "STOP_GUIDE";
		public final static String OPERATOR_ID = "OPERATOR_ID";
		public final static String HISTORY_RECORD = "HISTORY_RECORD";// 聊天记录
		public final static String CART_COUNT = "CART_COUNT";// 购物车数量
	}

	/**
	 * Action codes run 1 to 4 while MineCouponState runs 0 to 2. The two sets overlap, so a bare
	 * number doesn't say which set it came from.
	 */
	public class CouponAction {
		public static final int COUPON_RECEIVE = 1;
		public static final int COUPON_USE = 2;
		public static final int COUPON_FINISH = 3;
		public static final int COUPON_USED = 4;

	}

	public class MineCouponState {
		public static final int MINE_COUPON_UNUSE = 0;
		public static final int MINE_COUPON_USED = 1;
		public static final int MINE_COUPON_EXPIRED = 2;

	}
}
