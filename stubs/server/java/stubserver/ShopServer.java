/*
 * Stands in for the shop's backend server, which can't be had: a replacement for testing and the
 * start command. One HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) answers the .do
 * paths the app calls under /btb, from an in-memory shop seeded from stubs/server/shop-data.json
 * (system property "stub.data"). Reads filter, sort and page by their parameters; writes change the
 * state. Replies use the app's envelope {"code","message","result"} (code 0 = success) and its bean
 * field names; a request it can't serve answers a non-zero code and a message.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ShopServer {

	private static final int PAGE = 10;
	private static final String ROOT = "/btb";
	private static final long DAY = 24L * 3600 * 1000;
	private static final BigDecimal ZERO = BigDecimal.ZERO;

	private final HttpServer http;
	private final ExecutorService pool;
	private final long t0 = System.currentTimeMillis();
	/** The suppliers ship a paid order this long after payment (system property stub.shipAfterSeconds). */
	private final long shipAfter = Long.getLong("stub.shipAfterSeconds", 600) * 1000;
	private final String base;
	private final JSONObject db;
	private final Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> specs = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> presells = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> suppliers = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> coupons = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> cards = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> invoices = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> brands = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> cats = new HashMap<String, JSONObject>();
	private final Map<String, String> catParent = new HashMap<String, String>();
	private final Map<String, String[]> models = new HashMap<String, String[]>(); // model id -> {series, brand}
	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private final List<JSONObject> payments = new ArrayList<JSONObject>();
	private final List<JSONObject> messages = new ArrayList<JSONObject>();
	private final List<JSONObject> feedback = new ArrayList<JSONObject>();
	private int seq = 50000;

	/** A reply that is not an envelope success: the code and message go to the client as they are. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One request: the path after /btb, its query and form parameters, and its body. */
	static class Req {
		String path;
		Map<String, String> q = new HashMap<String, String>();
		String body = "";
		JSONObject json;

		String p(String name) {
			String v = q.get(name);
			return v == null || "null".equals(v) ? "" : v.trim();
		}

		String j(String name) {
			String v = json == null ? null : json.getString(name);
			return v == null ? "" : v.trim();
		}
	}

	private ShopServer(int port) throws IOException {
		String file = System.getProperty("stub.data", "stubs/server/shop-data.json");
		db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
		load();
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	public static ShopServer start(int port) {
		try {
			return new ShopServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("shop server: " + e.getMessage(), e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The push installation id (deveceCode) the buyer's last login sent, or null. */
	public synchronized String deviceCode(String userName) {
		for (JSONObject u : users.values()) {
			if (userName.equals(u.getString("userName"))) {
				return u.getString("deviceCode");
			}
		}
		return null;
	}

	/** The buyer's password: for a new buyer, the first one its console line told. */
	public synchronized String password(String userName) {
		for (JSONObject u : users.values()) {
			if (userName.equals(u.getString("userName"))) {
				return u.getString("password");
			}
		}
		return null;
	}

	public static void main(String[] args) throws InterruptedException {
		ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.base);
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- seed

	private void load() {
		for (JSONObject s : objs(db, "suppliers")) {
			suppliers.put(s.getString("id"), s);
		}
		for (JSONObject c : objs(db, "categories")) {
			indexCategory(c, null);
		}
		for (JSONObject b : objs(db, "brands")) {
			brands.put(b.getString("id"), b);
		}
		for (JSONObject b : objs(db, "cars")) {
			for (JSONObject s : objs(b, "series")) {
				for (JSONObject m : objs(s, "models")) {
					models.put(m.getString("id"), new String[] { s.getString("id"), b.getString("id") });
				}
			}
		}
		for (JSONObject g : objs(db, "goods")) {
			goods.put(g.getString("id"), g);
			for (JSONObject sp : objs(g, "specs")) {
				sp.put("comId", g.getString("id"));
				specs.put(sp.getString("id"), sp);
			}
		}
		for (JSONObject p : objs(db, "presell")) {
			presells.put(p.getString("id"), p);
		}
		for (JSONObject c : objs(db, "coupons")) {
			coupons.put(c.getString("id"), c);
		}
		for (JSONObject c : objs(db, "cards")) {
			cards.put(c.getString("id"), c);
		}
		for (JSONObject i : objs(db, "invoices")) {
			invoices.put(i.getString("id"), i);
		}
		for (JSONObject c : objs(db, "comments")) {
			JSONObject sp = specs.get(c.getString("specModelId"));
			comments.add(comment(c.getString("comId"), c.getIntValue("istop"), c.getString("nick"), c.getString("msg"),
					sp == null ? "" : sp.getString("name"), t0 + c.getLongValue("days") * DAY));
		}
		for (JSONObject u : objs(db, "users")) {
			users.put(u.getString("userId"), u);
			JSONArray my = new JSONArray();
			for (Object id : list(u, "coupons")) {
				my.add(obj("couponId", id, "used", false));
			}
			u.put("coupons", my);
			JSONArray favs = new JSONArray();
			for (Object id : list(u, "favorites")) {
				favs.add(obj("id", next(), "comId", id));
			}
			u.put("favorites", favs);
			JSONArray addresses = new JSONArray();
			for (JSONObject a : objs(u, "addresses")) {
				addresses.add(newAddress(u, a.getString("userName"), a.getString("phone"), a.getString("address"),
						a.getString("cityCode"), addresses.isEmpty() ? "1" : "0"));
			}
			u.put("addresses", addresses);
			for (JSONObject c : objs(u, "cart")) {
				c.put("id", next());
			}
			u.put("cart", list(u, "cart"));
			for (JSONObject o : objs(u, "orders")) {
				seedOrder(u, o);
			}
			u.remove("orders");
		}
		for (JSONObject m : objs(db, "messages")) {
			messages.add(obj("from", m.getString("from"), "to", m.getString("to"),
					"content", m.getString("content"), "time", t0 + m.getLongValue("minutes") * 60000L,
					"read", false));
		}
	}

	private void indexCategory(JSONObject c, String parent) {
		cats.put(c.getString("id"), c);
		if (parent != null) {
			catParent.put(c.getString("id"), parent);
		}
		for (JSONObject child : objs(c, "children")) {
			indexCategory(child, c.getString("id"));
		}
	}

	/** A seeded order of the buyer, priced like a new one, at the given status and age. */
	private void seedOrder(JSONObject u, JSONObject seed) {
		List<Line> lines = new ArrayList<Line>();
		for (Object o : seed.getJSONArray("items")) {
			JSONArray it = (JSONArray) o;
			lines.add(line(it.getString(0), it.getString(1), it.getIntValue(2)));
		}
		Quote q = quote(u, lines.get(0).g.getString("supplierId"), lines, "", null);
		JSONObject o = newOrder(u, q, defaultAddress(u), null, "");
		long created = t0 + seed.getLongValue("days") * DAY;
		int status = seed.getIntValue("status");
		o.put("status", status);
		o.put("createTime", created);
		o.put("payTime", created + 600000L);
		o.put("deliveryTime", created + DAY);
		if (status == 5) {
			o.put("receiveTime", created + 3 * DAY);
		}
		JSONObject w = seed.getJSONObject("waybill");
		if (w != null) {
			JSONArray events = new JSONArray();
			for (Object e : w.getJSONArray("events")) {
				JSONArray ev = (JSONArray) e;
				events.add(0, obj("time", date(t0 + ev.getLongValue(0) * DAY, "yyyy-MM-dd HH:mm:ss"),
						"context", ev.getString(1)));
			}
			o.put("waybill", obj("nu", w.getString("nu"), "co", w.getString("co"),
					"events", events));
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] out;
		String type = "application/json;charset=UTF-8";
		try {
			String path = ex.getRequestURI().getPath();
			if (!path.startsWith(ROOT + "/")) {
				throw new Fail(404, "unknown path " + path);
			}
			Req r = new Req();
			r.path = path.substring(ROOT.length());
			if (r.path.startsWith("/img/")) {
				out = image(r.path);
				type = "image/png";
			} else {
				parse(ex.getRequestURI().getRawQuery(), r.q, false);
				r.body = read(ex.getRequestBody());
				String t = r.body.trim();
				if (t.startsWith("{")) {
					r.json = JSON.parseObject(t);
				}
				Object reply;
				synchronized (this) {
					reply = dispatch(r);
				}
				out = (reply instanceof String ? (String) reply
						: JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect))
						.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Fail f) {
			status = f.code == 404 ? 404 : 200;
			out = JSON.toJSONString(fail(f.code, f.getMessage())).getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			e.printStackTrace();
			out = JSON.toJSONString(fail(1, "bad request: " + e)).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Query strings are only percent-decoded: the app's client leaves '+' as it is. Form bodies are
	 * decoded the form way ('+' is a space).
	 */
	private static void parse(String s, Map<String, String> into, boolean form) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			try {
				if (!form) {
					k = k.replace("+", "%2B");
					v = v.replace("+", "%2B");
				}
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
				into.put(k, v);
			}
		}
	}

	/** A small placeholder PNG for any image path, its colour taken from the name. */
	private static byte[] image(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x808080 | (path.hashCode() & 0x7f7f7f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ImageIO.write(img, "png", buf);
		return buf.toByteArray();
	}

	private Object dispatch(Req r) {
		shipPaidOrders();
		switch (r.path) {
		// catalogue
		case "/getIndexByMobile.do": return ok(home());
		case "/carTypeOrSeries.do": return ok(carsByLetter());
		case "/carTypeOrSeriesFilter.do": return ok(carBrands());
		case "/brandComplete.do": return ok(brandList());
		case "/getCategoryListByMobile.do": return ok(page(categoryTree(), 1, "list", true));
		case "/getPartsBrandList.do": return ok(partsBrands(r.p("threeCateId")));
		case "/searchCommodity.do": return ok(search(r, "resultList", false));
		case "/searchOtbCommodity.do": return ok(search(r, "list", true));
		case "/brandList.do": return ok(brandProducts(r));
		case "/getCommodityDetail.do": return ok(goodsDetail(optUser(r.p("userId")), r.p("comId")));
		case "/reivewInfo.do": return ok(reviews(r.p("comId"), r.p("istop"), pageIndex(r)));
		case "/otbDetail.do": return ok(presellDetail(r.p("itemId")));
		case "/getAllOperator.do": return ok(page(objs(db, "operators"), 1, "list", true));
		case "/getAreaNbs.do": return areas();
		case "/getVersion.do": return version();
		case "/getAdvertisement.do": return advertisement(r.p("appCode"));
		// account
		case "/loginInfo.do": return ok(login(r));
		case "/registBuyerInfo.do": return register(r);
		case "/goToUserCenter.do": return ok(userCenter(user(r.p("userId"))));
		case "/getUserAssets.do": return ok(assets(user(r.p("userId"))));
		case "/accountSafeIndex.do": return ok(obj("isSet", hasPayPwd(user(r.p("userId"))) ? "0" : "1"));
		case "/savePwd.do": return savePwd(user(r.p("userId")), r.p("oldPwd"), r.p("pwd"));
		case "/payPwdValidate.do": return payPwdValidate(user(r.p("userId")), r.p("payPwd"));
		case "/saveSuggestionFeedback.do": return feedback(user(r.p("userId")), r.p("orgId"), r.p("content"));
		case "/membershipCardList.do": return ok(memberCards(user(r.p("userId"))));
		case "/userCenter_address.do": return ok(page(objs(user(r.p("userId")), "addresses"), 1, "list", true));
		case "/saveUserAddress.do": return saveAddress(user(r.p("userId")), r);
		case "/deleteUser_Address.do": return deleteAddress(user(r.p("userId")), r.p("id"));
		case "/setUser_DefaultAddress.do": return setDefaultAddress(user(r.p("userId")), r.p("id"));
		case "/userCenter_Favorite.do": return ok(favorites(user(r.p("userId")), pageIndex(r)));
		case "/saveUser_Favorite.do": return addFavorite(user(r.p("userId")), r.p("comId"));
		case "/deleteUser_Favorite.do": return deleteFavorite(user(r.p("userId")), r.p("comId"));
		// coupons
		case "/otbIndex.do": return ok(couponIndex(user(r.p("userId"))));
		case "/otbMsList.do": return ok(seckill(user(r.p("userId"))));
		case "/otbList.do": return ok(couponList(user(r.p("userId")), r));
		case "/myCouponPagelist.do": return ok(myCoupons(user(r.p("userId")), r.p("status"), pageIndex(r)));
		case "/ydReceivecard.do": return receiveCoupon(user(r.p("userId")), r.p("id"));
		case "/checkReceiveDLB.do": return checkSpree(user(r.p("userId")));
		case "/receiveDLB.do": return receiveSpree(user(r.p("userId")));
		// cart and order confirmation
		case "/getShoppingCarList.do": return ok(cart(user(r.p("userId"))));
		case "/savePromotionToCar.do": return addCart(user(r.p("userId")), r.p("comId"), r.p("specModelId"), r.p("num"));
		case "/updatePromotionByShoppingCar.do": return updateCart(user(r.j("userId")), r.json.getJSONArray("shoppingCart"));
		case "/deletePromotionByShoppingCar.do": return deleteCart(user(r.j("userId")), r.json.get("id"));
		case "/buyCommodityNow.do": return ok(buyNow(user(r.p("userId")), r.p("comId"), r.p("specModelId"), r.p("num"), ""));
		case "/buyCommodityNowByYH.do": return ok(buyNow(user(r.p("userId")), r.p("comId"), r.p("specModelId"), r.p("num"), r.p("yhMsg")));
		case "/orderConfirmByShoppingCar.do":
		case "/orderConfirmByShoppingCarByYH.do": return ok(confirmCart(user(r.j("userId")), r.json.getJSONArray("supplierList")));
		case "/orderConfirmByShoppingCarZhtc.do": return ok(confirmSuit(user(r.p("userId")), r.p("zhtcActId"), r.p("selectedItems"), ""));
		case "/orderConfirmByShoppingCarZhtcByYH.do": return ok(confirmSuit(user(r.p("userId")), r.p("zhtcActId"), r.p("selectedItems"), r.p("yhMsg")));
		case "/getInvoiceInfo.do": return ok(invoiceTypes());
		case "/savePreOrderDataNow.do": return ok(saveOrder(user(r.p("userId")), r));
		case "/buyOtbCommodityNow.do": return ok(buyPresell(user(r.p("userId")), r.p("itemId"), r.p("num")));
		case "/buyOtbOrderConfirm.do": return ok(savePresellOrder(user(r.p("userId")), r));
		// orders
		case "/userOrderlist.do": return ok(orderList(user(r.p("userId")), r.p("status"), pageIndex(r)));
		case "/otbOrderList.do": return ok(presellOrderList(user(r.p("userId")), pageIndex(r)));
		case "/userOrder.do": return ok(orderBean(order(user(r.p("userId")), r.p("id"))));
		case "/userOrderDetail.do": return ok(orderDetail(order(user(r.p("userId")), r.p("orderId"))));
		case "/userOrderCancel.do": return cancelOrder(order(user(r.p("userId")), r.p("orderId")));
		case "/userOrderConfirm.do": return confirmReceipt(order(user(r.p("userId")), r.p("orderId")));
		case "/commodityComment.do": return addComment(user(r.j("userId")), r.json);
		case "/saveApplyForDrawback.do": return applyRefund(user(r.p("userId")), r.p("orderSn"), r.p("applyReasons"));
		case "/saveApplyBackGoods.do": return applyReturn(user(r.j("userId")), r.json);
		case "/saveExpress.do": return saveExpress(user(r.p("userId")), r.p("orderSn"), r.p("waybillNumber"), r.p("express"));
		case "/openBackMoneyForApp.do": return ok(refundDetail(orderBySn(null, r.p("orderSn"))));
		case "/openBackGoodsForApp.do": return ok(returnDetail(orderBySn(null, r.p("orderSn"))));
		case "/tracking100.do": return tracking(r.p("id"));
		// payment
		case "/payCashier.do": return ok(cashier(user(r.p("userId")), r.p("orderId")));
		case "/payInfo.do":
		case "/payOtbEarnestMoneyInfo.do": return pay(user(r.p("userId")), r.p("payType"), r.p("orderId"));
		case "/doRechargeByMobile.do": return recharge(user(r.p("userId")), r.p("payType"), r.p("amount"));
		case "/unionpayVerify_url.do": return unionpayVerify(r);
		case "/unionpayQuery_url.do": return unionpayQuery(r.p("tn"));
		// chat
		case "/customerServiceChat.do": return sendMessage(r.p("sender"), r.p("receiver"), r.p("content"));
		case "/markAsReaded.do": return markRead(r.p("sender"), r.p("receiver"));
		case "/checkUnread.do": return obj("hasUnread", unread(party(r.p("sender")), null));
		case "/getChatList.do": return chatList(party(r.p("sender")), pageIndex(r.p("page")));
		case "/getChatHistoryList.do": return chatHistory(party(r.p("sender")), party(r.p("receiver")), r.p("chatBeginTime"), pageIndex(r.p("page")));
		default:
			throw new Fail(404, "unknown path " + r.path);
		}
	}

	// ---------------------------------------------------------------- envelopes and helpers

	/** A JSON object from key, value, key, value... */
	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static JSONObject ok(Object result) {
		return obj("code", 0, "message", "成功", "result", result);
	}

	private static JSONObject done(String message) {
		return obj("code", 0, "message", message);
	}

	private static JSONObject fail(int code, String message) {
		return obj("code", code, "message", message);
	}

	private static Fail bad(String message) {
		return new Fail(1, message);
	}

	/** One page of a list: {key:[...],count,currentCount}; all = the whole list as one page. */
	private static JSONObject page(List<?> all, int page, String key, boolean whole) {
		int from = whole ? 0 : Math.min(all.size(), (page - 1) * PAGE);
		int to = whole ? all.size() : Math.min(all.size(), page * PAGE);
		return obj(key, new JSONArray(new ArrayList<Object>(all.subList(from, to))),
				"count", all.size(), "currentCount", to);
	}

	private static int pageIndex(Req r) {
		return pageIndex(r.p("pageIndex"));
	}

	private static int pageIndex(String s) {
		int p = s.isEmpty() ? 1 : Integer.parseInt(s);
		if (p < 1) {
			throw bad("页码错误");
		}
		return p;
	}

	@SuppressWarnings("unchecked")
	private static List<JSONObject> objs(JSONObject o, String key) {
		JSONArray a = o.getJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			o.put(key, a);
		}
		return (List<JSONObject>) (List<?>) a;
	}

	private static JSONArray list(JSONObject o, String key) {
		JSONArray a = o.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	private static BigDecimal money(Object v) {
		BigDecimal b = v == null ? ZERO : v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString());
		return b.setScale(2, RoundingMode.HALF_UP);
	}

	private static BigDecimal amount(String s) {
		try {
			return money(s);
		} catch (NumberFormatException e) {
			throw bad("金额错误");
		}
	}

	private static int count(String s) {
		try {
			int n = Integer.parseInt(s.trim());
			if (n < 1) {
				throw bad("数量错误");
			}
			return n;
		} catch (NumberFormatException e) {
			throw bad("数量错误");
		}
	}

	private String next() {
		return String.valueOf(++seq);
	}

	private String img(String path) {
		return path == null || path.isEmpty() ? "" : path.startsWith("http") ? path : base + "/" + path;
	}

	private static String date(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}

	private JSONObject user(String userId) {
		if (empty(userId)) {
			throw bad("请先登录");
		}
		JSONObject u = users.get(userId);
		if (u == null) {
			throw bad("用户不存在");
		}
		return u;
	}

	private JSONObject optUser(String userId) {
		return empty(userId) ? null : user(userId);
	}

	private JSONObject goodsOf(String comId) {
		JSONObject g = goods.get(comId);
		if (g == null) {
			throw bad("商品不存在");
		}
		return g;
	}

	private JSONObject specOf(String comId, String specModelId) {
		JSONObject sp = specs.get(specModelId);
		if (sp == null || !sp.getString("comId").equals(comId)) {
			throw bad("商品规格不存在");
		}
		return sp;
	}

	private JSONObject supplier(String id) {
		JSONObject s = suppliers.get(id);
		if (s == null) {
			throw bad("供应商不存在");
		}
		return s;
	}

	private static BigDecimal specPrice(JSONObject sp) {
		return money(sp.get("price"));
	}

	/** A flash sale's start or end time. */
	private long saleTime(JSONObject f, String key) {
		return t0 + f.getLongValue(key) * 3600000L;
	}

	/** The flash sale running now on a goods as {price, end}, or null. */
	private JSONObject sale(String comId) {
		long now = System.currentTimeMillis();
		for (JSONObject f : objs(db.getJSONObject("home"), "flashSales")) {
			for (Object o : f.getJSONArray("items")) {
				JSONArray it = (JSONArray) o;
				if (it.getString(0).equals(comId) && saleTime(f, "start") <= now && now <= saleTime(f, "end")) {
					return obj("price", money(it.get(1)), "end", saleTime(f, "end"));
				}
			}
		}
		return null;
	}

	/** A spec's price now: the running flash sale's, else its own. */
	private BigDecimal price(JSONObject sp) {
		JSONObject sale = sale(sp.getString("comId"));
		return sale == null ? specPrice(sp) : sale.getBigDecimal("price");
	}

	/** A spec's quantity price ranges; none while a flash sale runs on its goods. */
	private JSONArray ranges(JSONObject sp) {
		return sale(sp.getString("comId")) == null ? list(sp, "prices") : new JSONArray();
	}

	/** The price for a quantity: the price range with the highest threshold reached, else the spec's price now. */
	private BigDecimal unitPrice(JSONObject sp, int num) {
		BigDecimal price = price(sp);
		int best = 0;
		for (Object o : ranges(sp)) {
			JSONArray range = (JSONArray) o;
			if (num >= range.getIntValue(0) && range.getIntValue(0) > best) {
				best = range.getIntValue(0);
				price = money(range.get(1));
			}
		}
		return price;
	}

	private static int store(JSONObject sp) {
		return sp.getIntValue("store");
	}

	private static String firstImage(JSONObject g) {
		return "img/g" + g.getString("id") + ".png";
	}

	// ---------------------------------------------------------------- catalogue

	private JSONObject home() {
		JSONObject h = db.getJSONObject("home");
		JSONObject home = new JSONObject();
		JSONArray banners = new JSONArray();
		for (JSONObject b : objs(h, "banners")) {
			banners.add(obj("imageUrl", img(b.getString("image")), "title", b.getString("title"),
					"detailUrl", img(b.getString("detail"))));
		}
		home.put("bannerList", banners);
		JSONArray activityBanners = new JSONArray();
		for (JSONObject b : objs(h, "activityBanners")) {
			activityBanners.add(obj("imageUrl", img(b.getString("image"))));
		}
		home.put("activityBannerList", activityBanners);
		JSONArray categories = new JSONArray();
		for (JSONObject c : objs(db, "categories")) {
			categories.add(obj("id", c.getString("id"), "name", c.getString("name"),
					"imageUrl", img(c.getString("image"))));
		}
		home.put("categoryList", categories);
		// flash sales still running or to come, each with its goods at the sale price
		JSONArray activities = new JSONArray();
		long now = System.currentTimeMillis();
		for (JSONObject f : objs(h, "flashSales")) {
			long start = saleTime(f, "start");
			long end = saleTime(f, "end");
			if (end < now) {
				continue;
			}
			JSONArray items = new JSONArray();
			for (Object o : f.getJSONArray("items")) {
				JSONArray it = (JSONArray) o;
				JSONObject g = goodsOf(it.getString(0));
				JSONObject sp = objs(g, "specs").get(0);
				items.add(obj("activityItemId", f.getString("id") + "-" + g.getString("id"),
						"bbName", g.getString("name"), "bbid", g.getString("id"),
						"imageUrl", img(firstImage(g)), "retailPrice", specPrice(sp).toString(),
						"priceAfter", money(it.get(1)).toString()));
			}
			activities.add(obj("startDate", date(start, "MM-dd HH:mm"), "endDate", date(end, "MM-dd HH:mm"),
					"activityItemList", items));
		}
		home.put("activityList", activities);
		// per first-level category: its goods, best sellers first
		JSONArray others = new JSONArray();
		JSONArray ads = new JSONArray();
		for (JSONObject c : objs(db, "categories")) {
			List<JSONObject> in = new ArrayList<JSONObject>();
			for (JSONObject g : goods.values()) {
				if (inCategory(g.getString("categoryId"), c.getString("id"))) {
					in.add(g);
				}
			}
			sortBySales(in);
			JSONArray items = new JSONArray();
			for (JSONObject g : in) {
				JSONObject sp = objs(g, "specs").get(0);
				items.add(obj("bbId", g.getString("id"), "bbName", g.getString("name"),
						"marketPrice", money(sp.get("marketPrice")).toString(), "retailPrice", price(sp).toString(),
						"imageUrl", img(firstImage(g)), "limitFlag", limitFlag(g)));
			}
			others.add(obj("name", c.getString("name"), "list", items));
			ads.add(obj("oneCategoryId", c.getString("id"), "oneCategoryName", c.getString("name"),
					"imageUrl", img(c.getString("image")), "orderNo", String.valueOf(ads.size() + 1),
					"commoditySonList", items));
		}
		home.put("otherList", others);
		home.put("commodityAdList", ads);
		JSONArray carBrands = new JSONArray();
		for (JSONObject b : objs(db, "cars")) {
			carBrands.add(obj("id", b.getString("id"), "carBrandChn", b.getString("name"), "imageUrl", img(b.getString("image"))));
		}
		home.put("carBrandList", carBrands);
		JSONArray brandList = new JSONArray();
		for (JSONObject b : brands.values()) {
			brandList.add(obj("id", b.getString("id"), "brand", b.getString("name"), "imageUrl", img(b.getString("image"))));
		}
		home.put("brandList", brandList);
		JSONArray types = new JSONArray();
		for (Object code : list(h, "sections")) {
			types.add(obj("typeCode", code, "typeId", String.valueOf(types.size() + 1),
					"typeName", code, "controlCode", code, "controlId", String.valueOf(types.size() + 1),
					"controlName", code, "orderNum", String.valueOf(types.size() + 1),
					"elementList", new JSONArray()));
		}
		home.put("paramList", obj("type", types));
		return home;
	}

	private static String limitFlag(JSONObject g) {
		return "1".equals(g.getString("limitFlag")) ? "1" : "0";
	}

	private static void sortBySales(List<JSONObject> list) {
		Collections.sort(list, (a, b) -> b.getIntValue("sales") - a.getIntValue("sales"));
	}

	private boolean inCategory(String leaf, String id) {
		for (String c = leaf; c != null; c = catParent.get(c)) {
			if (c.equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** Whether one of the fitted car models matches the brand / series / model filter (empty = any). */
	private boolean fitsCar(JSONArray fitted, String brand, String series, String model) {
		if (empty(brand) && empty(series) && empty(model)) {
			return true;
		}
		for (Object m : fitted) {
			String[] sb = models.get(m);
			if (sb != null && (empty(model) || model.equals(m)) && (empty(series) || series.equals(sb[0]))
					&& (empty(brand) || brand.equals(sb[1]))) {
				return true;
			}
		}
		return false;
	}

	private JSONArray carBrands() {
		JSONArray out = new JSONArray();
		for (JSONObject b : objs(db, "cars")) {
			JSONArray series = new JSONArray();
			for (JSONObject s : objs(b, "series")) {
				JSONArray ms = new JSONArray();
				for (JSONObject m : objs(s, "models")) {
					ms.add(obj("CarmodelId", m.getString("id"), "CarmodelName", m.getString("name")));
				}
				series.add(obj("CarseriesId", s.getString("id"), "CarseriesName", s.getString("name"),
						"CarModelList", ms));
			}
			out.add(obj("carBrandId", b.getString("id"), "CarbrandName", b.getString("name"),
					"picsrc", img(b.getString("image")), "CarseriesList", series));
		}
		return out;
	}

	/** The car brands grouped under their initial letters, A to Z. */
	private JSONArray carsByLetter() {
		Map<String, JSONArray> byLetter = new java.util.TreeMap<String, JSONArray>();
		JSONArray all = carBrands();
		for (int i = 0; i < all.size(); i++) {
			JSONObject b = all.getJSONObject(i);
			String letter = objs(db, "cars").get(i).getString("letter");
			if (!byLetter.containsKey(letter)) {
				byLetter.put(letter, new JSONArray());
			}
			byLetter.get(letter).add(b);
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
			out.add(obj("ZmName", e.getKey(), "CarbrandList", e.getValue()));
		}
		return out;
	}

	private JSONArray brandList() {
		List<JSONObject> sorted = new ArrayList<JSONObject>(brands.values());
		Collections.sort(sorted, (a, b) -> a.getString("letter").compareTo(b.getString("letter")));
		JSONArray out = new JSONArray();
		for (JSONObject b : sorted) {
			out.add(obj("id", b.getString("id"), "name", b.getString("name"),
					"letter", b.getString("letter"), "imageUrl", img(b.getString("image"))));
		}
		return out;
	}

	/** The parts brands that have goods under a category (any level), or all of them. */
	private JSONArray partsBrands(String categoryId) {
		if (!empty(categoryId) && !cats.containsKey(categoryId)) {
			throw bad("分类不存在");
		}
		JSONArray out = new JSONArray();
		for (JSONObject b : brands.values()) {
			boolean has = empty(categoryId);
			for (JSONObject g : goods.values()) {
				has |= g.getString("brandId").equals(b.getString("id")) && inCategory(g.getString("categoryId"), categoryId);
			}
			for (JSONObject p : presells.values()) {
				has |= p.getString("brandId").equals(b.getString("id")) && inCategory(p.getString("categoryId"), categoryId);
			}
			if (has) {
				out.add(obj("id", b.getString("id"), "name", b.getString("name")));
			}
		}
		return out;
	}

	private JSONArray categoryTree() {
		JSONArray out = new JSONArray();
		for (JSONObject c : objs(db, "categories")) {
			JSONArray two = new JSONArray();
			for (JSONObject c2 : objs(c, "children")) {
				JSONArray three = new JSONArray();
				for (JSONObject c3 : objs(c2, "children")) {
					three.add(obj("id", c3.getString("id"), "name", c3.getString("name")));
				}
				two.add(obj("id", c2.getString("id"), "name", c2.getString("name"),
						"threeCategory", three));
			}
			out.add(obj("id", c.getString("id"), "name", c.getString("name"),
					"twoCategory", two));
		}
		return out;
	}

	/** Goods (or presell items) matching the search parameters, sorted and paged. */
	private JSONObject search(Req r, String key, boolean presell) {
		String kw = r.p("keyVal").toLowerCase();
		String supplierId = r.body.trim();
		if ("null".equals(supplierId) || supplierId.startsWith("{")) {
			supplierId = "";
		}
		List<String> brandIds = new ArrayList<String>();
		for (String b : r.p("brandId").split(",")) {
			if (!b.trim().isEmpty()) {
				brandIds.add(b.trim());
			}
		}
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject g : presell ? presells.values() : goods.values()) {
			String cat = g.getString("categoryId");
			JSONObject brand = brands.get(g.getString("brandId"));
			String text = (g.getString("name") + " " + brand.getString("name") + " " + cats.get(cat).getString("name")).toLowerCase();
			if ((kw.isEmpty() || text.contains(kw)) && (supplierId.isEmpty() || supplierId.equals(g.getString("supplierId")))
					&& (r.p("cjmCageId").isEmpty() || inCategory(cat, r.p("cjmCageId")))
					&& (r.p("productCageId").isEmpty() || inCategory(cat, r.p("productCageId")))
					&& (r.p("threeCageId").isEmpty() || inCategory(cat, r.p("threeCageId")))
					&& (brandIds.isEmpty() || brandIds.contains(g.getString("brandId")))
					&& fitsCar(list(g, "cars"), r.p("carBrandId"), r.p("carSeriesId"), r.p("carModelId"))) {
				hits.add(g);
			}
		}
		sort(hits, r.p("sort"), "1", "3", "2", presell);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject g : hits) {
			rows.add(presell ? presellRow(g) : goodsRow(g, "img"));
		}
		return page(rows, pageIndex(r), key, false);
	}

	/** Sorts by sales (code bySales), price ascending or descending; any other code keeps the seed order. */
	private void sort(List<JSONObject> list, String code, String bySales, String up, String down, final boolean presell) {
		if (bySales.equals(code)) {
			Collections.sort(list, (a, b) -> sales(b, presell) - sales(a, presell));
		} else if (up.equals(code) || down.equals(code)) {
			final int dir = up.equals(code) ? 1 : -1;
			Collections.sort(list, (a, b) -> dir * listPrice(a, presell).compareTo(listPrice(b, presell)));
		}
	}

	private static int sales(JSONObject g, boolean presell) {
		return g.getIntValue(presell ? "gotCount" : "sales");
	}

	private BigDecimal listPrice(JSONObject g, boolean presell) {
		return presell ? money(g.get("prePrice")) : price(objs(g, "specs").get(0));
	}

	private JSONObject goodsRow(JSONObject g, String imageKey) {
		return obj("id", g.getString("id"), "name", g.getString("name"),
				imageKey, img(firstImage(g)), "price", listPrice(g, false),
				"orderNum", g.getIntValue("sales"), "limitFlag", limitFlag(g));
	}

	private JSONObject presellRow(JSONObject p) {
		return obj("ID", p.getString("id"), "BBID", p.getString("id"),
				"ACTIVITYID", p.getString("activityId"), "NAME", p.getString("name"),
				"IMAGE", img("img/p" + p.getString("id") + ".png"), "GOTCOUNT", p.getIntValue("gotCount"),
				"NUM1", p.getIntValue("gotCount"), "PREPRICE", money(p.get("prePrice")),
				"SINGLEPRICE", money(p.get("singlePrice")), "SPECMODEL", p.getString("specModel"),
				"SPECMODELID", p.getString("specModelId"), "HITNUM", p.getIntValue("hitNum"),
				"ORDERNUM", p.getIntValue("gotCount"),
				"SENDDINGADDRESS", supplier(p.getString("supplierId")).getString("name"));
	}

	private JSONObject brandProducts(Req r) {
		String brandId = r.p("brandId");
		if (!empty(brandId) && !brands.containsKey(brandId)) {
			throw bad("品牌不存在");
		}
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject g : goods.values()) {
			if ((empty(brandId) || brandId.equals(g.getString("brandId")))
					&& fitsCar(list(g, "cars"), r.p("carBrandId"), r.p("carSeriesId"), r.p("carModelId"))) {
				hits.add(g);
			}
		}
		sort(hits, r.p("type"), "3", "1", "2", false);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject g : hits) {
			rows.add(goodsRow(g, "img"));
		}
		return page(rows, pageIndex(r), "resultList", false);
	}

	private JSONObject goodsDetail(JSONObject u, String comId) {
		JSONObject g = goodsOf(comId);
		JSONObject s = supplier(g.getString("supplierId"));
		int stock = 0;
		JSONArray specList = new JSONArray();
		for (JSONObject sp : objs(g, "specs")) {
			stock += store(sp);
			specList.add(specBean(g, sp));
		}
		JSONArray images = new JSONArray();
		images.add(img(firstImage(g)));
		images.add(img("img/g" + comId + "b.png"));
		JSONObject commodity = obj("comId", comId, "commodityProductName", g.getString("name"),
				"images", images, "supplier", s.getString("name"), "supplierId", s.getString("id"),
				"orderNum", g.getIntValue("sales"), "storeNum", String.valueOf(stock),
				"limitFlag", limitFlag(g),
				"text1", "<h3>" + g.getString("name") + "</h3><p>" + brands.get(g.getString("brandId")).getString("name")
						+ " 原厂正品，" + cats.get(g.getString("categoryId")).getString("name") + "。</p>");
		JSONObject d = obj("commodity", commodity, "comPropertyList", properties(g),
				"comSpecmodelList", specList, "comment", latestComment(comId),
				"couponInfoList", supplierCoupons(u, s.getString("id")),
				"isFavorite", u != null && favoriteOf(u, comId) != null,
				"itemList", gifts(s, null));
		if (u != null && firstOrder(u, s)) {
			d.fluentPut("isFirstFlag", "1").fluentPut("firstDiscount", money(s.get("firstDiscount")))
					.fluentPut("sdjThreshold", money(s.get("sdjThreshold")));
		} else {
			d.fluentPut("isFirstFlag", "0");
		}
		return d;
	}

	private JSONObject specBean(JSONObject g, JSONObject sp) {
		JSONObject sale = sale(g.getString("id"));
		JSONArray prices = new JSONArray();
		for (Object o : ranges(sp)) {
			JSONArray range = (JSONArray) o;
			prices.add(obj("threshold", range.getIntValue(0), "retailPrice", money(range.get(1))));
		}
		JSONObject b = obj("comId", g.getString("id"), "specModelId", sp.getString("id"),
				"specModel", sp.getString("name"), "orderNum", g.getIntValue("sales"),
				"image", img(firstImage(g)), "retailPrice", price(sp),
				"marketPrice", money(sp.get("marketPrice")).toString(), "storeNum", String.valueOf(store(sp)),
				"yhRule", sp.getString("yhRule") == null ? "0" : sp.getString("yhRule"),
				"threshold", sp.get("threshold") == null ? null : money(sp.get("threshold")),
				"comPriceList", prices, "endTime", sale == null ? 0 : sale.getLongValue("end"));
		JSONObject suit = sp.getJSONObject("suit");
		if (suit != null) {
			JSONArray items = new JSONArray();
			for (JSONObject it : objs(suit, "items")) {
				JSONObject ig = goodsOf(it.getString("comId"));
				JSONObject isp = specOf(it.getString("comId"), it.getString("specModelId"));
				items.add(obj("bbId", ig.getString("id"), "specModelId", isp.getString("id"),
						"name", ig.getString("name"), "image", img(firstImage(ig)),
						"specModel", isp.getString("name"), "priceBefore", specPrice(isp),
						"priceAfter", money(it.get("price"))));
			}
			b.fluentPut("zhtcActId", suit.getString("id")).fluentPut("zhtcRetailPrice", money(suit.get("price")))
					.fluentPut("zhtcItemList", items);
		}
		return b;
	}

	private static JSONArray properties(JSONObject g) {
		JSONArray out = new JSONArray();
		for (Object o : list(g, "props")) {
			JSONArray p = (JSONArray) o;
			out.add(obj("propertyTitle", p.getString(0), "property", p.getString(1)));
		}
		return out;
	}

	private JSONObject comment(String comId, int istop, String nick, String msg, String spec, long time) {
		return obj("id", next(), "productid", comId, "istop", istop,
				"msgnickname", nick, "msg", msg, "specmodeltitle", spec, "msgtime", time,
				"msgheadurl", img("img/head.png"), "images", new JSONArray());
	}

	private List<JSONObject> commentsOf(String comId, int istop) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : comments) {
			if (c.getString("productid").equals(comId) && (istop == 0 || c.getIntValue("istop") == istop)) {
				out.add(c);
			}
		}
		Collections.sort(out, (a, b) -> Long.compare(b.getLongValue("msgtime"), a.getLongValue("msgtime")));
		return out;
	}

	private JSONObject latestComment(String comId) {
		List<JSONObject> all = commentsOf(comId, 0);
		if (all.isEmpty()) {
			return null;
		}
		JSONObject c = all.get(0).clone();
		c.put("commentCount", String.valueOf(all.size()));
		JSONObject g = goods.containsKey(comId) ? goods.get(comId) : presells.get(comId);
		c.put("productname", g.getString("name"));
		return c;
	}

	private JSONObject reviews(String comId, String istop, int page) {
		if (!goods.containsKey(comId) && !presells.containsKey(comId)) {
			throw bad("商品不存在");
		}
		int top = istop.isEmpty() ? 0 : Integer.parseInt(istop);
		if (top < 0 || top > 3) {
			throw bad("评价类型错误");
		}
		return page(commentsOf(comId, top), page, "resultList", false);
	}

	/** Gift rules of a supplier as ItemList beans; with a goods total, only the ones it reaches. */
	private JSONArray gifts(JSONObject s, BigDecimal total) {
		JSONArray out = new JSONArray();
		for (JSONObject gr : objs(s, "gifts")) {
			if (total != null && total.compareTo(money(gr.get("thresholds"))) < 0) {
				continue;
			}
			JSONObject g = goodsOf(gr.getString("comId"));
			JSONObject sp = specOf(gr.getString("comId"), gr.getString("specModelId"));
			out.add(obj("id", gr.getString("id"), "bbId", g.getString("id"),
					"image", img(firstImage(g)), "specModelId", sp.getString("id"),
					"thresholds", money(gr.get("thresholds")).toString(), "name", g.getString("name"),
					"specModel", sp.getString("name"), "giveNum", gr.getString("giveNum")));
		}
		return out;
	}

	private JSONObject presellDetail(String itemId) {
		JSONObject p = presells.get(itemId);
		if (p == null) {
			throw bad("预售商品不存在");
		}
		p.put("hitNum", p.getIntValue("hitNum") + 1);
		JSONArray images = new JSONArray();
		images.add(img("img/p" + itemId + ".png"));
		JSONObject s = supplier(p.getString("supplierId"));
		long now = System.currentTimeMillis();
		long preStart = presellTime(p, "preStart"), preEnd = presellTime(p, "preEnd");
		JSONObject msg = obj("itemId", itemId, "bbid", itemId,
				"activityId", p.getString("activityId"), "specModelId", p.getString("specModelId"),
				"name", p.getString("name"), "specModel", p.getString("specModel"), "images", images,
				"prePrice", money(p.get("prePrice")), "singlePrice", money(p.get("singlePrice")),
				"retailPrice", money(p.get("singlePrice")), "earnestMoney", money(p.get("earnest")),
				"preTspStart", preStart, "preTspEnd", preEnd, "tspStart", preStart,
				"rumpTspStart", presellTime(p, "rumpStart"), "rumpTspEnd", presellTime(p, "rumpEnd"),
				"gotCount", p.getIntValue("gotCount"), "hitNum", p.getIntValue("hitNum"),
				"arrivedPeriod", p.getString("arrivedPeriod"), "deliveryTime", p.getString("deliveryTime"),
				"supplierId", s.getString("id"), "supplier", s.getString("name"),
				"states", now < preStart ? 1 : now <= preEnd ? 2 : 0,
				"text1", "<h3>" + p.getString("name") + "</h3><p>预售商品，付定金锁定预售价。</p>");
		return obj("comMsg", msg, "comPropertyList", properties(p),
				"comment", latestComment(itemId));
	}

	private long presellTime(JSONObject p, String key) {
		return t0 + p.getLongValue(key) * DAY;
	}

	/** The area tree as JSON text: provinces with cities with districts. */
	private String areas() {
		JSONArray out = new JSONArray();
		for (JSONObject p : objs(db, "areas")) {
			JSONArray cities = new JSONArray();
			for (JSONObject c : objs(p, "cities")) {
				JSONArray districts = new JSONArray();
				for (JSONObject a : objs(c, "areas")) {
					districts.add(obj("name", a.getString("name"), "code", a.getString("code")));
				}
				cities.add(obj("name", c.getString("name"), "code", c.getString("code"),
						"areas", districts));
			}
			out.add(obj("name", p.getString("name"), "code", p.getString("code"),
					"cities", cities));
		}
		return out.toJSONString();
	}

	/** {province, city} names of an area code (province, city or district), or null. */
	private String[] areaNames(String code) {
		for (JSONObject p : objs(db, "areas")) {
			for (JSONObject c : objs(p, "cities")) {
				if (c.getString("code").equals(code)) {
					return new String[] { p.getString("name"), c.getString("name") };
				}
				for (JSONObject a : objs(c, "areas")) {
					if (a.getString("code").equals(code)) {
						return new String[] { p.getString("name"), c.getString("name") };
					}
				}
			}
		}
		return null;
	}

	private JSONObject version() {
		JSONObject v = db.getJSONObject("version");
		if (v == null) {
			return obj("code", 0, "message", "没有版本信息");
		}
		JSONObject data = v.clone();
		data.put("url", img(v.getString("url")));
		return obj("code", 1, "data", data);
	}

	/** The splash advertisements running today; isSuccess "1" when there is one. */
	private JSONObject advertisement(String appCode) {
		JSONArray data = new JSONArray();
		JSONObject a = db.getJSONObject("advertisement");
		long now = System.currentTimeMillis();
		if (!empty(appCode) && a != null && now >= t0 + a.getLongValue("start") * DAY && now <= t0 + a.getLongValue("end") * DAY) {
			data.add(obj("ADSNAME", a.getString("name"), "PICURL", img(a.getString("pic")),
					"PICTARGET", img(a.getString("target")),
					"STARTDATE", date(t0 + a.getLongValue("start") * DAY, "yyyy-MM-dd"),
					"ENDDATE", date(t0 + a.getLongValue("end") * DAY, "yyyy-MM-dd")));
		}
		return obj("isSuccess", data.isEmpty() ? "0" : "1", "data", data);
	}

	// ---------------------------------------------------------------- account

	private JSONObject login(Req r) {
		String name = r.p("userName");
		if (name.isEmpty() || r.p("password").isEmpty()) {
			throw bad("请输入用户名和密码");
		}
		for (JSONObject u : users.values()) {
			if (name.equals(u.getString("userName"))) {
				if (!r.p("password").equals(u.getString("password"))) {
					break;
				}
				u.put("deviceCode", r.p("deveceCode"));
				return obj("userId", u.getString("userId"), "deptId", u.getString("deptId"),
						"operatorId", u.getString("operatorId"), "province", u.getString("province"),
						"city", u.getString("city"), "theme", u.getIntValue("theme"));
			}
		}
		throw bad("用户名或密码错误");
	}

	/**
	 * A new buyer from the registration form (a form body whatever its Content-Type). The login name
	 * is the e-mail; the first password is made here and told on the console, standing in for the
	 * shop's message to the buyer.
	 */
	private JSONObject register(Req r) {
		Map<String, String> f = new HashMap<String, String>(r.q);
		if (r.json != null) {
			for (String k : r.json.keySet()) {
				f.put(k, r.json.getString(k));
			}
		} else if (r.body.startsWith("--")) {
			multipart(r.body, f);
		} else {
			parse(r.body.trim(), f, true);
		}
		String phone = f.containsKey("conTel") ? f.get("conTel").trim() : "";
		String email = nz(f.get("email"));
		for (String k : new String[] { "customName", "contact", "conTel", "email", "operatorId" }) {
			if (empty(f.get(k))) {
				throw bad("注册信息不完整：" + k);
			}
		}
		if (!phone.matches("\\d{6,}")) {
			throw bad("手机号码格式错误");
		}
		boolean operator = false;
		for (JSONObject o : objs(db, "operators")) {
			operator |= o.getString("ID").equals(f.get("operatorId"));
		}
		if (!operator) {
			throw bad("运营商不存在");
		}
		for (JSONObject u : users.values()) {
			if (email.equals(u.getString("userName"))) {
				throw bad("该邮箱已注册");
			}
		}
		String id = next();
		String password = String.format("%06d", new java.util.Random().nextInt(1000000));
		JSONObject u = obj("userId", id, "userName", email,
				"password", password, "payPwd", "", "deptId", next(),
				"operatorId", f.get("operatorId"), "nickName", f.get("customName"), "level", "普通会员",
				"province", nz(f.get("province")), "city", nz(f.get("city")), "theme", 0,
				"balance", ZERO, "points", 0, "blocked", ZERO, "cards", new JSONArray(),
				"coupons", new JSONArray(), "favorites", new JSONArray(), "addresses", new JSONArray(),
				"cart", new JSONArray(), "registration", new JSONObject(new HashMap<String, Object>(f)));
		users.put(id, u);
		System.out.println("shop message to " + email + ": login name " + email + ", first password " + password);
		return done("注册成功，登录名为邮箱" + email + "，初始密码已发送给您");
	}

	private static String nz(String s) {
		return s == null ? "" : s.trim();
	}

	/** The text fields of a multipart/form-data body. */
	private static void multipart(String body, Map<String, String> into) {
		String boundary = body.substring(0, body.indexOf("\r\n"));
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int n = part.indexOf("name=\"");
			int sep = part.indexOf("\r\n\r\n");
			if (n < 0 || sep < 0) {
				continue;
			}
			String name = part.substring(n + 6, part.indexOf('"', n + 6));
			String value = part.substring(sep + 4);
			into.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
		}
	}

	private JSONObject userCenter(JSONObject u) {
		int[] n = new int[11];
		int uncommented = 0, presell = 0;
		for (JSONObject o : ordersOf(u)) {
			int st = o.getIntValue("status");
			n[st]++;
			if (st == 5 && commentable(o)) {
				uncommented++;
			}
			if (st == 9 || st == 10) {
				presell++;
			}
		}
		return obj("userId", u.getString("userId"), "nickName", u.getString("nickName"),
				"imgUrl", img("img/head.png"), "userLevel", u.getString("level"), "dfkCount", n[1],
				"dfhCount", n[2], "dshCount", n[3], "dpjCount", uncommented,
				"tkzCount", n[6], "ysCount", presell);
	}

	private JSONObject assets(JSONObject u) {
		int unused = 0;
		for (JSONObject c : objs(u, "coupons")) {
			unused += !c.getBooleanValue("used") && !expired(coupons.get(c.getString("couponId"))) ? 1 : 0;
		}
		return obj("accBalance", money(u.get("balance")).toString(),
				"accBonusPoints", String.valueOf(u.getIntValue("points")),
				"blockedFund", money(u.get("blocked")).toString(), "couponNum", String.valueOf(unused),
				"cardCount", String.valueOf(list(u, "cards").size()));
	}

	private static boolean hasPayPwd(JSONObject u) {
		return !empty(u.getString("payPwd"));
	}

	private JSONObject savePwd(JSONObject u, String oldPwd, String pwd) {
		if (!pwd.matches("[0-9A-Za-z]{6}")) {
			throw bad("交易密码须为6位数字或字母");
		}
		if (hasPayPwd(u) && !u.getString("payPwd").equals(oldPwd)) {
			throw bad("原交易密码错误");
		}
		u.put("payPwd", pwd);
		return done("交易密码设置成功");
	}

	/** A right password lets the next balance or points payment of this buyer through. */
	private JSONObject payPwdValidate(JSONObject u, String payPwd) {
		if (!hasPayPwd(u)) {
			throw bad("请先设置交易密码");
		}
		if (!u.getString("payPwd").equals(payPwd)) {
			u.put("payPwdOk", false);
			throw bad("交易密码错误");
		}
		u.put("payPwdOk", true);
		return done("验证成功");
	}

	private JSONObject feedback(JSONObject u, String orgId, String content) {
		if (empty(content)) {
			throw bad("请输入反馈内容");
		}
		feedback.add(obj("userId", u.getString("userId"), "orgId", orgId,
				"content", content, "time", System.currentTimeMillis()));
		return done("感谢您的反馈");
	}

	private JSONObject memberCards(JSONObject u) {
		JSONArray out = new JSONArray();
		for (Object id : list(u, "cards")) {
			JSONObject c = cards.get(id);
			out.add(obj("discount", money(c.get("discount")).stripTrailingZeros().toPlainString(), "image", img(c.getString("image"))));
		}
		return obj("count", out.size(), "lList", out);
	}

	private JSONObject newAddress(JSONObject u, String name, String phone, String address, String cityCode, String flag) {
		String[] names = areaNames(cityCode);
		return obj("id", next(), "userName", name, "phone", phone,
				"address", address, "cityCode", cityCode,
				"province", names != null ? names[0] : u.getString("province"),
				"city", names != null ? names[1] : u.getString("city"), "flag", flag);
	}

	private JSONObject address(JSONObject u, String id) {
		for (JSONObject a : objs(u, "addresses")) {
			if (a.getString("id").equals(id)) {
				return a;
			}
		}
		throw bad("收货地址不存在");
	}

	private JSONObject defaultAddress(JSONObject u) {
		List<JSONObject> all = objs(u, "addresses");
		for (JSONObject a : all) {
			if ("1".equals(a.getString("flag"))) {
				return a;
			}
		}
		return all.isEmpty() ? null : all.get(0);
	}

	private JSONObject saveAddress(JSONObject u, Req r) {
		if (empty(r.p("name")) || empty(r.p("phone")) || empty(r.p("address"))) {
			throw bad("请填写收货人、联系方式和详细地址");
		}
		List<JSONObject> all = objs(u, "addresses");
		JSONObject a;
		if (!r.p("id").isEmpty()) {
			a = address(u, r.p("id"));
			JSONObject fresh = newAddress(u, r.p("name"), r.p("phone"), r.p("address"), r.p("cityCode"), a.getString("flag"));
			fresh.put("id", a.getString("id"));
			a.putAll(fresh);
		} else {
			a = newAddress(u, r.p("name"), r.p("phone"), r.p("address"), r.p("cityCode"), "0");
			all.add(a);
		}
		if ("1".equals(r.p("flag")) || all.size() == 1) {
			setDefaultAddress(u, a.getString("id"));
		}
		return done("保存成功");
	}

	private JSONObject deleteAddress(JSONObject u, String id) {
		JSONObject a = address(u, id);
		List<JSONObject> all = objs(u, "addresses");
		all.remove(a);
		if ("1".equals(a.getString("flag")) && !all.isEmpty()) {
			all.get(0).put("flag", "1");
		}
		return done("删除成功");
	}

	private JSONObject setDefaultAddress(JSONObject u, String id) {
		JSONObject a = address(u, id);
		for (JSONObject other : objs(u, "addresses")) {
			other.put("flag", "0");
		}
		a.put("flag", "1");
		return done("设置成功");
	}

	private JSONObject favoriteOf(JSONObject u, String comId) {
		for (JSONObject f : objs(u, "favorites")) {
			if (f.getString("comId").equals(comId)) {
				return f;
			}
		}
		return null;
	}

	private JSONObject favorites(JSONObject u, int page) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		List<JSONObject> all = new ArrayList<JSONObject>(objs(u, "favorites"));
		Collections.reverse(all);
		for (JSONObject f : all) {
			JSONObject g = goodsOf(f.getString("comId"));
			rows.add(obj("id", f.getString("id"), "userId", u.getString("userId"),
					"comId", g.getString("id"), "productName", g.getString("name"),
					"image", img(firstImage(g)), "retailPrice", listPrice(g, false)));
		}
		JSONObject p = page(rows, page, "favoriteList", false);
		return p;
	}

	private JSONObject addFavorite(JSONObject u, String comId) {
		goodsOf(comId);
		if (favoriteOf(u, comId) != null) {
			throw bad("该商品已收藏");
		}
		objs(u, "favorites").add(obj("id", next(), "comId", comId));
		return done("收藏成功");
	}

	private JSONObject deleteFavorite(JSONObject u, String comId) {
		JSONObject f = favoriteOf(u, comId);
		if (f == null) {
			throw bad("该商品未收藏");
		}
		objs(u, "favorites").remove(f);
		return done("已取消收藏");
	}

	// ---------------------------------------------------------------- coupons

	private static boolean expired(JSONObject c) {
		return c.getString("end").compareTo(date(System.currentTimeMillis(), "yyyy-MM-dd")) < 0;
	}

	private JSONObject myCoupon(JSONObject u, String couponId) {
		for (JSONObject c : objs(u, "coupons")) {
			if (c.getString("couponId").equals(couponId)) {
				return c;
			}
		}
		return null;
	}

	/** isReceive: "0" can be claimed, "1" claimed and unused, "3" none left, "4" used. */
	private String receiveState(JSONObject u, JSONObject c) {
		JSONObject mine = u == null ? null : myCoupon(u, c.getString("id"));
		if (mine != null) {
			return mine.getBooleanValue("used") ? "4" : "1";
		}
		return c.getIntValue("received") >= c.getIntValue("total") ? "3" : "0";
	}

	private JSONObject couponBean(JSONObject u, JSONObject c) {
		return obj("id", c.getString("id"), "couponName", c.getString("name"),
				"fullAmount", money(c.get("full")), "reduceAmount", money(c.get("reduce")),
				"validityEndDate", c.getString("end"), "supplierId", c.getString("supplierId"),
				"sendCouponNumber", String.valueOf(c.getIntValue("total")),
				"receiveCouponNumber", String.valueOf(c.getIntValue("received")),
				"num", c.getIntValue("total") - c.getIntValue("received"),
				// FLAG "1": the buyer holds it, so my coupons offer it for use rather than to claim
				"FLAG", u != null && myCoupon(u, c.getString("id")) != null ? "1" : "0",
				"isReceive", receiveState(u, c));
	}

	/** The coupons on sale (not gift-pack ones, not expired), optionally of one supplier. */
	private List<JSONObject> openCoupons(String supplierId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : coupons.values()) {
			if (!c.getBooleanValue("spree") && !expired(c) && (supplierId == null || supplierId.equals(c.getString("supplierId")))) {
				out.add(c);
			}
		}
		return out;
	}

	/** A ComCouponInfo bean. */
	private static JSONObject comCoupon(JSONObject c, String isReceive) {
		return obj("id", c.getString("id"), "couponName", c.getString("name"), "fullAmount", money(c.get("full")),
				"reduceAmount", money(c.get("reduce")), "isReceive", isReceive);
	}

	private JSONArray supplierCoupons(JSONObject u, String supplierId) {
		JSONArray out = new JSONArray();
		for (JSONObject c : openCoupons(supplierId)) {
			out.add(comCoupon(c, receiveState(u, c)));
		}
		return out;
	}

	private JSONObject couponIndex(JSONObject u) {
		JSONArray list = new JSONArray();
		for (JSONObject c : openCoupons(null)) {
			if (list.size() < 4) {
				list.add(couponBean(u, c));
			}
		}
		List<JSONObject> ps = new ArrayList<JSONObject>(presells.values());
		JSONArray presale = new JSONArray();
		for (JSONObject p : ps) {
			presale.add(obj("id", p.getString("id"), "productName", p.getString("name"),
					"imagePath", img("img/p" + p.getString("id") + ".png"), "singlePrice", money(p.get("singlePrice")),
					"prePrice", money(p.get("prePrice"))));
		}
		Collections.sort(ps, (a, b) -> b.getIntValue("gotCount") - a.getIntValue("gotCount"));
		JSONArray hot = new JSONArray();
		for (JSONObject p : ps) {
			hot.add(obj("id", p.getString("id"), "name", p.getString("name"),
					"image", img("img/p" + p.getString("id") + ".png"), "singlePrice", money(p.get("singlePrice")),
					"prePrice", money(p.get("prePrice"))));
		}
		return obj("couponInfoList", list, "oaaList", presale, "hotComlist", hot);
	}

	/** The coupons of today and the next two days, and the categories coupons are offered in. */
	private JSONObject seckill(JSONObject u) {
		JSONArray[] days = { new JSONArray(), new JSONArray(), new JSONArray() };
		List<String> cateIds = new ArrayList<String>();
		for (JSONObject c : openCoupons(null)) {
			int d = c.containsKey("day") ? c.getIntValue("day") : -1;
			if (d >= 0 && d < 3) {
				days[d].add(couponBean(u, c));
			}
			if (c.getString("cateId") != null && !cateIds.contains(c.getString("cateId"))) {
				cateIds.add(c.getString("cateId"));
			}
		}
		JSONArray categories = new JSONArray();
		for (JSONObject c : objs(db, "categories")) {
			if (cateIds.contains(c.getString("id"))) {
				categories.add(obj("id", c.getString("id"), "category", c.getString("name")));
			}
		}
		long now = System.currentTimeMillis();
		return obj("categoryList", categories, "cTime1", date(now, "MM-dd"),
				"cTime2", date(now + DAY, "MM-dd"), "cTime3", date(now + 2 * DAY, "MM-dd"),
				"couponInfoList", days[0], "otherOneDay", days[1], "otherTwoDay", days[2]);
	}

	/**
	 * Coupons of a category. Filters: wiStatus 1 = only ones that can still be claimed; leStatus 2 =
	 * largest reduction first; tiStatus 3 = nearest end date first (-1 = off).
	 */
	private JSONObject couponList(final JSONObject u, Req r) {
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject c : openCoupons(null)) {
			if ((r.p("cateId").isEmpty() || r.p("cateId").equals(c.getString("cateId")))
					&& (!"1".equals(r.p("wiStatus")) || "0".equals(receiveState(u, c)))) {
				hits.add(c);
			}
		}
		final boolean byAmount = "2".equals(r.p("leStatus")), byTime = "3".equals(r.p("tiStatus"));
		Collections.sort(hits, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = byAmount ? money(b.get("reduce")).compareTo(money(a.get("reduce"))) : 0;
				return c != 0 || !byTime ? c : a.getString("end").compareTo(b.getString("end"));
			}
		});
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : hits) {
			rows.add(couponBean(u, c));
		}
		return page(rows, pageIndex(r), "list", false);
	}

	/** status 0 = unused, 1 = used, 2 = expired. */
	private JSONObject myCoupons(JSONObject u, String status, int page) {
		if (!status.matches("[012]")) {
			throw bad("优惠券状态错误");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject mine : objs(u, "coupons")) {
			JSONObject c = coupons.get(mine.getString("couponId"));
			boolean used = mine.getBooleanValue("used");
			int st = used ? 1 : expired(c) ? 2 : 0;
			if (String.valueOf(st).equals(status)) {
				JSONObject b = couponBean(u, c);
				if (st == 2) {
					b.put("isReceive", "5");
				}
				rows.add(b);
			}
		}
		return page(rows, page, "list", false);
	}

	private JSONObject receiveCoupon(JSONObject u, String id) {
		JSONObject c = coupons.get(id);
		if (c == null || c.getBooleanValue("spree")) {
			throw bad("优惠券不存在");
		}
		if (myCoupon(u, id) != null) {
			throw bad("您已领取过该优惠券");
		}
		if (expired(c)) {
			throw bad("优惠券已过期");
		}
		if (c.getIntValue("received") >= c.getIntValue("total")) {
			throw bad("优惠券已领完");
		}
		c.put("received", c.getIntValue("received") + 1);
		objs(u, "coupons").add(obj("couponId", id, "used", false));
		return done("领取成功");
	}

	private JSONObject checkSpree(JSONObject u) {
		if (list(db, "spree").isEmpty() || u.getBooleanValue("spreeReceived")) {
			throw bad("没有可领取的大礼包");
		}
		return done("有大礼包可领取");
	}

	private JSONObject receiveSpree(JSONObject u) {
		checkSpree(u);
		for (Object id : list(db, "spree")) {
			if (myCoupon(u, (String) id) == null) {
				objs(u, "coupons").add(obj("couponId", id, "used", false));
			}
		}
		u.put("spreeReceived", true);
		return done("大礼包领取成功");
	}

	// ---------------------------------------------------------------- cart

	private JSONObject cartLine(JSONObject u, String comId, String specModelId) {
		for (JSONObject c : objs(u, "cart")) {
			if (c.getString("comId").equals(comId) && c.getString("specModelId").equals(specModelId)) {
				return c;
			}
		}
		return null;
	}

	private JSONObject cart(JSONObject u) {
		Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
		int pieces = 0;
		for (JSONObject c : objs(u, "cart")) {
			JSONObject g = goodsOf(c.getString("comId"));
			JSONObject sp = specOf(c.getString("comId"), c.getString("specModelId"));
			JSONObject s = supplier(g.getString("supplierId"));
			JSONObject grp = groups.get(s.getString("id"));
			if (grp == null) {
				grp = obj("SUPPLIERID", s.getString("id"), "SUPPLIER", s.getString("name"),
						"ISYUNFEE", "1", "TOTPRICE", ZERO, "commodityList", new JSONArray(),
						"couponInfoList", supplierCoupons(u, s.getString("id")));
				groups.put(s.getString("id"), grp);
			}
			int num = c.getIntValue("num");
			BigDecimal price = unitPrice(sp, num), total = price.multiply(BigDecimal.valueOf(num));
			grp.getJSONArray("commodityList").add(obj("ID", c.getString("id"),
					"PRODUCTID", g.getString("id"), "COMID", g.getString("id"),
					"PRODUCTNAME", g.getString("name"), "SPECMODELID", sp.getString("id"),
					"SPECMODEL", sp.getString("name"), "PRODUCTCOUNT", num,
					"IMAGE", img(firstImage(g)), "storeNum", String.valueOf(store(sp)),
					"PRICE", price, "TOTPRICE", total, "yunFee", money(s.get("freight")),
					"BBBULK", "0", "BBWEIGHT", "0", "SHIPPINGMETHOD", "1", "TRANSPORTTYPE", "1"));
			grp.put("TOTPRICE", grp.getBigDecimal("TOTPRICE").add(total));
			pieces += num;
		}
		return obj("shoppingCount", String.valueOf(objs(u, "cart").size()),
				"totalCount", String.valueOf(pieces), "supplierList", new JSONArray(new ArrayList<Object>(groups.values())));
	}

	private JSONObject addCart(JSONObject u, String comId, String specModelId, String num) {
		JSONObject g = goodsOf(comId);
		JSONObject sp = specOf(comId, specModelId);
		int n = count(num);
		if ("1".equals(g.getString("limitFlag"))) {
			throw bad("该商品暂不销售");
		}
		JSONObject line = cartLine(u, comId, specModelId);
		int total = n + (line == null ? 0 : line.getIntValue("num"));
		if (total > store(sp)) {
			throw bad("库存不足");
		}
		if (line == null) {
			objs(u, "cart").add(obj("id", next(), "comId", comId,
					"specModelId", specModelId, "num", total));
		} else {
			line.put("num", total);
		}
		return done("加入购物车成功");
	}

	private JSONObject updateCart(JSONObject u, JSONArray lines) {
		if (lines == null) {
			throw bad("参数错误");
		}
		List<Object[]> changes = new ArrayList<Object[]>();
		for (Object o : lines) {
			JSONObject l = (JSONObject) o;
			JSONObject line = cartLine(u, l.getString("comId"), l.getString("specmodelId"));
			if (line == null) {
				throw bad("购物车中没有该商品");
			}
			int n = count(l.getString("count"));
			if (n > store(specOf(l.getString("comId"), l.getString("specmodelId")))) {
				throw bad("库存不足");
			}
			changes.add(new Object[] { line, n });
		}
		for (Object[] c : changes) {
			((JSONObject) c[0]).put("num", c[1]);
		}
		return done("购物车已更新");
	}

	private JSONObject deleteCart(JSONObject u, Object ids) {
		List<Object> list = ids instanceof JSONArray ? (JSONArray) ids : Collections.singletonList(ids);
		List<JSONObject> gone = new ArrayList<JSONObject>();
		for (Object id : list) {
			JSONObject hit = null;
			for (JSONObject c : objs(u, "cart")) {
				if (c.getString("id").equals(String.valueOf(id))) {
					hit = c;
				}
			}
			if (hit == null) {
				throw bad("购物车中没有该商品");
			}
			gone.add(hit);
		}
		if (gone.isEmpty()) {
			throw bad("请选择要删除的商品");
		}
		objs(u, "cart").removeAll(gone);
		return done("删除成功");
	}

	// ---------------------------------------------------------------- pricing

	/** One priced line of an order: goods, spec, quantity and unit price. */
	static class Line {
		JSONObject g, sp;
		int num;
		BigDecimal price;
		boolean gift;
	}

	/** A supplier's part of an order, priced: goods, discount, freight, first-order reduction, gifts. */
	static class Quote {
		JSONObject s;
		List<Line> lines = new ArrayList<Line>();
		BigDecimal goods = ZERO, discount = ZERO, freightBase, freight, first = ZERO;
		String couponId, cardId, firstFlag = "0";
		JSONArray gifts;
	}

	private Line line(String comId, String specModelId, int num) {
		Line l = new Line();
		l.g = goodsOf(comId);
		l.sp = specOf(comId, specModelId);
		l.num = num;
		if ("1".equals(l.g.getString("limitFlag"))) {
			throw bad(l.g.getString("name") + " 暂不销售");
		}
		if (num > store(l.sp)) {
			throw bad(l.g.getString("name") + " 库存不足");
		}
		l.price = unitPrice(l.sp, num);
		return l;
	}

	private boolean firstOrder(JSONObject u, JSONObject s) {
		if (s.get("firstDiscount") == null) {
			return false;
		}
		for (JSONObject o : ordersOf(u)) {
			if (o.getString("supplierId").equals(s.getString("id")) && o.getIntValue("status") != 8) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Prices a supplier's lines. yh is "2_couponId" (a coupon) or "1_cardId" (a card discount in
	 * tenths); the free-shipping rules of the specs and the gifts go by the total after it.
	 */
	private Quote quote(JSONObject u, String supplierId, List<Line> lines, String yh, String giftIds) {
		Quote q = new Quote();
		q.s = supplier(supplierId);
		int pieces = 0;
		for (Line l : lines) {
			if (!l.g.getString("supplierId").equals(supplierId)) {
				throw bad("商品与供应商不符");
			}
			q.goods = q.goods.add(l.price.multiply(BigDecimal.valueOf(l.num)));
			pieces += l.num;
			q.lines.add(l);
		}
		if (!empty(yh)) {
			String[] p = yh.split("_");
			if (p.length != 2) {
				throw bad("优惠信息错误");
			}
			if ("2".equals(p[0])) {
				JSONObject mine = myCoupon(u, p[1]);
				JSONObject c = coupons.get(p[1]);
				if (mine == null || mine.getBooleanValue("used") || expired(c) || !supplierId.equals(c.getString("supplierId"))) {
					throw bad("优惠券不可用");
				}
				if (q.goods.compareTo(money(c.get("full"))) < 0) {
					throw bad("未达到优惠券使用金额");
				}
				q.discount = money(c.get("reduce"));
				q.couponId = p[1];
			} else if ("1".equals(p[0])) {
				JSONObject c = cards.get(p[1]);
				if (c == null || !list(u, "cards").contains(p[1]) || !supplierId.equals(c.getString("supplierId"))) {
					throw bad("会员卡不可用");
				}
				q.discount = q.goods.subtract(q.goods.multiply(money(c.get("discount"))).divide(BigDecimal.TEN));
				q.cardId = p[1];
			} else {
				throw bad("优惠信息错误");
			}
		}
		BigDecimal net = q.goods.subtract(q.discount);
		q.freightBase = money(q.s.get("freight"));
		q.freight = q.freightBase;
		for (Line l : lines) {
			String rule = l.sp.getString("yhRule");
			BigDecimal th = l.sp.get("threshold") == null ? null : money(l.sp.get("threshold"));
			if (th != null && ("1".equals(rule) && net.compareTo(th) >= 0 || "2".equals(rule) && th.compareTo(BigDecimal.valueOf(pieces)) <= 0)) {
				q.freight = money(ZERO);
			}
		}
		if (u != null && firstOrder(u, q.s) && net.compareTo(money(q.s.get("sdjThreshold"))) >= 0) {
			q.firstFlag = "1";
			q.first = money(q.s.get("firstDiscount"));
		}
		q.gifts = gifts(q.s, net);
		if (!empty(giftIds)) {
			for (String id : giftIds.split(",")) {
				JSONObject rule = null;
				for (Object o : q.gifts) {
					rule = id.trim().equals(((JSONObject) o).getString("id")) ? (JSONObject) o : rule;
				}
				if (rule == null) {
					throw bad("未达到满赠条件");
				}
				Line gift = new Line();
				gift.g = goodsOf(rule.getString("bbId"));
				gift.sp = specOf(rule.getString("bbId"), rule.getString("specModelId"));
				gift.num = Integer.parseInt(rule.getString("giveNum"));
				gift.price = money(ZERO);
				gift.gift = true;
				q.lines.add(gift);
			}
		}
		return q;
	}

	private JSONObject cardMsg(JSONObject u, String supplierId) {
		for (Object id : list(u, "cards")) {
			JSONObject c = cards.get(id);
			if (c.getString("supplierId").equals(supplierId)) {
				return obj("isCard", "1", "cardId", c.getString("id"),
						"cardName", c.getString("name"), "discount", money(c.get("discount")));
			}
		}
		return obj("isCard", "0");
	}

	/** The buyer's unused coupons of a supplier that a goods total reaches, as ComCouponInfo beans. */
	private JSONArray usableCoupons(JSONObject u, String supplierId, BigDecimal total) {
		JSONArray out = new JSONArray();
		for (JSONObject mine : objs(u, "coupons")) {
			JSONObject c = coupons.get(mine.getString("couponId"));
			if (!mine.getBooleanValue("used") && !expired(c) && supplierId.equals(c.getString("supplierId"))
					&& total.compareTo(money(c.get("full"))) >= 0) {
				out.add(comCoupon(c, "1"));
			}
		}
		return out;
	}

	/** A quote as an OrderConfirmServiceProvider bean. */
	private JSONObject provider(JSONObject u, Quote q) {
		JSONArray products = new JSONArray();
		BigDecimal pieces = ZERO;
		int kinds = 0;
		for (Line l : q.lines) {
			products.add(obj("id", l.sp.getString("id"), "productId", l.g.getString("id"),
					"specModelId", l.sp.getString("id"), "productName", l.g.getString("name"),
					"specModel", l.sp.getString("name"), "image", img(firstImage(l.g)),
					"price", l.price, "productCount", BigDecimal.valueOf(l.num),
					"comTotalPrice", l.price.multiply(BigDecimal.valueOf(l.num)),
					"storeNum", BigDecimal.valueOf(store(l.sp)), "isRevenue", "0", "isGift", l.gift));
			if (!l.gift) {
				pieces = pieces.add(BigDecimal.valueOf(l.num));
				kinds++;
			}
		}
		String sid = q.s.getString("id");
		return obj("supplierId", sid, "supplier", q.s.getString("name"),
				"totalPrice", q.goods, "kindCount", BigDecimal.valueOf(kinds), "totalCount", pieces,
				"totalYunFee", q.freightBase, "totalYunFeemby", q.freight, "yunFeemby", q.freight,
				"isMBYFlag", 1, "commodityList", products, "couponList", usableCoupons(u, sid, q.goods),
				"cardMsg", cardMsg(u, sid), "isRevenue", "0", "itemList", q.gifts,
				"getType", 0, "isFirstFlag", q.firstFlag, "firstDiscount", q.first,
				"sdjThreshold", q.s.get("sdjThreshold") == null ? null : money(q.s.get("sdjThreshold")));
	}

	private JSONObject needAddress(JSONObject u) {
		JSONObject a = defaultAddress(u);
		if (a == null) {
			throw bad("请先添加收货地址");
		}
		return a;
	}

	/** OrderConfirmBuyResult for one spec bought at once. */
	private JSONObject buyNow(JSONObject u, String comId, String specModelId, String num, String yhMsg) {
		goodsOf(comId);
		Line l = line(comId, specModelId, count(num));
		Quote q = quote(u, l.g.getString("supplierId"), Collections.singletonList(l), yhMsg, null);
		JSONObject p = provider(u, q);
		return obj("takeDeliveryAddress", needAddress(u), "supplier", q.s.getString("name"),
				"supplierId", q.s.getString("id"), "comId", comId, "productName", l.g.getString("name"),
				"image", img(firstImage(l.g)), "specModelId", specModelId, "specModel", l.sp.getString("name"),
				"retailPrice", l.price, "unit", "件", "buyNumber", BigDecimal.valueOf(l.num),
				"xjPrice", q.goods, "totalPrice", q.goods, "yunFee", q.freightBase,
				"yunFeemby", q.freight, "totalYunFeemby", q.freight, "isMBYFlag", 1,
				"isRevenue", "0", "couponList", p.get("couponList"), "cardMsg", p.get("cardMsg"),
				"itemList", q.gifts, "getType", 0, "isTranArrived", false, "arrivedAmount", "0",
				"isFirstFlag", q.firstFlag, "firstDiscount", q.first, "sdjThreshold", p.get("sdjThreshold"));
	}

	/** OrderConfirmResult for the checked cart lines, one provider per supplier. */
	private JSONObject confirmCart(JSONObject u, JSONArray supplierList) {
		if (supplierList == null || supplierList.isEmpty()) {
			throw bad("请选择商品");
		}
		JSONArray providers = new JSONArray();
		for (Object o : supplierList) {
			JSONObject sl = (JSONObject) o;
			List<Line> lines = new ArrayList<Line>();
			for (Object io : list(sl, "itemList")) {
				JSONObject it = (JSONObject) io;
				if (cartLine(u, it.getString("comId"), it.getString("specmodelId")) == null) {
					throw bad("购物车中没有该商品");
				}
				lines.add(line(it.getString("comId"), it.getString("specmodelId"), count(it.getString("count"))));
			}
			if (lines.isEmpty()) {
				throw bad("请选择商品");
			}
			providers.add(provider(u, quote(u, sl.getString("supplierId"), lines, sl.getString("yhMsg"), sl.getString("giftitemIdAll"))));
		}
		return obj("takeDeliveryAddress", needAddress(u), "supplierList", providers);
	}

	/** The lines of a combination suit: its main spec at the suit price and the chosen items at theirs. */
	private List<Line> suitLines(String zhtcActId, String selectedItems) {
		JSONObject main = null;
		for (JSONObject sp : specs.values()) {
			if (sp.getJSONObject("suit") != null && sp.getJSONObject("suit").getString("id").equals(zhtcActId)) {
				main = sp;
			}
		}
		if (main == null) {
			throw bad("组合套餐不存在");
		}
		JSONObject suit = main.getJSONObject("suit");
		List<Line> lines = new ArrayList<Line>();
		boolean hasMain = false;
		for (String item : selectedItems.split(",")) {
			String[] p = item.trim().split("_");
			if (p.length < 2) {
				throw bad("套餐商品错误");
			}
			Line l = line(p[0], p[1], p.length > 2 ? count(p[2]) : 1);
			if (p[1].equals(main.getString("id"))) {
				l.price = money(suit.get("price"));
				hasMain = true;
			} else {
				BigDecimal price = null;
				for (JSONObject it : objs(suit, "items")) {
					price = it.getString("specModelId").equals(p[1]) ? money(it.get("price")) : price;
				}
				if (price == null) {
					throw bad("该商品不在套餐内");
				}
				l.price = price;
			}
			lines.add(l);
		}
		if (!hasMain) {
			throw bad("套餐缺少主商品");
		}
		return lines;
	}

	private JSONObject confirmSuit(JSONObject u, String zhtcActId, String selectedItems, String yhMsg) {
		List<Line> lines = suitLines(zhtcActId, selectedItems);
		JSONArray providers = new JSONArray();
		providers.add(provider(u, quote(u, lines.get(0).g.getString("supplierId"), lines, yhMsg, null)));
		return obj("takeDeliveryAddress", needAddress(u), "supplierList", providers);
	}

	private JSONObject invoiceTypes() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject i : invoices.values()) {
			JSONArray contents = new JSONArray();
			for (Object c : list(i, "contents")) {
				contents.add(obj("content", c));
			}
			out.add(obj("id", i.getString("id"), "invoiceName", i.getString("name"),
					"invoiceType", i.getIntValue("type"), "invoiceTaxRate", i.getBigDecimal("rate"),
					"invoiceTypeContents", contents));
		}
		return page(out, 1, "list", true);
	}

	/** The invoice asked for by fpRadio "1", or null. */
	private JSONObject invoice(Req r) {
		if (!"1".equals(r.p("fpRadio"))) {
			return null;
		}
		JSONObject i = invoices.get(r.p("invoiceId"));
		if (i == null) {
			throw bad("发票类型不存在");
		}
		if (empty(r.p("fpCompanyName"))) {
			throw bad("请填写发票抬头");
		}
		return obj("typeName", i.getString("name"), "rate", i.getBigDecimal("rate"),
				"header", r.p("fpCompanyName"), "content", r.p("fpContent"), "taxNumber", r.p("fpTax"));
	}

	// ---------------------------------------------------------------- orders

	private List<JSONObject> ordersOf(JSONObject u) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).getString("userId").equals(u.getString("userId"))) {
				out.add(orders.get(i));
			}
		}
		return out;
	}

	private JSONObject order(JSONObject u, String orderId) {
		for (JSONObject o : ordersOf(u)) {
			if (o.getString("orderId").equals(orderId)) {
				return o;
			}
		}
		throw bad("订单不存在");
	}

	private JSONObject orderBySn(JSONObject u, String orderSn) {
		for (JSONObject o : orders) {
			if (o.getString("orderSn").equals(orderSn) && (u == null || o.getString("userId").equals(u.getString("userId")))) {
				return o;
			}
		}
		throw bad("订单不存在");
	}

	/** A new unpaid order from a quote: takes the stock, the coupon, and counts the sales. */
	private JSONObject newOrder(JSONObject u, Quote q, JSONObject address, JSONObject inv, String remark) {
		String id = next();
		JSONArray items = new JSONArray();
		for (Line l : q.lines) {
			l.sp.put("store", store(l.sp) - l.num);
			if (!l.gift) {
				l.g.put("sales", l.g.getIntValue("sales") + l.num);
			}
			items.add(obj("id", next(), "comId", l.g.getString("id"),
					"specModelId", l.sp.getString("id"), "name", l.g.getString("name"),
					"image", img(firstImage(l.g)), "spec", l.sp.getString("name"), "price", l.price,
					"num", l.num, "gift", l.gift, "returned", 0, "commented", false));
		}
		BigDecimal tax = inv == null ? ZERO : q.goods.subtract(q.discount).multiply(inv.getBigDecimal("rate"));
		if (q.couponId != null) {
			myCoupon(u, q.couponId).fluentPut("used", true).put("orderId", id);
		}
		JSONObject o = obj("orderId", id, "orderSn", "SO" + date(System.currentTimeMillis(), "yyyyMMdd") + id,
				"userId", u.getString("userId"), "supplierId", q.s.getString("id"),
				"supplier", q.s.getString("name"), "status", 1, "items", items,
				"goods", money(q.goods), "freight", q.freight, "tax", tax,
				"discount", q.discount, "first", q.first, "couponId", q.couponId,
				"total", q.goods.add(q.freight).add(tax).subtract(q.discount).subtract(q.first),
				"createTime", System.currentTimeMillis(), "consignee", address.getString("userName"),
				"phone", address.getString("phone"),
				"address", address.getString("province") + address.getString("city") + address.getString("address"),
				"invoice", inv, "remark", remark, "back", "", "showKD", "0",
				"returns", new JSONArray());
		orders.add(o);
		return o;
	}

	/** Places the orders of an order confirmation: buy now (1), from the cart (2) or a suit (3). */
	private JSONObject saveOrder(JSONObject u, Req r) {
		JSONObject address = address(u, r.p("addressId"));
		JSONObject inv = invoice(r);
		String type = r.p("submitType");
		List<Line> lines = new ArrayList<Line>();
		List<JSONObject> fromCart = new ArrayList<JSONObject>();
		if ("1".equals(type)) {
			lines.add(line(r.p("comIds"), r.p("specModelId"), count(r.p("num"))));
		} else if ("2".equals(type)) {
			for (String item : r.p("comIds").split(",")) {
				String[] p = item.trim().split("_");
				JSONObject c = p.length == 2 ? cartLine(u, p[0], p[1]) : null;
				if (c == null) {
					throw bad("购物车中没有该商品");
				}
				lines.add(line(p[0], p[1], c.getIntValue("num")));
				fromCart.add(c);
			}
		} else if ("3".equals(type)) {
			lines = suitLines(r.p("zhtcActId"), r.p("comIds"));
		} else {
			throw bad("下单类型错误");
		}
		Map<String, List<Line>> bySupplier = new LinkedHashMap<String, List<Line>>();
		for (Line l : lines) {
			String sid = l.g.getString("supplierId");
			if (!bySupplier.containsKey(sid)) {
				bySupplier.put(sid, new ArrayList<Line>());
			}
			bySupplier.get(sid).add(l);
		}
		Map<String, String> yh = keyed(r.p("yhMsg"), ",", "_", bySupplier.keySet());
		Map<String, String> giftIds = keyed(r.p("giftitemIdAll"), ";", ">", bySupplier.keySet());
		Map<String, String> remarks = new HashMap<String, String>();
		if (r.p("remarks").startsWith("[")) {
			for (Object o : JSON.parseArray(r.p("remarks"))) {
				remarks.put(((JSONObject) o).getString("supplierId"), ((JSONObject) o).getString("remark"));
			}
		}
		List<Quote> quotes = new ArrayList<Quote>();
		for (Map.Entry<String, List<Line>> e : bySupplier.entrySet()) {
			quotes.add(quote(u, e.getKey(), e.getValue(), yh.get(e.getKey()), giftIds.get(e.getKey())));
		}
		StringBuilder ids = new StringBuilder(), sns = new StringBuilder();
		for (Quote q : quotes) {
			String sid = q.s.getString("id");
			JSONObject o = newOrder(u, q, address, inv, remarks.containsKey(sid) ? remarks.get(sid) : "");
			ids.append(ids.length() > 0 ? "," : "").append(o.getString("orderId"));
			sns.append(sns.length() > 0 ? "," : "").append(o.getString("orderSn"));
		}
		objs(u, "cart").removeAll(fromCart);
		return obj("orderIds", ids.toString(), "orderSns", sns.toString());
	}

	/**
	 * Splits "k_v,k_v" (yhMsg: supplierId_type_id) or "k>v;k>v" (gifts: supplierId>ids) into a map
	 * by supplier; a value without a supplier belongs to the only supplier there is.
	 */
	private static Map<String, String> keyed(String s, String sep, String kv, java.util.Set<String> suppliers) {
		Map<String, String> out = new HashMap<String, String>();
		if (empty(s)) {
			return out;
		}
		for (String part : s.split(sep)) {
			part = part.trim();
			int i = part.indexOf(kv);
			boolean keyed = i > 0 && (">".equals(kv) || part.split("_").length == 3);
			if (keyed) {
				out.put(part.substring(0, i), part.substring(i + 1));
			} else if (!part.isEmpty() && suppliers.size() == 1) {
				out.put(suppliers.iterator().next(), part);
			} else if (!part.isEmpty()) {
				throw bad("优惠信息错误");
			}
		}
		return out;
	}

	private JSONObject presell(String itemId) {
		JSONObject p = presells.get(itemId);
		if (p == null) {
			throw bad("预售商品不存在");
		}
		long now = System.currentTimeMillis();
		if (now < presellTime(p, "preStart") || now > presellTime(p, "preEnd")) {
			throw bad("不在定金支付期内");
		}
		return p;
	}

	/** PresellOrderConfirmBuyResult: the deposit offer for a presell item. */
	private JSONObject buyPresell(JSONObject u, String itemId, String num) {
		JSONObject p = presell(itemId);
		int n = count(num);
		JSONObject s = supplier(p.getString("supplierId"));
		BigDecimal goodsTotal = money(p.get("prePrice")).multiply(BigDecimal.valueOf(n));
		JSONObject info = obj("itemId", itemId, "bbid", itemId, "name", p.getString("name"),
				"specModel", p.getString("specModel"), "specModelId", p.getString("specModelId"),
				"image", img("img/p" + itemId + ".png"), "prePrice", money(p.get("prePrice")),
				"retailPrice", money(p.get("singlePrice")), "buyNumber", BigDecimal.valueOf(n), "unit", "件",
				"yunFee", money(s.get("freight")), "totalPrice", goodsTotal.add(money(s.get("freight"))),
				"earnestMoney", money(p.get("earnest")).multiply(BigDecimal.valueOf(n)), "isRevenue", "0",
				"supplierId", s.getString("id"), "supplier", s.getString("name"),
				"preTspStart", presellTime(p, "preStart"), "preTspEnd", presellTime(p, "preEnd"),
				"tspStart", presellTime(p, "preStart"), "rumpTspStart", presellTime(p, "rumpStart"),
				"rumpTspEnd", presellTime(p, "rumpEnd"));
		return obj("comMsg", info, "level", cardMsg(u, s.getString("id")),
				"takeDeliveryAddress", needAddress(u));
	}

	/** A presell order: the deposit is due now (status 9), the rest later (status 10). */
	private JSONObject savePresellOrder(JSONObject u, Req r) {
		JSONObject p = presell(r.p("itemId"));
		int n = count(r.p("num"));
		JSONObject address = address(u, r.p("addressId"));
		Quote q = new Quote();
		q.s = supplier(p.getString("supplierId"));
		q.goods = money(p.get("prePrice")).multiply(BigDecimal.valueOf(n));
		q.freightBase = q.freight = money(q.s.get("freight"));
		if (!empty(r.p("levelId"))) {
			JSONObject c = cards.get(r.p("levelId"));
			if (c == null || !list(u, "cards").contains(r.p("levelId")) || !c.getString("supplierId").equals(q.s.getString("id"))) {
				throw bad("会员卡不可用");
			}
			q.discount = q.goods.subtract(q.goods.multiply(money(c.get("discount"))).divide(BigDecimal.TEN));
			q.cardId = c.getString("id");
		}
		JSONObject o = newOrder(u, q, address, invoice(r), r.p("remark"));
		o.getJSONArray("items").add(obj("id", next(), "comId", p.getString("id"),
				"specModelId", p.getString("specModelId"), "name", p.getString("name"),
				"image", img("img/p" + p.getString("id") + ".png"), "spec", p.getString("specModel"),
				"price", money(p.get("prePrice")), "num", n, "gift", false,
				"returned", 0, "commented", false));
		BigDecimal earnest = money(p.get("earnest")).multiply(BigDecimal.valueOf(n));
		o.fluentPut("status", 9).fluentPut("presell", true).fluentPut("earnest", money(earnest))
				.fluentPut("tail", o.getBigDecimal("total").subtract(earnest)).fluentPut("preStart", presellTime(p, "preStart"))
				.fluentPut("preEnd", presellTime(p, "preEnd")).fluentPut("rumpStart", presellTime(p, "rumpStart"))
				.fluentPut("rumpEnd", presellTime(p, "rumpEnd"));
		p.put("gotCount", p.getIntValue("gotCount") + n);
		return obj("ids", o.getString("orderId"));
	}

	private static boolean commentable(JSONObject o) {
		for (JSONObject it : objs(o, "items")) {
			if (!it.getBooleanValue("gift") && !it.getBooleanValue("commented")) {
				return true;
			}
		}
		return false;
	}

	private JSONArray orderItems(JSONObject o) {
		JSONArray out = new JSONArray();
		int st = o.getIntValue("status");
		for (JSONObject it : objs(o, "items")) {
			String productStatus = st != 5 ? String.valueOf(st) : it.getBooleanValue("gift") ? "5"
					: it.getBooleanValue("commented") ? "5" : "4";
			BigDecimal price = money(it.get("price"));
			out.add(obj("id", it.getString("id"), "productName", it.getString("name"),
					"productImg", it.getString("image"), "productSpecModel", it.getString("spec"),
					"productPrice", price.toString(), "productTotalNumber", String.valueOf(it.getIntValue("num")),
					"productTotalPrice", price.multiply(BigDecimal.valueOf(it.getIntValue("num"))).toString(),
					"productStatus", productStatus, "giftType", it.getBooleanValue("gift") ? "1" : "0",
					"kthCount", it.getBooleanValue("gift") ? 0 : it.getIntValue("num") - it.getIntValue("returned")));
		}
		return out;
	}

	private static int pieces(JSONObject o) {
		int n = 0;
		for (JSONObject it : objs(o, "items")) {
			n += it.getIntValue("num");
		}
		return n;
	}

	/** The Order bean. */
	private JSONObject orderBean(JSONObject o) {
		int st = o.getIntValue("status");
		return obj("orderId", o.getString("orderId"), "orderSn", o.getString("orderSn"),
				"status", st, "totalQuantity", String.valueOf(pieces(o)),
				"freight", money(o.get("freight")).toString(), "totalAmount", money(o.get("total")).toString(),
				"revenueAmount", money(o.get("tax")).toString(), "orderItems", orderItems(o),
				"yhPrice", money(o.get("discount")).add(money(o.get("first"))), "isbackmorbackg", o.getString("back"),
				"isPass", "1", "isShowKD", o.getString("showKD"),
				"isShowBackGoodsButton", st == 5 && list(o, "returns").isEmpty() ? "1" : "0",
				"preTspStart", o.getLongValue("preStart"), "preTspEnd", o.getLongValue("preEnd"),
				"rumpTspStart", o.getLongValue("rumpStart"), "rumpTspEnd", o.getLongValue("rumpEnd"),
				"earnestMoney", o.get("earnest") == null ? null : money(o.get("earnest")),
				"tailMoney", o.get("tail") == null ? null : money(o.get("tail")));
	}

	private JSONObject orderDetail(JSONObject o) {
		JSONObject inv = o.getJSONObject("invoice");
		JSONObject d = obj("orderId", o.getString("orderId"), "orderStatus", o.getIntValue("status"),
				"orderCreateTime", o.getLongValue("createTime"), "orderPaymentTime", o.getLongValue("payTime"),
				"orderDeliveryTime", o.getLongValue("deliveryTime"), "orderReceiveTime", o.getLongValue("receiveTime"),
				"orderConsignee", o.getString("consignee"), "orderPhone", o.getString("phone"),
				"orderAddress", o.getString("address"), "orderTotalAmount", money(o.get("total")).toString(),
				"orderTransportAmount", money(o.get("freight")).toString(),
				"discount", money(o.get("discount")).add(money(o.get("first"))),
				"orderRevenueAmount", money(o.get("tax")).toString(), "orderProductTotalAmout", money(o.get("goods")).toString(),
				"orderProductCount", String.valueOf(pieces(o)), "orderItems", orderItems(o),
				"remark", o.getString("remark"), "orderIsOnInvoice", inv == null ? 0 : 1,
				"preTspStart", o.getLongValue("preStart"), "preTspEnd", o.getLongValue("preEnd"),
				"rumpTspStart", o.getLongValue("rumpStart"), "rumpTspEnd", o.getLongValue("rumpEnd"),
				"earnestDate", o.getLongValue("earnestDate"), "tailDate", o.getLongValue("tailDate"),
				"earnestMoney", o.get("earnest") == null ? null : money(o.get("earnest")),
				"tailMoney", o.get("tail") == null ? null : money(o.get("tail")));
		if (inv != null) {
			d.fluentPut("orderInvoiceTypeName", inv.getString("typeName")).fluentPut("orderInvoiceHeader", inv.getString("header"))
					.fluentPut("orderInvoiceContent", inv.getString("content")).fluentPut("orderInvoiceTaxNumber", inv.getString("taxNumber"));
		}
		return d;
	}

	/** status 100 = all but presell orders awaiting payment, 101 = refunds and returns, 910 = presell orders, else that status. */
	private JSONObject orderList(JSONObject u, String status, int page) {
		if (!status.matches("\\d+")) {
			throw bad("订单状态错误");
		}
		int st = Integer.parseInt(status);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : ordersOf(u)) {
			int os = o.getIntValue("status");
			if (st == 100 ? os != 9 && os != 10 : st == 101 ? os == 6 : st == 910 ? o.getBooleanValue("presell") : os == st) {
				rows.add(orderBean(o));
			}
		}
		return page(rows, page, "list", false);
	}

	private JSONObject presellOrderList(JSONObject u, int page) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : ordersOf(u)) {
			if (!o.getBooleanValue("presell")) {
				continue;
			}
			JSONObject it = objs(o, "items").get(0);
			BigDecimal paid = o.getIntValue("status") == 9 ? ZERO : o.getIntValue("status") == 10 ? money(o.get("earnest")) : money(o.get("total"));
			rows.add(obj("ID", o.getString("orderId"), "ORDERSN", o.getString("orderSn"),
					"RN", String.valueOf(rows.size() + 1), "STATUS", o.getIntValue("status"),
					"TITLE", it.getString("name"), "IMAGE", it.getString("image"), "SPECMODEL", it.getString("spec"),
					"QUANTITY", it.getIntValue("num"), "RETAILPRICE", money(it.get("price")),
					"AMOUNT", money(o.get("goods")), "TRANSPORTAMOUNT", money(o.get("freight")),
					"REVENUEAMOUNT", money(o.get("tax")), "DISCOUNT", money(o.get("discount")),
					"ACTUALAMOUNT", money(paid), "EARNESTMONEY", money(o.get("earnest")),
					"TAILMONEY", money(o.get("tail")), "SUPPLIERID", o.getString("supplierId"),
					"SUPPLIER", o.getString("supplier"), "CREATEDATE", o.getLongValue("createTime"),
					"PRETSPSTART", o.getLongValue("preStart"), "PRETSPEND", o.getLongValue("preEnd"),
					"RUMPTSPSTART", o.getLongValue("rumpStart"), "RUMPTSPEND", o.getLongValue("rumpEnd")));
		}
		return page(rows, page, "list", false);
	}

	/** Cancels an unpaid order (or a presell one before its deposit): stock and coupon come back. */
	private JSONObject cancelOrder(JSONObject o) {
		int st = o.getIntValue("status");
		if (st != 1 && st != 9) {
			throw bad("该订单不能取消");
		}
		for (JSONObject it : objs(o, "items")) {
			JSONObject sp = specs.get(it.getString("specModelId"));
			if (sp != null) {
				sp.put("store", store(sp) + it.getIntValue("num"));
			}
		}
		if (o.getString("couponId") != null) {
			JSONObject mine = myCoupon(users.get(o.getString("userId")), o.getString("couponId"));
			mine.put("used", false);
			mine.remove("orderId");
		}
		o.put("status", 8);
		return done("订单已取消");
	}

	private JSONObject confirmReceipt(JSONObject o) {
		if (o.getIntValue("status") != 3) {
			throw bad("该订单不能确认收货");
		}
		o.put("status", 5);
		o.put("receiveTime", System.currentTimeMillis());
		return done("确认收货成功");
	}

	private JSONObject addComment(JSONObject u, JSONObject body) {
		String itemId = body.getString("orderItemId");
		int istop = body.getIntValue("istop");
		for (JSONObject o : ordersOf(u)) {
			for (JSONObject it : objs(o, "items")) {
				if (it.getString("id").equals(itemId)) {
					if (o.getIntValue("status") != 5 || it.getBooleanValue("gift") || it.getBooleanValue("commented")) {
						throw bad("该商品不能评价");
					}
					if (istop < 1 || istop > 3 || empty(body.getString("msg"))) {
						throw bad("请填写评价内容和评分");
					}
					JSONObject c = comment(it.getString("comId"), istop, u.getString("nickName"), body.getString("msg"),
							it.getString("spec"), System.currentTimeMillis());
					JSONArray images = new JSONArray();
					for (int i = 0; i < list(body, "imageList").size(); i++) {
						images.add(img("img/comment" + c.getString("id") + "-" + i + "." + list(body, "imageList").getJSONObject(i).getString("suffix")));
					}
					c.put("images", images);
					comments.add(c);
					it.put("commented", true);
					return done("评论成功");
				}
			}
		}
		throw bad("订单商品不存在");
	}

	private JSONObject applyRefund(JSONObject u, String orderSn, String reasons) {
		JSONObject o = orderBySn(u, orderSn);
		if (o.getIntValue("status") != 2) {
			throw bad("该订单不能申请退款");
		}
		if (empty(reasons)) {
			throw bad("请填写退款原因");
		}
		o.fluentPut("status", 6).fluentPut("back", "1").fluentPut("refund", obj("applySn", "TK" + next(),
				"applyDate", System.currentTimeMillis(), "status", 1, "reasons", reasons,
				"mustPrice", money(o.get("total"))));
		return done("提交成功, 请等待审核");
	}

	/** A return of a completed order; it is approved at once and waits for the waybill (status 3). */
	private JSONObject applyReturn(JSONObject u, JSONObject body) {
		JSONObject o = orderBySn(u, body.getString("orderSn"));
		if (o.getIntValue("status") != 5) {
			throw bad("该订单不能申请退货");
		}
		if (empty(body.getString("applyReasons"))) {
			throw bad("请填写退货原因");
		}
		JSONArray items = new JSONArray();
		BigDecimal must = ZERO;
		int total = 0;
		for (Object x : list(body, "orderItemList")) {
			JSONObject req = (JSONObject) x;
			int n = req.getIntValue("count");
			if (n == 0) {
				continue;
			}
			JSONObject it = null;
			for (JSONObject candidate : objs(o, "items")) {
				it = candidate.getString("id").equals(req.getString("orderItemId")) ? candidate : it;
			}
			if (it == null || it.getBooleanValue("gift") || n < 0 || n > it.getIntValue("num") - it.getIntValue("returned")) {
				throw bad("退货数量错误");
			}
			items.add(obj("itemId", it.getString("id"), "count", n));
			must = must.add(money(it.get("price")).multiply(BigDecimal.valueOf(n)));
			total += n;
		}
		if (items.isEmpty()) {
			throw bad("请选择退货商品");
		}
		for (Object x : items) {
			JSONObject r = (JSONObject) x;
			for (JSONObject it : objs(o, "items")) {
				if (it.getString("id").equals(r.getString("itemId"))) {
					it.put("returned", it.getIntValue("returned") + r.getIntValue("count"));
				}
			}
		}
		objs(o, "returns").add(obj("applySn", "TH" + next(), "applyDate", System.currentTimeMillis(),
				"status", 3, "reasons", body.getString("applyReasons"), "mustPrice", money(must),
				"number", total, "items", items, "images", list(body, "imageList").size(),
				"operatorReasons", "已同意退货，请寄回商品并填写运单"));
		o.fluentPut("status", 6).fluentPut("back", "2").fluentPut("showKD", "1");
		return done("已提交审核");
	}

	private JSONObject saveExpress(JSONObject u, String orderSn, String waybill, String express) {
		JSONObject o = orderBySn(u, orderSn);
		if (empty(waybill) || empty(express)) {
			throw bad("请填写物流公司和运单号");
		}
		for (JSONObject ret : objs(o, "returns")) {
			if (ret.getIntValue("status") == 3) {
				ret.fluentPut("status", 4).fluentPut("waybillNumber", waybill).put("express", express);
				o.put("showKD", "0");
				return done("提交成功");
			}
		}
		throw bad("没有待填写运单的退货");
	}

	private JSONObject refundDetail(JSONObject o) {
		JSONObject rf = o.getJSONObject("refund");
		if (rf == null) {
			throw bad("该订单没有退款申请");
		}
		JSONArray items = new JSONArray();
		for (JSONObject it : objs(o, "items")) {
			items.add(obj("title", it.getString("name"), "image", it.getString("image"),
					"amount", money(it.get("price")), "quantity", it.getIntValue("num")));
		}
		JSONObject apply = obj("applySn", rf.getString("applySn"),
				"applyDate", obj("time", rf.getLongValue("applyDate")), "status", rf.getIntValue("status"),
				"mustPrice", money(rf.get("mustPrice")), "realityPrice", money(ZERO),
				"totalBackNumber", String.valueOf(pieces(o)), "applyReasons", rf.getString("reasons"),
				"operatorReasons", "", "waybillNumber", "", "express", "");
		return obj("apply", apply, "amount", money(rf.get("mustPrice")), "splitStatus", "0",
				"splitlist", items);
	}

	private JSONObject returnDetail(JSONObject o) {
		if (list(o, "returns").isEmpty()) {
			throw bad("该订单没有退货申请");
		}
		JSONArray applies = new JSONArray();
		for (JSONObject ret : objs(o, "returns")) {
			JSONArray items = new JSONArray();
			for (Object x : ret.getJSONArray("items")) {
				JSONObject r = (JSONObject) x;
				for (JSONObject it : objs(o, "items")) {
					if (it.getString("id").equals(r.getString("itemId"))) {
						BigDecimal price = money(it.get("price"));
						items.add(obj("title", it.getString("name"), "image", it.getString("image"),
								"retailPrice", price, "quantity", it.getIntValue("num"),
								"backNumber", r.getIntValue("count"), "amount", price.multiply(BigDecimal.valueOf(r.getIntValue("count")))));
					}
				}
			}
			JSONObject apply = obj("applySn", ret.getString("applySn"), "applyDate", ret.getLongValue("applyDate"),
					"status", ret.getIntValue("status"), "mustPrice", money(ret.get("mustPrice")),
					"realityPrice", money(ZERO), "applyReasons", ret.getString("reasons"),
					"totalBackNumber", String.valueOf(ret.getIntValue("number")),
					"waybillNumber", nz(ret.getString("waybillNumber")), "express", nz(ret.getString("express")),
					"operatorReasons", ret.getString("operatorReasons"));
			applies.add(obj("apply", apply, "itemList", items));
		}
		return obj("orderSn", o.getString("orderSn"), "applyList", applies);
	}

	/** The courier's tracking of a shipped order, newest event first (no envelope; code 0 = found). */
	private JSONObject tracking(String orderId) {
		for (JSONObject o : orders) {
			if (o.getString("orderId").equals(orderId)) {
				JSONObject w = o.getJSONObject("waybill");
				if (w == null) {
					throw bad("该订单暂无物流信息");
				}
				return obj("code", 0, "nu", w.getString("nu"), "co", w.getString("co"),
						"json", obj("data", w.getJSONArray("events")));
			}
		}
		throw bad("订单不存在");
	}

	/** Paid orders (status 2) whose shipping time has come are shipped (status 3) with a waybill. */
	private void shipPaidOrders() {
		long now = System.currentTimeMillis();
		for (JSONObject o : orders) {
			long paid = o.getLongValue("payTime");
			if (o.getIntValue("status") == 2 && paid > 0 && paid + shipAfter <= now) {
				JSONArray events = new JSONArray();
				events.add(obj("time", date(now, "yyyy-MM-dd HH:mm:ss"), "context", o.getString("supplier") + " 已发货"));
				o.fluentPut("status", 3).fluentPut("deliveryTime", now)
						.put("waybill", obj("nu", "YT" + o.getString("orderId"), "co", "圆通速递", "events", events));
			}
		}
	}

	// ---------------------------------------------------------------- payment

	/**
	 * The amount due on an order: all of it (1), the deposit (9) or the rest (10); else it can't be paid.
	 * Totals are kept exact, as the app sums them; dueOf rounds the sum once.
	 */
	private static BigDecimal due(JSONObject o) {
		switch (o.getIntValue("status")) {
		case 1: return o.getBigDecimal("total");
		case 9: return money(o.get("earnest"));
		case 10: return o.getBigDecimal("tail");
		default: throw bad("订单" + o.getString("orderSn") + "不是待付款状态");
		}
	}

	private List<JSONObject> payable(JSONObject u, String orderIds) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (String id : orderIds.split(",")) {
			if (!id.trim().isEmpty()) {
				JSONObject o = order(u, id.trim());
				due(o);
				out.add(o);
			}
		}
		if (out.isEmpty()) {
			throw bad("订单不存在");
		}
		return out;
	}

	private static BigDecimal dueOf(List<JSONObject> os) {
		BigDecimal sum = ZERO;
		for (JSONObject o : os) {
			sum = sum.add(due(o));
		}
		return money(sum);
	}

	private void markPaid(JSONObject o) {
		long now = System.currentTimeMillis();
		int st = o.getIntValue("status");
		if (st == 9) {
			o.fluentPut("status", 10).put("earnestDate", now);
		} else {
			o.fluentPut("status", 2).put("payTime", now);
			if (st == 10) {
				o.put("tailDate", now);
			}
		}
	}

	private JSONObject cashier(JSONObject u, String orderIds) {
		List<JSONObject> os = payable(u, orderIds);
		BigDecimal due = dueOf(os);
		JSONObject o = os.get(0);
		return obj("accountPrice", money(u.get("balance")), "accBonusPoints", BigDecimal.valueOf(u.getIntValue("points")),
				"orderTotalAmount", due, "orderTotalJifen", points(due), "bpRule", "0",
				"owner", o.getString("consignee"), "ownerContact", o.getString("phone"),
				"address", o.getString("address"));
	}

	private BigDecimal points(BigDecimal amount) {
		return amount.multiply(BigDecimal.valueOf(db.getIntValue("pointsPerYuan"))).setScale(0, RoundingMode.UP);
	}

	/**
	 * payType 2 (balance) and 9 (points) pay at once after a right transaction password and answer
	 * no pay info; 1 (Alipay), 3 (WeChat) and 0 (UnionPay) answer the pay info for the SDK, and the
	 * order stays unpaid until a UnionPay verify confirms it.
	 */
	private JSONObject pay(JSONObject u, String payType, String orderIds) {
		List<JSONObject> os = payable(u, orderIds);
		BigDecimal due = dueOf(os);
		if ("2".equals(payType) || "9".equals(payType)) {
			if (!u.getBooleanValue("payPwdOk")) {
				throw bad("请先验证交易密码");
			}
			if ("2".equals(payType)) {
				if (money(u.get("balance")).compareTo(due) < 0) {
					throw bad("余额不足");
				}
				u.put("balance", money(u.get("balance")).subtract(due));
			} else {
				int need = points(due).intValue();
				if (u.getIntValue("points") < need) {
					throw bad("积分不足");
				}
				u.put("points", u.getIntValue("points") - need);
			}
			u.put("payPwdOk", false);
			for (JSONObject o : os) {
				markPaid(o);
			}
			return done("支付成功");
		}
		JSONArray ids = new JSONArray();
		for (JSONObject o : os) {
			ids.add(o.getString("orderId"));
		}
		return ok(payInfo(u, payType, due, ids, "订单" + os.get(0).getString("orderSn")));
	}

	private JSONObject recharge(JSONObject u, String payType, String amount) {
		BigDecimal a = amount(amount);
		if (a.signum() <= 0) {
			throw bad("充值金额须大于0");
		}
		return ok(payInfo(u, payType, a, null, "账户充值"));
	}

	/** A pending payment and the text its SDK takes: Alipay order info, WeChat PayReq JSON or a UnionPay tn. */
	private JSONObject payInfo(JSONObject u, String payType, BigDecimal amount, JSONArray orderIds, String subject) {
		if (!"0".equals(payType) && !"1".equals(payType) && !"3".equals(payType)) {
			throw bad("支付方式错误");
		}
		String tn = date(System.currentTimeMillis(), "yyyyMMddHHmmss") + next();
		payments.add(obj("tn", tn, "userId", u.getString("userId"), "orderIds", orderIds,
				"amount", amount, "type", payType, "paid", false));
		JSONObject info = new JSONObject();
		if ("1".equals(payType)) {
			// The Alipay order info is an unsigned string with the partner fixed to "stub".
			// Alipay's mobile SDK expects a merchant-signed order string that carries sign and
			// sign_type fields, so only a client that does not check the signature will accept
			// this one.
			info.put("alipayInfo", "partner=\"stub\"&out_trade_no=\"" + tn + "\"&subject=\"" + subject + "\"&total_fee=\"" + amount
					+ "\"&notify_url=\"" + base + "/alipayNotify.do\"");
		} else if ("3".equals(payType)) {
			// This WeChat PayReq uses fixed appid and partnerid values and a prepayid made by this
			// server. Its sign is the Java hashCode of tn plus amount, in hex. WeChat Pay expects
			// a prepay id from its unified order API and an MD5 or HMAC-SHA256 signature over the
			// sorted parameters with the merchant key.
			info.put("wechatInfo", obj("appid", "stub-app", "partnerid", "stub-partner",
					"prepayid", tn, "noncestr", Integer.toHexString(tn.hashCode()),
					"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay",
					"sign", Integer.toHexString((tn + amount).hashCode())).toJSONString());
		} else {
			// The UnionPay tn is the local transaction number made above. With UnionPay, the
			// merchant's backend obtains the tn from UnionPay's servers before the payment control
			// starts.
			info.put("unionpayNo", tn);
		}
		return info;
	}

	private JSONObject payment(String tn) {
		for (JSONObject p : payments) {
			if (p.getString("tn").equals(tn)) {
				return p;
			}
		}
		throw bad("交易不存在");
	}

	/** Settles a pending payment: pays its orders or credits the recharge. */
	private void settle(JSONObject p) {
		if (p.getBooleanValue("paid")) {
			return;
		}
		JSONObject u = users.get(p.getString("userId"));
		if (p.getJSONArray("orderIds") == null) {
			u.put("balance", money(u.get("balance")).add(money(p.get("amount"))));
		} else {
			for (Object id : p.getJSONArray("orderIds")) {
				JSONObject o = order(u, (String) id);
				due(o);
				markPaid(o);
			}
		}
		p.put("paid", true);
	}

	/**
	 * The UnionPay control's result_data (JSON whose "data" holds pay_result=...&tn=...): a
	 * success for a pending tn settles it.
	 */
	private JSONObject unionpayVerify(Req r) {
		// Only pay_result and tn in result_data are read, and its sign is never checked. With
		// UnionPay, the merchant verifies the sign against UnionPay's certificate before trusting
		// the result. Here any result with pay_result "success" for a known tn settles the
		// payment.
		if (r.json == null) {
			throw bad("验证失败");
		}
		Map<String, String> data = new HashMap<String, String>();
		parse(r.json.getString("data"), data, true);
		String tn = data.containsKey("tn") ? data.get("tn") : r.j("tn");
		String result = data.containsKey("pay_result") ? data.get("pay_result") : r.j("pay_result");
		JSONObject p = payment(tn);
		if (!"success".equalsIgnoreCase(result)) {
			throw bad("验证失败");
		}
		settle(p);
		return done("支付成功");
	}

	private JSONObject unionpayQuery(String tn) {
		// The answer comes from this server's own payments list, and a tn counts as paid only
		// after the verify step above. A UnionPay transaction query asks UnionPay's servers for
		// the transaction's status.
		JSONObject p = payment(tn);
		if (!p.getBooleanValue("paid")) {
			throw bad("未支付");
		}
		return done("支付成功");
	}

	// ---------------------------------------------------------------- chat

	/** A chat party: a buyer by its dept id or a supplier by its id; {id, name}. */
	private String[] party(String id) {
		if (suppliers.containsKey(id)) {
			return new String[] { id, suppliers.get(id).getString("name") };
		}
		for (JSONObject u : users.values()) {
			if (u.getString("deptId").equals(id)) {
				return new String[] { id, u.getString("nickName") };
			}
		}
		throw bad(empty(id) ? "请先登录" : "联系人不存在");
	}

	private JSONObject sendMessage(String sender, String receiver, String content) {
		party(sender);
		party(receiver);
		if (empty(content)) {
			throw bad("消息不能为空");
		}
		if (sender.equals(receiver)) {
			throw bad("联系人错误");
		}
		messages.add(obj("from", sender, "to", receiver, "content", content,
				"time", System.currentTimeMillis(), "read", false));
		return done("发送成功");
	}

	private JSONObject markRead(String sender, String receiver) {
		party(sender);
		party(receiver);
		for (JSONObject m : messages) {
			if (m.getString("to").equals(sender) && m.getString("from").equals(receiver)) {
				m.put("read", true);
			}
		}
		return done("已读");
	}

	private int unread(String[] me, String from) {
		int n = 0;
		for (JSONObject m : messages) {
			if (m.getString("to").equals(me[0]) && !m.getBooleanValue("read") && (from == null || m.getString("from").equals(from))) {
				n++;
			}
		}
		return n;
	}

	private JSONObject chatItem(JSONObject m, int rn) {
		String[] from = party(m.getString("from")), to = party(m.getString("to"));
		return obj("RN", rn, "SENDERID", from[0], "SENDERNAME", from[1],
				"RECEIVERID", to[0], "RECEIVERNAME", to[1], "CONTENT", m.getString("content"),
				"MSG_TIME", date(m.getLongValue("time"), "yyyy-MM-dd HH:mm:ss"), "YYSID", "");
	}

	/** One row per chat partner, latest message first (no envelope). */
	private JSONObject chatList(String[] me, int page) {
		Map<String, JSONObject> last = new LinkedHashMap<String, JSONObject>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			JSONObject m = messages.get(i);
			String other = m.getString("from").equals(me[0]) ? m.getString("to") : m.getString("to").equals(me[0]) ? m.getString("from") : null;
			if (other != null && !last.containsKey(other)) {
				last.put(other, m);
			}
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Map.Entry<String, JSONObject> e : last.entrySet()) {
			String[] other = party(e.getKey());
			rows.add(obj("SENDERID", me[0], "SENDERNAME", me[1], "RECEIVERID", other[0],
					"RECEIVERNAME", other[1], "CONTENT", e.getValue().getString("content"),
					"MSG_TIME", date(e.getValue().getLongValue("time"), "yyyy-MM-dd HH:mm:ss"),
					"unreadCount", unread(me, other[0])));
		}
		JSONObject p = page(rows, page, "list", false);
		return obj("currPage", String.valueOf(page),
				"hasmore", p.getIntValue("currentCount") < rows.size(), "list", p.get("list"),
				"totalRecord", String.valueOf(rows.size()));
	}

	/**
	 * The messages between two parties, oldest first within a page. Page 1 is the newest page; with
	 * a chatBeginTime the page is taken from the messages before that time.
	 */
	private JSONObject chatHistory(String[] me, String[] other, String beginTime, int page) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject m : messages) {
			boolean between = m.getString("from").equals(me[0]) && m.getString("to").equals(other[0])
					|| m.getString("from").equals(other[0]) && m.getString("to").equals(me[0]);
			if (between && (empty(beginTime) || date(m.getLongValue("time"), "yyyy-MM-dd HH:mm:ss").compareTo(beginTime) < 0)) {
				all.add(m);
			}
		}
		int skip = empty(beginTime) ? (page - 1) * PAGE : 0;
		int to = Math.max(0, all.size() - skip), from = Math.max(0, to - PAGE);
		JSONArray list = new JSONArray();
		for (int i = from; i < to; i++) {
			list.add(chatItem(all.get(i), i + 1));
		}
		return obj("senderId", me[0], "hasmore", from > 0, "list", list);
	}
}
