/*
 * Part of the stand-in for the app's backend server (not the real service): the stylist's own tools.
 * Profile (getStylist, updateStylist, salon/getStylistRank), my works (works_hair/uploadWorksHair,
 * getPageWorksHair, deleteWorksHair), my orders and replies to their reviews, my customers, and the
 * reservation service of an independent stylist (stylist/*ApplyReserve, reserve_product/*).
 * Tables it keeps beside StubServer's: stylist_customers, stylist_applications, reserve_products and
 * reserve_settings (one row per stylist account); replies go to MessageRoutes' comment_replies.
 */
package com.renvarel.stubserver;

import static com.renvarel.stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

final class StylistToolRoutes {

	private StylistToolRoutes() {
	}

	static final String[] SEXES = { "", "男", "女" };

	/** The order's state as the order lists show it: 0 unpaid, 1 paid, 2 consumed, 3 reviewed. */
	static int orderStatus(JsonObject order) {
		if (n(order, "is_paid") != 1) return 0;
		if (find("product_comments", "order_product_id", s(order, "order_product_id")) != null) return 3;
		return s(order, "consume_time").isEmpty() ? 1 : 2;
	}

	/** ReplyModel rows: the replies to a product comment, oldest first. */
	static JsonArray replies(JsonObject comment) {
		JsonArray a = new JsonArray();
		where("comment_replies", x -> s(x, "comment_id").equals(s(comment, "ids"))).forEach(x -> a.add(MessageRoutes.reply(x, comment)));
		return a;
	}

	static JsonObject stylistOrder(JsonObject order) {
		JsonObject o = copy(order, "order_id", "order_product_id", "appoint_date", "arrive_time", "price", "product_name", "sku_name", "sku_key",
				"account_id", "stylist_account_id", "order_type", "notes");
		JsonObject a = find("accounts", "ids", s(order, "account_id"));
		JsonObject comment = find("product_comments", "order_product_id", s(order, "order_product_id"));
		o.addProperty("account_name", s(a, "name"));
		o.addProperty("account_photo", s(a, "photo"));
		o.addProperty("phone", s(a, "phone"));
		o.addProperty("stylist_name", s(find("stylists", "accountId", s(order, "stylist_account_id")), "nickname"));
		o.addProperty("product_order_status", orderStatus(order));
		o.addProperty("is_reply", comment != null && where("comment_replies", x -> s(x, "comment_id").equals(s(comment, "ids"))
				&& n(x, "reply_type") == 1).size() > 0 ? 1 : 0);
		return o;
	}

	static List<JsonObject> consumed(String stylist, String customer) {
		List<JsonObject> rows = where("orders", x -> s(x, "stylist_account_id").equals(stylist) && s(x, "account_id").equals(customer)
				&& orderStatus(x) >= 2);
		rows.sort(Comparator.comparing((JsonObject x) -> s(x, "consume_time")).reversed());
		return rows;
	}

	static JsonObject follow(String stylist, String customer) {
		return where("stylist_collections", c -> s(c, "stylist_account_id").equals(stylist) && s(c, "account_id").equals(customer)).stream().findFirst()
				.orElse(null);
	}

	/** The stylist's notes on a customer (rating 1 = no rating, 2-4 = A-C), or a blank row not yet kept. */
	static JsonObject notes(String stylist, String customer) {
		for (JsonObject c : table("stylist_customers")) {
			if (s(c, "stylist_account_id").equals(stylist) && s(c, "account_id").equals(customer)) return c;
		}
		JsonObject c = new JsonObject();
		JsonObject a = find("accounts", "ids", customer);
		c.addProperty("stylist_account_id", stylist);
		c.addProperty("account_id", customer);
		c.addProperty("customer_group_tag_id", 1);
		c.addProperty("customer_sex", SEXES[Math.max(0, Math.min(2, (int) n(a, "sex")))]);
		c.addProperty("customer_birthday", s(a, "birthday"));
		return c;
	}

	/** Customer rows: who ordered from the stylist, follows the stylist or has the stylist's notes. */
	static List<JsonObject> customers(String stylist) {
		Set<String> ids = new LinkedHashSet<>();
		where("orders", x -> s(x, "stylist_account_id").equals(stylist)).forEach(x -> ids.add(s(x, "account_id")));
		where("stylist_collections", c -> s(c, "stylist_account_id").equals(stylist)).forEach(c -> ids.add(s(c, "account_id")));
		where("stylist_customers", c -> s(c, "stylist_account_id").equals(stylist)).forEach(c -> ids.add(s(c, "account_id")));
		List<JsonObject> rows = new ArrayList<>();
		for (String id : ids) {
			JsonObject a = find("accounts", "ids", id), kept = notes(stylist, id);
			List<JsonObject> orders = consumed(stylist, id);
			JsonObject o = new JsonObject();
			o.addProperty("account_id", id);
			o.addProperty("name", s(a, "name"));
			o.addProperty("path", s(a, "photo"));
			o.addProperty("phone", s(kept, "customer_phone"));
			o.addProperty("remarked_name", s(kept, "remarked_name"));
			o.addProperty("group_tag_id", (int) n(kept, "customer_group_tag_id"));
			o.addProperty("consume_num", orders.size());
			o.addProperty("lately_consume_time", orders.isEmpty() ? "" : s(orders.get(0), "consume_time"));
			o.addProperty("collet_time", s(follow(stylist, id), "createtime"));
			rows.add(o);
		}
		return rows;
	}

	static JsonObject application(String account) {
		JsonObject app = find("stylist_applications", "account_id", account);
		if (app == null) return null;
		JsonObject o = app.deepCopy();
		o.addProperty("province_name", regionName(s(app, "province")));
		o.addProperty("city_name", regionName(s(app, "city")));
		o.addProperty("area_name", regionName(s(app, "area")));
		return o;
	}

	static JsonObject reserveSettings(String account) {
		JsonObject set = find("reserve_settings", "account_id", account);
		if (set == null) {
			set = new JsonObject();
			set.addProperty("account_id", account);
			table("reserve_settings").add(set);
		}
		return set;
	}

	static void routes() {
		// profile
		route("getStylist", r -> {
			JsonObject st = find("stylists", "accountId", r.s("accountId"));
			if (st == null) return fail("发型师不存在");
			JsonObject o = ok();
			o.add("stylist", barber(st));
			o.addProperty("url", "tv/wap/getStylist?ids=" + s(st, "accountId"));
			return o;
		});
		route("updateStylist", r -> {
			JsonObject a = find("accounts", "ids", r.s("accountId"));
			if (a == null || n(a, "identify") == 0) return fail("您还不是发型师");
			if (r.s("stylist.nickname").isEmpty()) return fail("请输入姓名");
			JsonObject st = find("stylists", "accountId", r.s("accountId"));
			if (st == null) {
				st = new JsonObject();
				st.addProperty("ids", nextId("stylists", "ids"));
				st.addProperty("accountId", r.s("accountId"));
				table("stylists").add(st);
			}
			JsonObject salon = find("salons", "ids", r.s("stylist.salonId"));
			String salonId = salon == null ? "" : s(salon, "ids"), salonName = salon == null ? r.s("stylist.salon") : "";
			if (!salonId.equals(s(st, "salonId")) || !salonName.equals(s(st, "salon"))) {
				// another salon: not yet certified there, and only a listed salon cooperates
				st.addProperty("roleid", 0);
				st.addProperty("is_cooperated", salon == null ? 0 : 1);
				st.addProperty("stylist_identify", salon == null ? 0 : 2);
			}
			st.addProperty("salonId", salonId);
			st.addProperty("salon", salonName);
			JsonObject rank = where("ranks", x -> s(x, "salon_id").equals(salonId) && s(x, "rank_name").equals(r.s("stylist.rank"))).stream()
					.findFirst().orElse(null);
			st.addProperty("rank_id", rank == null ? 0 : (int) n(rank, "rank_id"));
			st.addProperty("rank", rank == null ? r.s("stylist.rank") : "");
			st.addProperty("nickname", r.s("stylist.nickname"));
			st.addProperty("provinceid", r.i("stylist.province", 0));
			st.addProperty("cityid", r.i("stylist.city", 0));
			st.addProperty("countyid", r.i("stylist.county", 0));
			for (String k : new String[] { "address", "mobile", "wechat", "eployedtime", "specialty", "resume" }) {
				st.addProperty(k, r.s("stylist." + k));
			}
			st.addProperty("longitude", r.d("salon.longitude"));
			st.addProperty("latitude", r.d("salon.latitude"));
			a.addProperty("name", r.s("stylist.nickname"));
			JsonObject o = ok();
			o.addProperty("salonId", salonId);
			for (String k : new String[] { "stylist_identify", "is_cooperated", "roleid" }) o.addProperty(k, (int) n(st, k));
			return o;
		});
		route("salon/getStylistRank", r -> {
			JsonObject o = ok();
			o.add("rank_list", array(where("ranks", x -> s(x, "salon_id").equals(r.s("salon_id")))));
			return o;
		});

		// my works
		route("works_hair/uploadWorksHair", r -> {
			JsonObject st = find("stylists", "accountId", r.s("accountId"));
			if (st == null) return fail("只有发型师可以发布作品");
			if (!uploads.containsKey(r.s("worksHair.photo0"))) return fail("请选择作品照片");
			JsonObject w = new JsonObject();
			w.addProperty("ids", nextId("works", "ids"));
			w.addProperty("accountId", s(st, "accountId"));
			w.addProperty("salonId", s(st, "salonId"));
			for (String k : new String[] { "introduce", "style", "resume", "h_amount", "h_specialty" }) w.addProperty(k, r.s("worksHair." + k));
			for (String k : new String[] { "h_sex", "hair_length", "fringe", "h_roll", "h_divide" }) w.addProperty(k, r.i("worksHair." + k, 0));
			w.add("tags", new JsonArray());
			w.addProperty("createtime", now());
			JsonArray photos = new JsonArray();
			for (int i = 0; uploads.containsKey(r.s("worksHair.photo" + i)); i++) {
				JsonObject p = new JsonObject();
				p.addProperty("path", r.s("worksHair.photo" + i));
				p.addProperty("type", i == 0 ? "1" : "0");
				photos.add(p);
			}
			w.add("photoList", photos);
			table("works").add(w);
			JsonObject o = ok();
			o.addProperty("ids", s(w, "ids"));
			return o;
		});
		route("getPageWorksHair", r -> page(newestWorks(w -> s(w, "accountId").equals(r.s("accountId"))).stream().map(w -> work(w, r))
				.collect(Collectors.toList()), r, 5));
		route("deleteWorksHair", r -> {
			JsonObject w = find("works", "ids", r.s("ids"));
			if (w == null) return fail("作品不存在");
			if (!s(w, "accountId").equals(r.account())) return fail("只能删除自己的作品");
			table("works").remove(w);
			table("praises").removeIf(p -> s(p, "works_hairId").equals(r.s("ids")));
			table("work_comments").removeIf(c -> s(c, "works_hairId").equals(r.s("ids")));
			return ok();
		});

		// my orders and replies to their reviews
		route("my/getPageStylistOrderProduct", r -> {
			List<JsonObject> rows = where("orders", x -> s(x, "stylist_account_id").equals(r.s("accountId")));
			rows.sort(Comparator.comparing((JsonObject x) -> s(x, "createtime")).reversed());
			return page(rows.stream().map(StylistToolRoutes::stylistOrder).collect(Collectors.toList()), r, 10);
		});
		route("salon/getProductComment", r -> {
			JsonObject c = find("product_comments", "order_product_id", r.s("order_product_id"));
			if (c == null) return fail("该订单还没有评价");
			JsonObject o = ok();
			o.add("productComment", marrow(c, r));
			return o;
		});
		route("salon/saveReplyProductComment", r -> {
			JsonObject c = find("product_comments", "ids", r.s("productCommentReply.product_comment_id"));
			if (c == null) return fail("评价不存在");
			if (r.s("productCommentReply.reply_content").trim().isEmpty()) return fail("请输入回复内容");
			String type = r.s("productCommentReply.reply_type");
			if (type.equals("1") ? !s(c, "stylist_account_id").equals(r.s("productCommentReply.stylist_account_id"))
					: !s(c, "salon_id").equals(r.s("productCommentReply.salon_id"))) return fail("只能回复自己的评价");
			if (where("comment_replies", x -> s(x, "comment_id").equals(s(c, "ids")) && s(x, "reply_type").equals(type)).size() > 0)
				return fail("您已经回复过了");
			JsonObject reply = new JsonObject();
			reply.addProperty("ids", nextId("comment_replies", "ids"));
			reply.addProperty("comment_id", s(c, "ids"));
			reply.addProperty("reply_type", r.i("productCommentReply.reply_type", 0));
			reply.addProperty("account_id", type.equals("1") ? s(c, "stylist_account_id") : r.account());
			reply.addProperty("reply_content", r.s("productCommentReply.reply_content"));
			reply.addProperty("createtime", now());
			reply.addProperty("is_read", 0);
			table("comment_replies").add(reply);
			return ok();
		});

		// my customers
		route("stylist/getPageMyCustomer", r -> {
			int type = r.i("customer_type", 0), tag = r.i("customer_tag_type", 0);
			List<JsonObject> rows = customers(r.s("stylist_account_id")).stream().filter(c -> (type != 1 || n(c, "consume_num") > 0)
					&& (type != 2 || !s(c, "collet_time").isEmpty()) && (tag == 0 || n(c, "group_tag_id") == tag)).collect(Collectors.toList());
			JsonObject o = ok();
			o.add("customer_list", page(rows, r, 10));
			return o;
		});
		route("stylist/getCustomerDetail", r -> {
			String stylist = r.s("stylist_account_id"), customer = r.s("account_id");
			if (find("accounts", "ids", customer) == null) return fail("顾客不存在");
			JsonObject kept = notes(stylist, customer), o = ok();
			JsonObject d = copy(kept, "customer_phone", "style", "hair_detail", "notes", "remarked_name", "customer_birthday", "customer_sex");
			d.addProperty("group_tag_id", (int) n(kept, "customer_group_tag_id"));
			d.addProperty("consume_num", consumed(stylist, customer).size());
			d.addProperty("instant_message_num", where("messages", m -> s(m, "fromId").equals(customer) && s(m, "toId").equals(stylist)
					|| s(m, "fromId").equals(stylist) && s(m, "toId").equals(customer)).size());
			o.add("customer_detail", d);
			return o;
		});
		route("stylist/getPageCustomerConsumeRecord", r -> {
			String stylist = r.s("stylist_account_id");
			List<JsonObject> rows = consumed(stylist, r.s("account_id")).stream().map(x -> {
				JsonObject o = copy(x, "order_id", "consume_time", "product_name", "price", "sku_key", "sku_name");
				o.addProperty("waiter_stylist_name", s(find("stylists", "accountId", stylist), "nickname"));
				return o;
			}).collect(Collectors.toList());
			JsonObject o = ok();
			o.add("customer_consume_record", page(rows, r, 10));
			return o;
		});
		route("stylist/updateStylistCustomer", r -> {
			String stylist = r.s("stylistCustomer.stylist_account_id"), customer = r.s("stylistCustomer.account_id");
			if (find("accounts", "ids", customer) == null) return fail("顾客不存在");
			String phone = r.s("stylistCustomer.customer_phone");
			if (!phone.isEmpty() && !isPhone(phone)) return fail("手机号格式错误");
			int tag = r.i("stylistCustomer.customer_group_tag_id", 1);
			if (tag < 1 || tag > 4) return fail("客户评级错误");
			JsonObject kept = notes(stylist, customer);
			if (!table("stylist_customers").contains(kept)) table("stylist_customers").add(kept);
			for (String k : new String[] { "remarked_name", "customer_phone", "customer_sex", "customer_birthday", "hair_detail", "style", "notes" }) {
				kept.addProperty(k, r.s("stylistCustomer." + k));
			}
			kept.addProperty("customer_group_tag_id", tag);
			return ok();
		});

		// opening the reservation service
		route("stylist/getStylistApplyReserve", r -> {
			JsonObject o = ok(), app = application(r.s("account_id"));
			if (app != null) o.add("list", app);
			return o;
		});
		route("stylist/saveAndUpdateStylistApplyReserve", r -> {
			String account = r.s("applyReserve.account_id");
			if (find("stylists", "accountId", account) == null) return fail("您还不是发型师");
			JsonObject app = find("stylist_applications", "account_id", account);
			if (app == null) {
				for (String k : new String[] { "stylist_salon_photo", "identify_code_photo", "price_photo" }) {
					if (!uploads.containsKey(r.s("applyReserve." + k))) return fail("请上传全部三张照片");
				}
				app = new JsonObject();
				app.addProperty("ids", nextId("stylist_applications", "ids"));
				app.addProperty("account_id", account);
				table("stylist_applications").add(app);
			} else if (!r.s("ids").equals(s(app, "ids"))) {
				return fail("申请不存在");
			}
			for (String k : new String[] { "real_name", "identify_code", "salon_id", "name", "address", "longitude", "latitude", "phone",
					"stylist_salon_photo", "identify_code_photo", "price_photo" }) {
				if (r.p.containsKey("applyReserve." + k)) app.addProperty(k, r.s("applyReserve." + k));
			}
			for (String k : new String[] { "province", "city", "area" }) app.addProperty(k, r.i("applyReserve." + k, 0));
			app.addProperty("createtime", now());
			return ok();
		});
		route("reserve_product/getReserveProduct", r -> {
			String account = r.s("account_id");
			JsonObject o = ok(), set = find("reserve_settings", "account_id", account);
			o.add("category_list", array(table("categories").stream().map(c -> {
				JsonObject q = new JsonObject();
				q.add("category_id", c.get("ids"));
				q.add("category_name", c.get("name"));
				return q;
			}).collect(Collectors.toList())));
			o.add("product_list", array(where("reserve_products", p -> s(p, "account_id").equals(account)).stream()
					.map(p -> copy(p, "ids", "category_id", "category_name", "market_price", "sku")).collect(Collectors.toList())));
			for (String k : new String[] { "start_time", "end_time", "reserve_time" }) o.addProperty(k, s(set, k));
			o.addProperty("member_discount", n(set, "member_discount"));
			return o;
		});
		route("reserve_product/saveAndUpdateReserveProduct", r -> {
			String account = r.s("account_id");
			JsonObject st = find("stylists", "accountId", account);
			if (st == null) return fail("您还不是发型师");
			if (n(st, "stylist_identify") != 1 && find("stylist_applications", "account_id", account) == null) return fail("请先申请开通预约");
			if (!r.s("reserve_time").matches("[01]{7}") || !r.s("reserve_time").contains("1")) return fail("请选择可预约时间");
			if (r.s("start_time").compareTo(r.s("end_time")) >= 0) return fail("结束时间须晚于开始时间");
			JsonArray products = JsonParser.parseString(URLDecoder.decode(r.s("product_list"), StandardCharsets.UTF_8)).getAsJsonArray();
			if (products.size() == 0) return fail("请选择服务项目");
			table("reserve_products").removeIf(p -> s(p, "account_id").equals(account));
			for (int i = 0; i < products.size(); i++) {
				JsonObject p = copy(products.get(i).getAsJsonObject(), "category_id", "category_name", "market_price", "sku");
				p.addProperty("ids", nextId("reserve_products", "ids"));
				p.addProperty("account_id", account);
				table("reserve_products").add(p);
			}
			JsonObject set = reserveSettings(account);
			for (String k : new String[] { "start_time", "end_time", "reserve_time" }) set.addProperty(k, r.s(k));
			set.addProperty("member_discount", r.d("member_discount"));
			st.addProperty("stylist_identify", 1);
			return ok();
		});
		route("reserve_product/deleteReserveProduct", r -> {
			JsonObject st = find("stylists", "accountId", r.s("account_id"));
			if (st == null || n(st, "stylist_identify") != 1) return fail("您还没有开通预约");
			table("reserve_products").removeIf(p -> s(p, "account_id").equals(r.s("account_id")));
			st.addProperty("stylist_identify", 0);
			return ok();
		});
	}
}
