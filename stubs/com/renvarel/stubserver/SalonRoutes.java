/*
 * Part of the stand-in for the app's backend server (not the real service): the salon and service pages, salon
 * search, follows, authentication requests, local works and feedback, answered from StubServer's state.
 */
package com.renvarel.stubserver;

import static com.renvarel.stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class SalonRoutes {

	private SalonRoutes() {
	}

	/** The rows of a table as JSON, for a test to see what the stand-in keeps. */
	public static String rows(String table) {
		synchronized (StubServer.class) {
			return GSON.toJson(array(table(table)));
		}
	}

	static String salonName(JsonObject salon) {
		return s(salon, "name") + s(salon, "branchName");
	}

	static boolean followsSalon(Req r, String salonId) {
		String me = r.account();
		return !me.isEmpty() && !where("salon_collections", c -> s(c, "account_id").equals(me) && s(c, "salon_id").equals(salonId)).isEmpty();
	}

	/** Salon: the salon with its region names, photo count, comment count and whether the asking user follows it. */
	static JsonObject salon(JsonObject salon, Req r) {
		String id = s(salon, "ids");
		JsonObject o = copy(salon, "ids", "branchName", "phone", "photo", "thumb", "status", "address", "business_hours", "province_id", "city_id", "area_id",
				"stars", "latitude", "longitude", "introduce", "rank_score", "member_discount");
		o.addProperty("name", salonName(salon));
		o.addProperty("province", regionName(s(salon, "province_id")));
		o.addProperty("city", regionName(s(salon, "city_id")));
		o.addProperty("area", regionName(s(salon, "area_id")));
		o.addProperty("photoNum", where("salon_photos", p -> s(p, "salonId").equals(id)).size());
		o.addProperty("comment_num", commentsWhere("salon_id", id).size());
		o.addProperty("distance", String.valueOf(distanceKm(salon, r)));
		o.addProperty("isCollect", followsSalon(r, id) ? 1 : 0);
		return o;
	}

	static List<JsonObject> commentsWhere(String key, String value) {
		List<JsonObject> rows = where("product_comments", c -> s(c, key).equals(value));
		rows.sort(Comparator.comparing((JsonObject c) -> s(c, "createtime")).reversed());
		return rows;
	}

	/** ServiceComment: a product comment with its writer, product and stylist. */
	static JsonObject comment(JsonObject c) {
		JsonObject o = c.deepCopy(), a = find("accounts", "ids", s(c, "account_id"));
		o.addProperty("account_name", s(a, "name"));
		o.addProperty("account_photo", s(a, "photo"));
		o.addProperty("product_name", s(find("products", "ids", s(c, "product_id")), "product_name"));
		o.addProperty("nickname", s(find("stylists", "accountId", s(c, "stylist_account_id")), "nickname"));
		if (!o.has("replyList")) o.add("replyList", new JsonArray());
		return o;
	}

	static JsonObject commentPage(List<JsonObject> rows, Req r, int size) {
		return page(rows.stream().map(SalonRoutes::comment).collect(Collectors.toList()), r, size);
	}

	static JsonObject stylistPage(Predicate<JsonObject> test, Req r, int size) {
		return page(where("stylists", test).stream().map(StubServer::barber).collect(Collectors.toList()), r, size);
	}

	static JsonObject workPage(Predicate<JsonObject> test, Req r, int size) {
		return page(newestWorks(test).stream().map(w -> work(w, r)).collect(Collectors.toList()), r, size);
	}

	/** SalonCategory: a service of the salon as its page lists it. */
	static JsonObject service(JsonObject p) {
		JsonObject o = copy(p, "ids", "category_id", "product_name", "sell_number", "product_brief", "shop_price", "market_price");
		o.addProperty("category_name", s(find("categories", "ids", s(p, "category_id")), "name"));
		return o;
	}

	static JsonObject discount(JsonObject d) {
		JsonObject o = d.deepCopy();
		o.addProperty("salonName", salonName(find("salons", "ids", s(d, "salonId"))));
		return o;
	}

	static void routes() {
		route("salon/getSalonHomePage", r -> {
			String id = r.s("salonId");
			JsonObject salon = find("salons", "ids", id);
			if (salon == null) return fail("门店不存在");
			JsonObject o = ok(), me = find("stylists", "accountId", r.account());
			o.add("salon", salon(salon, r));
			o.add("stylist", stylistPage(st -> s(st, "salonId").equals(id) && n(st, "roleid") != 0, r, 5));
			o.add("product", page(where("products", p -> s(p, "salon_id").equals(id)).stream().map(SalonRoutes::service)
					.collect(Collectors.toList()), r, 100));
			o.add("works_hair", workPage(w -> s(w, "salonId").equals(id), r, 4));
			o.add("discount", page(where("discounts", d -> s(d, "salonId").equals(id) && n(d, "isOnline") == 1).stream()
					.map(SalonRoutes::discount).collect(Collectors.toList()), r, 3));
			o.add("comment", commentPage(commentsWhere("salon_id", id), r, 2));
			o.addProperty("roleid", s(me, "salonId").equals(id) ? (int) n(me, "roleid") : 0);
			return o;
		});
		route("salon/getPageAutoStylistBySalonId", r -> stylistPage(st -> s(st, "salonId").equals(r.s("salonId")) && n(st, "roleid") != 0, r, 5));
		route("salon/getPageWorksHairBySalonId", r -> workPage(w -> s(w, "salonId").equals(r.s("salonId")), r, 1000));
		route("works_hair/getPageLocalStylistWorksHair", r -> workPage(w -> workCity(w).equals(r.s("city_id")), r, 5));
		route("salon/getPageSalonComment", r -> commentPage(commentsWhere("salon_id", r.s("salonId")), r, 10));
		route("product/getPageProductComment", r -> commentPage(commentsWhere("product_id", r.s("productId")), r, 10));
		route("salon/getPageSalonByNameAndArea", r -> {
			JsonObject o = ok();
			o.add("salon", page(where("salons", x -> s(x, "city_id").equals(r.s("city")) && salonName(x).contains(r.s("name"))).stream()
					.map(x -> searchSalon(x, r, 0)).collect(Collectors.toList()), r, 10));
			return o;
		});
		route("salon/getSalonById", r -> {
			JsonObject salon = find("salons", "ids", r.s("ids"));
			if (salon == null) return fail("门店不存在");
			JsonObject o = ok(), me = find("stylists", "accountId", r.account());
			o.add("salon", salon(salon, r));
			o.addProperty("roleid", s(me, "salonId").equals(r.s("ids")) ? (int) n(me, "roleid") : 0);
			return o;
		});
		route("salon/getDiscount", r -> {
			JsonObject d = find("discounts", "ids", r.s("ids"));
			if (d == null || n(d, "isOnline") != 1) return fail("该优惠已下架");
			JsonObject o = ok();
			o.add("discount", discount(d));
			return o;
		});

		// follow a salon (MessageRoutes unfollows it)
		route("salon/saveCollection", r -> {
			String me = r.s("collect.accountId"), id = r.s("collect.publicId");
			if (find("accounts", "ids", me) == null) return fail("请先登录");
			if (find("salons", "ids", id) == null) return fail("门店不存在");
			if (followsSalon(r, id)) return fail("您已经关注过了");
			JsonObject c = new JsonObject();
			c.addProperty("account_id", me);
			c.addProperty("salon_id", id);
			c.addProperty("createtime", now());
			table("salon_collections").add(c);
			return ok();
		});

		// asking for a salon's authentication: offered while the salon is unauthenticated and nobody has asked yet
		route("salon/getApplicationBarStatus", r -> {
			JsonObject salon = find("salons", "ids", r.s("salonId")), o = ok();
			o.addProperty("show", salon != null && n(salon, "status") != 2 && find("salon_applications", "salonId", r.s("salonId")) == null ? 1 : 0);
			return o;
		});
		route("salon/saveApplication", r -> {
			String[] keys = { "salonId", "name", "address", "phone", "managerName", "managerPhone" };
			for (int i = 1; i < keys.length; i++) {
				if (r.s("application." + keys[i]).trim().isEmpty()) return fail("请填写完整的门店信息");
			}
			if (!r.s("application.salonId").isEmpty() && find("salon_applications", "salonId", r.s("application.salonId")) != null)
				return fail("该门店已有认证申请，请等待审核");
			JsonObject a = new JsonObject();
			for (String k : keys) a.addProperty(k, r.s("application." + k));
			a.addProperty("createtime", now());
			table("salon_applications").add(a);
			return ok();
		});

		// a service's page
		route("product/getProduct", r -> {
			JsonObject p = find("products", "ids", r.s("ids"));
			if (p == null) return fail("该项目不存在或已下架");
			JsonObject salon = find("salons", "ids", s(p, "salon_id"));
			JsonObject o = ok(), product = p.deepCopy(), at = salon(salon, r);
			product.remove("stylists");
			product.add("sku", OrderRoutes.onSale(p));
			product.addProperty("coupon_amount", "");
			o.addProperty("url", "");
			o.add("product", product);
			o.add("salon", copy(at, "ids", "name", "address", "area", "area_id", "city", "city_id", "province", "province_id", "phone", "photo",
					"latitude", "longitude", "comment_num", "member_discount", "rank_score"));
			o.getAsJsonObject("salon").addProperty("distance", distanceKm(salon, r));
			o.add("comment", commentPage(commentsWhere("product_id", r.s("ids")), r, 10));
			return o;
		});
		route("product/getPageAuthStylistBySalonIdOnProduct", r -> {
			JsonObject p = find("products", "ids", r.s("productId"));
			JsonArray allowed = p == null ? new JsonArray() : p.getAsJsonArray("stylists");
			return stylistPage(st -> s(st, "salonId").equals(r.s("salonId")) && allowed.toString().contains("\"" + s(st, "accountId") + "\""), r, 10);
		});

		route("saveFeedback", r -> {
			if (r.s("feedback.other").trim().isEmpty()) return fail("反馈内容不能为空");
			JsonObject f = new JsonObject();
			r.p.forEach((k, v) -> {
				if (k.startsWith("feedback.")) f.addProperty(k.substring(9), v);
			});
			table("feedbacks").add(f);
			return ok();
		});
	}
}
