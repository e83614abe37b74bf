/*
 * Part of the stand-in for the app's backend server (see StubServer), not the real service: booking a salon's
 * service or an independent stylist's reservation (the product, its stylists, the bookable days and times, saving
 * the order), the customer's own orders (list, detail, delete, the view record) and reviewing a consumed order.
 * Orders live in "orders" (order_type 0 salon service, 1 reservation with an independent stylist); an independent
 * stylist's services are "reserve_products", his days and hours "reserve_settings"; reviews go to "product_comments".
 */
package com.renvarel.stubserver;

import static com.renvarel.stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class OrderRoutes {

	static final int DAYS = 7;
	static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	private OrderRoutes() {
	}

	/** The independent stylist's own service asked for, or null when the product is a salon's. */
	static JsonObject reserveProduct(String productId, String stylist) {
		JsonObject p = find("reserve_products", "ids", productId);
		return p != null && s(p, "account_id").equals(stylist) ? p : null;
	}

	/** Product: a salon's service, or an independent stylist's service with one option value per item he offers. */
	static JsonObject product(JsonObject p) {
		if (!p.has("account_id")) {
			JsonObject o = copy(p, "ids", "salon_id", "category_id", "product_name", "product_brief", "photo", "market_price",
					"shop_price", "price_by_option", "can_specify_stylist", "ordernum_per_stylist", "is_hidden_auth_stylist", "option");
			o.add("sku", onSale(p));
			return o;
		}
		JsonObject set = find("reserve_settings", "account_id", s(p, "account_id")), o = copy(p, "ids", "category_id", "market_price");
		double rate = n(set, "member_discount") > 0 ? n(set, "member_discount") : 1;
		JsonArray values = new JsonArray(), skus = new JsonArray();
		JsonArray items = p.getAsJsonArray("sku");
		for (int i = 0; i < items.size(); i++) {
			JsonObject item = items.get(i).getAsJsonObject(), v = new JsonObject(), sku = new JsonObject();
			v.addProperty("option_id", 1);
			v.addProperty("option_val_id", i + 1);
			v.addProperty("option_val_name", s(item, "product_name"));
			values.add(v);
			sku.addProperty("ids", i + 1);
			sku.add("product_id", p.get("ids"));
			sku.addProperty("sku_key", "1:" + (i + 1));
			sku.addProperty("price", Math.round(n(item, "original_price") * rate * 100) / 100.0);
			sku.addProperty("original_price", n(item, "original_price"));
			skus.add(sku);
		}
		JsonObject option = new JsonObject();
		option.addProperty("option_id", 1);
		option.addProperty("option_name", "服务项目");
		option.add("option_value", values);
		JsonArray options = new JsonArray();
		options.add(option);
		o.addProperty("product_name", s(p, "category_name"));
		o.addProperty("salon_id", s(find("stylists", "accountId", s(p, "account_id")), "salonId"));
		o.addProperty("price_by_option", 1);
		o.addProperty("shop_price", skus.size() == 0 ? n(p, "market_price") : n(skus.get(0).getAsJsonObject(), "price"));
		o.add("option", options);
		o.add("sku", skus);
		return o;
	}

	/** A salon service's SKUs a customer may book: those its salon has not put offline (is_delete 1). */
	static JsonArray onSale(JsonObject p) {
		JsonArray skus = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("sku")) {
			if (n(e.getAsJsonObject(), "is_delete") != 1) skus.add(e.deepCopy());
		}
		return skus;
	}

	/** ProductOrder rows: the services an independent stylist takes reservations for, as his page lists them. */
	static List<JsonObject> reserved(String stylist) {
		return where("reserve_products", p -> s(p, "account_id").equals(stylist)).stream().map(p -> {
			JsonObject x = copy(product(p), "ids", "product_name", "category_id", "shop_price", "market_price");
			x.addProperty("category_name", s(p, "category_name"));
			x.addProperty("member_discount", n(find("reserve_settings", "account_id", stylist), "member_discount"));
			return x;
		}).collect(Collectors.toList());
	}

	/** The option value names of a SKU key ("1:12,2:21"), joined as the option dialog shows them. */
	static String skuName(JsonObject product, String key) {
		List<String> names = new ArrayList<>();
		for (String part : key.split(",")) {
			for (JsonElement option : product.getAsJsonArray("option")) {
				for (JsonElement v : option.getAsJsonObject().getAsJsonArray("option_value")) {
					JsonObject value = v.getAsJsonObject();
					if (part.equals(s(value, "option_id") + ":" + s(value, "option_val_id"))) names.add(s(value, "option_val_name"));
				}
			}
		}
		return String.join("/", names);
	}

	static boolean hasStylist(JsonObject product, String stylist) {
		return product.has("stylists") && product.getAsJsonArray("stylists").toString().contains("\"" + stylist + "\"");
	}

	/** Orders a day of the product still takes: each of its stylists takes ordernum_per_stylist. */
	static int free(JsonObject product, LocalDate day) {
		int stylists = product.has("stylists") ? Math.max(1, product.getAsJsonArray("stylists").size()) : 1;
		return (int) n(product, "ordernum_per_stylist") * stylists - where("orders", o -> s(o, "product_id").equals(s(product, "ids"))
				&& s(o, "appoint_date").startsWith(day.toString())).size();
	}

	/** Whether the independent stylist takes reservations on that weekday (reserve_time: one 0/1 a weekday from Monday). */
	static boolean works(JsonObject settings, LocalDate day) {
		String week = s(settings, "reserve_time");
		return week.length() == 7 && week.charAt(day.getDayOfWeek().getValue() - 1) == '1';
	}

	/** AppointDateList: the next days from tomorrow, each online or not, and the hourly arrival times from..to. */
	static JsonObject days(String from, String to, java.util.function.Predicate<LocalDate> open) {
		JsonObject o = ok();
		JsonArray dates = new JsonArray(), times = new JsonArray();
		for (LocalDate day = LocalDate.now().plusDays(1); !day.isAfter(LocalDate.now().plusDays(DAYS)); day = day.plusDays(1)) {
			JsonObject d = new JsonObject();
			d.addProperty("date", day + " 00:00:00");
			d.addProperty("week_day", WEEK[day.getDayOfWeek().getValue() - 1]);
			d.addProperty("is_online", open.test(day) ? 1 : 0);
			dates.add(d);
		}
		try {
			for (LocalTime t = LocalTime.parse(from); t.isBefore(LocalTime.parse(to)); t = t.plusHours(1)) times.add(t.toString());
		} catch (RuntimeException e) {
			return fail("暂无可预约时间");
		}
		o.add("appoint_date", dates);
		o.add("arrive_time", times);
		return o;
	}

	/** The day of an appointDate (yyyyMMdd) when it is one of the bookable days, else null. */
	static LocalDate bookable(String date) {
		try {
			LocalDate day = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
			return day.isAfter(LocalDate.now()) && !day.isAfter(LocalDate.now().plusDays(DAYS)) ? day : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Salon: the salon of an order or reservation, with its review count. */
	static JsonObject salon(String id, Req r) {
		JsonObject salon = find("salons", "ids", id), o = searchSalon(salon, r, 0);
		o.addProperty("comment_num", where("product_comments", c -> s(c, "salon_id").equals(id)).size());
		return o;
	}

	/** The asking account's order, by order_product_id or by order_id, not one it deleted. */
	static JsonObject mine(Req r, String key, String value) {
		JsonObject order = find("orders", key, value);
		return order != null && s(order, "account_id").equals(r.account()) && n(order, "user_deleted") != 1 ? order : null;
	}

	/** ReservationOrder: a row of the customer's order list. */
	static JsonObject row(JsonObject order) {
		JsonObject o = copy(order, "order_product_id", "order_id", "stylist_account_id", "appoint_date", "arrive_time", "product_name", "sku_name",
				"sku_key", "price", "original_price", "order_type", "product_id");
		JsonObject salon = find("salons", "ids", s(order, "salon_id")), st = find("stylists", "accountId", s(order, "stylist_account_id"));
		JsonObject product = find("products", "ids", s(order, "product_id"));
		o.addProperty("salonId", s(order, "salon_id"));
		o.addProperty("salonName", s(salon, "name") + s(salon, "branchName"));
		o.addProperty("photo", s(salon, "photo"));
		o.addProperty("shop_price", product == null ? n(order, "price") : n(product, "shop_price"));
		o.addProperty("market_price", product == null ? n(order, "original_price") : n(product, "market_price"));
		o.addProperty("product_order_status", StylistToolRoutes.orderStatus(order));
		if (st != null) {
			JsonObject b = barber(st);
			o.add("rank_id", b.get("rank_id"));
			o.addProperty("rank_name", s(b, "rank_name"));
			o.addProperty("stylist_name", s(b, "nickname"));
			o.addProperty("stylist_photo", s(b, "photo"));
		}
		return o;
	}

	static String orderId() {
		long id = Long.parseLong(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)) * 100;
		while (find("orders", "order_id", String.valueOf(++id)) != null) {
		}
		return String.valueOf(id);
	}

	static void routes() {
		// the service with the stylist the customer came from: a salon's service he does, or the independent stylist's own
		route("product/getProductWithSelectedStylist", r -> {
			String stylist = r.s("stylistAccountId");
			JsonObject p = reserveProduct(r.s("product_id"), stylist);
			if (p == null) p = find("products", "ids", r.s("product_id"));
			if (p == null || !p.has("account_id") && !hasStylist(p, stylist)) return fail("该发型师暂不提供此项目");
			JsonObject o = ok();
			o.add("product", product(p));
			return o;
		});
		route("product/getProductStylist", r -> {
			JsonObject p = find("products", "ids", r.s("productId"));
			if (p == null) return fail("服务项目不存在");
			JsonObject o = ok();
			o.add("list", array(where("stylists", st -> hasStylist(p, s(st, "accountId"))).stream().map(StubServer::barber).collect(Collectors.toList())));
			return o;
		});
		// a salon's service: a day is online while its stylists take more orders; times are the salon's opening hours
		route("product/getNextDaysAppointStatus", r -> {
			JsonObject p = find("products", "ids", r.s("product_id"));
			if (p == null) return fail("服务项目不存在");
			String[] hours = s(find("salons", "ids", s(p, "salon_id")), "business_hours").split("-");
			return days(hours[0], hours.length > 1 ? hours[1] : "", day -> free(p, day) > 0);
		});
		// an independent stylist's service: his weekdays and hours
		route("product/getReserveProductAppointDay", r -> {
			JsonObject p = find("reserve_products", "ids", r.s("product_id"));
			if (p == null) return fail("该发型师暂未开通预约");
			JsonObject set = find("reserve_settings", "account_id", s(p, "account_id"));
			return days(s(set, "start_time"), s(set, "end_time"), day -> works(set, day));
		});
		route("product/getProductAppointDateStatus", r -> {
			JsonObject p = find("products", "ids", r.s("productId"));
			LocalDate day = bookable(r.s("date"));
			if (p == null || day == null) return fail("请选择可预约的日期");
			return free(p, day) > 0 ? ok() : fail("该日期已约满，请选择其他日期");
		});
		route("order/saveOrder", r -> {
			JsonObject me = find("accounts", "ids", r.account());
			if (me == null) return fail("请先登录");
			if (find("stylists", "accountId", r.account()) != null) return fail("发型师账号不能预约");
			String stylist = r.s("stylistAccountId");
			JsonObject reserve = reserveProduct(r.s("productId"), stylist), p = reserve == null ? find("products", "ids", r.s("productId")) : reserve;
			if (p == null) return fail("服务项目不存在");
			if (!stylist.isEmpty() && reserve == null && !hasStylist(p, stylist)) return fail("该发型师暂不提供此项目");
			JsonObject product = product(p), sku = null;
			for (JsonElement e : product.getAsJsonArray("sku")) {
				if (s(e.getAsJsonObject(), "sku_key").equals(r.s("skuKey"))) sku = e.getAsJsonObject();
			}
			JsonArray skus = product.getAsJsonArray("sku");
			if (sku == null && n(product, "price_by_option") == 0 && skus.size() > 0) sku = skus.get(0).getAsJsonObject();	// no option to choose: the service's own
			if (sku == null) return fail("请选择服务规格");
			LocalDate day = bookable(r.s("appointDate"));
			if (day == null || r.s("arriveTime").isEmpty()) return fail("请选择预约时间");
			if (reserve != null ? !works(find("reserve_settings", "account_id", stylist), day) : free(p, day) <= 0) return fail("该日期已约满，请选择其他日期");
			JsonObject order = new JsonObject();
			order.addProperty("order_product_id", Long.parseLong(nextId("orders", "order_product_id")));
			order.add("order_id", reserve == null ? new JsonPrimitive(Long.parseLong(orderId())) : order.get("order_product_id"));
			order.addProperty("account_id", r.account());
			order.addProperty("salon_id", s(product, "salon_id"));
			order.add("product_id", product.get("ids"));
			order.addProperty("product_name", s(product, "product_name"));
			order.add("sku_id", sku.get("ids"));
			order.addProperty("sku_key", s(sku, "sku_key"));
			order.addProperty("sku_name", skuName(product, s(sku, "sku_key")));
			order.addProperty("price", n(sku, "price"));
			order.addProperty("original_price", n(sku, "original_price"));
			order.addProperty("stylist_account_id", stylist);
			order.addProperty("appoint_date", day.toString());
			order.addProperty("arrive_time", r.s("arriveTime"));
			order.addProperty("notes", r.s("notes"));
			order.addProperty("sn", r.s("sn"));
			order.addProperty("order_type", reserve == null ? 0 : 1);
			order.addProperty("is_paid", reserve == null ? 0 : 1);	// a reservation is paid at the stylist's
			order.addProperty("consume_code", String.format("%08d", RANDOM.nextInt(100000000)));
			order.addProperty("consume_time", "");
			order.addProperty("createtime", now());
			table("orders").add(order);
			JsonObject o = ok();
			if (reserve == null) {
				o.add("order", copy(order, "order_id", "sku_name", "product_name", "price"));
				o.add("coupon", array(couponsFor(order)));
			} else {
				JsonObject q = new JsonObject();
				q.add("reserve_order_id", order.get("order_id"));
				q.add("salon", salon(s(order, "salon_id"), r));
				o.add("reserve_order", q);
			}
			return o;
		});
		route("my/getPageUserOrderProduct", r -> {
			List<JsonObject> rows = where("orders", o -> s(o, "account_id").equals(r.account()) && n(o, "user_deleted") != 1);
			rows.sort(Comparator.comparing((JsonObject o) -> s(o, "createtime")).reversed());
			return page(rows.stream().map(OrderRoutes::row).collect(Collectors.toList()), r, 10);
		});
		// an order's detail: by order_product_id (order list), by order_id (paid), or a reservation (order_type 1)
		route("my/getOrderProduct", r -> {
			JsonObject order = r.p.containsKey("orderProductId") ? mine(r, "order_product_id", r.s("orderProductId")) : mine(r, "order_id", r.s("order_id"));
			if (order == null || (r.i("order_type", 0) == 1) != (n(order, "order_type") == 1)) return fail("订单不存在");
			JsonObject o = ok(), st = find("stylists", "accountId", s(order, "stylist_account_id"));
			o.add("salon", salon(s(order, "salon_id"), r));
			if (n(order, "order_type") == 1) {
				JsonObject q = copy(order, "arrive_time", "appoint_date", "sku_key", "sku_name", "product_name", "stylist_account_id");
				q.addProperty("stylist_name", s(st, "nickname"));
				q.addProperty("salonId", s(order, "salon_id"));
				o.add("reserve_order", q);
				return o;
			}
			JsonObject product = find("products", "ids", s(order, "product_id"));
			JsonObject op = copy(order, "order_product_id", "order_id", "product_id", "account_id", "stylist_account_id", "salon_id", "appoint_date",
					"arrive_time", "notes", "consume_code", "sku_name", "product_name");
			op.addProperty("product_order_status", StylistToolRoutes.orderStatus(order));
			op.addProperty("photo", s(product, "photo"));
			op.addProperty("is_hidden_auth_stylist", (int) n(product, "is_hidden_auth_stylist"));
			o.add("order_product", op);
			if (st != null) o.add("stylist", barber(st));
			return o;
		});
		route("order/saveOrderViewRecord", r -> {
			if (find("accounts", "ids", r.s("ovr.account_id")) == null) return fail("请先登录");
			JsonObject v = new JsonObject();
			r.p.forEach((k, val) -> {
				if (k.startsWith("ovr.")) v.addProperty(k.substring(4), val);
			});
			v.addProperty("createtime", now());
			table("order_view_records").add(v);
			return ok();
		});
		// the customer hides an order from his list; one waiting to be consumed stays
		route("order/deleteOrderProduct", r -> {
			JsonObject order = mine(r, "order_product_id", r.s("orderProductId"));
			if (order == null) return fail("订单不存在");
			if (StylistToolRoutes.orderStatus(order) == 1) return fail("待消费的订单不能删除");
			order.addProperty("user_deleted", 1);
			return ok();
		});
		// a review of a consumed order: scores, text, photos (photo0..), anonymous; it joins the service's comments
		route("product/uploadProductComment", r -> {
			JsonObject order = find("orders", "order_product_id", r.s("productComment.order_product_id"));
			if (order == null || !s(order, "account_id").equals(r.s("productComment.account_id"))) return fail("订单不存在");
			int state = StylistToolRoutes.orderStatus(order);
			if (state != 2) return fail(state == 3 ? "该订单已评价" : "订单消费后才能评价");
			if (r.d("productComment.product_score") < 1 || r.d("productComment.salon_score") < 1) return fail("请先打分");
			JsonObject c = new JsonObject();
			c.addProperty("ids", nextId("product_comments", "ids"));
			c.addProperty("product_id", s(order, "product_id"));
			c.addProperty("salon_id", s(order, "salon_id"));
			c.addProperty("stylist_account_id", r.s("productComment.stylist_account_id"));
			c.addProperty("account_id", s(order, "account_id"));
			c.add("order_id", order.get("order_id"));
			c.add("order_product_id", order.get("order_product_id"));
			c.addProperty("sku_key", s(order, "sku_key"));
			c.addProperty("content", r.s("productComment.content"));
			c.addProperty("salon_comment", r.s("productComment.salon_comment"));
			c.addProperty("product_score", r.d("productComment.product_score"));
			c.addProperty("salon_score", r.d("productComment.salon_score"));
			c.addProperty("stylist_score", r.d("productComment.product_score"));
			c.addProperty("is_highlight", 0);
			c.addProperty("is_anonymous", r.i("productComment.is_anonymous", 0));
			c.addProperty("praise_num", 0);
			c.addProperty("createtime", now());
			c.addProperty("consume_time", s(order, "consume_time"));
			JsonArray photos = new JsonArray();
			for (int i = 0; r.p.containsKey("photo" + i); i++) {
				JsonObject photo = new JsonObject();
				photo.addProperty("path", r.s("photo" + i));
				photo.addProperty("type", "1");
				photos.add(photo);
			}
			c.add("photoList", photos);
			table("product_comments").add(c);
			JsonObject o = ok();
			o.addProperty("couponCode", "");
			o.addProperty("url", base() + "product/comment?ids=" + s(c, "ids"));
			return o;
		});
	}
}
