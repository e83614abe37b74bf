/*
 * Stand-in for the app's backend server (not the real service): the stylist routes — finding stylists, a
 * stylist's page, the followed stylists and salons (following and unfollowing are MessageRoutes'), hair-work
 * details with their praises and comments, and the lists of a stylist's works and of the works a user praised.
 * Answered from StubServer's state (seed.json).
 */
package com.renvarel.stubserver;

import static com.renvarel.stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class StylistRoutes {

	private StylistRoutes() {
	}

	/** The request as seen by the user named by another key (the stylist rides under accountId). */
	static Req viewer(Req r, String key) {
		Req v = new Req();
		v.p.put("accountId", r.s(key));
		for (String k : new String[] { "imei", "latitude", "longitude" }) v.p.put(k, r.s(k));
		return v;
	}

	static String name(JsonObject account) {
		JsonObject st = find("stylists", "accountId", s(account, "ids"));
		return s(st, "nickname").isEmpty() ? s(account, "name") : s(st, "nickname");
	}

	static List<JsonObject> followed(String table, String me) {
		return where(table, c -> s(c, "account_id").equals(me));
	}

	/** The salon's discounts that are on sale, as DiscountPageInfo. */
	static JsonObject discounts(String salonId, Req r) {
		return page(where("discounts", d -> s(d, "salonId").equals(salonId) && n(d, "isOnline") == 1), r, 100);
	}

	/** The stylist's service comments, newest first, as the viewer sees them (ServiceComment). */
	static List<JsonObject> stylistComments(String accountId, Req viewer) {
		List<JsonObject> rows = where("product_comments", c -> s(c, "stylist_account_id").equals(accountId));
		rows.sort(Comparator.comparing((JsonObject c) -> s(c, "createtime")).reversed());
		return rows.stream().map(c -> marrow(c, viewer)).collect(Collectors.toList());
	}

	/** The works of an account, newest first, with the viewer's praise (BarberWork). */
	static List<JsonObject> worksOfViewed(String accountId, Req viewer) {
		return newestWorks(w -> s(w, "accountId").equals(accountId)).stream().map(w -> work(w, viewer)).collect(Collectors.toList());
	}

	/** The latest five accounts that praised the work: [{accountId, photo}]. */
	static JsonArray praisers(String workId) {
		List<JsonObject> rows = praisesOf(workId).stream().filter(p -> !s(p, "accountId").isEmpty()).collect(Collectors.toList());
		rows.sort(Comparator.comparing((JsonObject p) -> s(p, "createtime")).reversed());
		JsonArray a = new JsonArray();
		rows.stream().limit(5).forEach(p -> {
			JsonObject o = new JsonObject();
			o.addProperty("accountId", s(p, "accountId"));
			o.addProperty("photo", s(find("accounts", "ids", s(p, "accountId")), "photo"));
			a.add(o);
		});
		return a;
	}

	/** A work comment (Comment) with its author and, for a reply, the name it answers. */
	static JsonObject comment(JsonObject c) {
		JsonObject o = copy(c, "ids", "content", "createtime", "accountId", "parentId", "works_hairId");
		JsonObject a = find("accounts", "ids", s(c, "accountId"));
		o.addProperty("name", name(a));
		o.addProperty("accountPhoto", s(a, "photo"));
		o.addProperty("isRead", s(c, "is_read"));
		JsonObject parent = find("work_comments", "ids", s(c, "parentId"));
		o.addProperty("toName", parent == null ? "" : name(find("accounts", "ids", s(parent, "accountId"))));
		return o;
	}

	static String shareLink(String kind, String id) {
		return "http://127.0.0.1/share/" + kind + "?ids=" + id;
	}

	static void routes() {
		route("stylist/getPageStylistByName", r -> {
			String q = r.s("nickname").trim().toLowerCase();
			if (q.isEmpty()) return fail("请输入发型师昵称");
			return page(where("stylists", st -> s(st, "nickname").toLowerCase().contains(q) || s(st, "mobile").contains(q)).stream()
					.map(StubServer::barber).collect(Collectors.toList()), r, 10);
		});
		route("stylist/getStylistInfo", r -> {
			JsonObject st = find("stylists", "accountId", r.s("accountId"));
			if (st == null) return fail("发型师不存在");
			String id = s(st, "accountId");
			Req viewer = viewer(r, "user_id");
			JsonObject salon = find("salons", "ids", s(st, "salonId"));
			JsonObject o = ok(), b = barber(st);
			b.addProperty("isCollect", MessageRoutes.follows(r.s("user_id"), id) ? 1 : 0);
			o.add("stylist", b);
			o.add("comments", page(stylistComments(id, viewer), r, 10));
			List<JsonObject> own = OrderRoutes.reserved(id);	// an independent stylist's own services, else the salon's he does
			o.add("products", page(!own.isEmpty() ? own : where("products", p -> p.has("stylists") && p.getAsJsonArray("stylists").toString().contains("\"" + id + "\""))
					.stream().map(p -> {
						JsonObject x = copy(p, "ids", "product_name", "category_id", "product_brief", "shop_price", "market_price");
						x.addProperty("category_name", s(find("categories", "ids", s(p, "category_id")), "name"));
						x.addProperty("member_discount", n(salon, "member_discount"));
						return x;
					}).collect(Collectors.toList()), r, 100));
			Req six = new Req();
			six.p.put("pageSize", "6");
			o.add("works_hair", page(worksOfViewed(id, viewer), six, 6));
			o.add("discount", discounts(s(st, "salonId"), r));
			o.addProperty("member_discount", n(salon, "member_discount"));
			o.addProperty("url", shareLink("stylist", id));
			return o;
		});
		route("stylist/getPageStylistComment", r -> page(stylistComments(r.s("stylistAccountId"), viewer(r, "account_id")), r, 10));
		route("my/getPageCollectedStylist", r -> page(followed("stylist_collections", r.s("accountId")).stream()
				.map(c -> find("stylists", "accountId", s(c, "stylist_account_id"))).filter(st -> st != null).map(StubServer::barber).collect(Collectors.toList()), r, 10));
		route("my/getPageCollectedSalon", r -> {
			JsonObject o = page(followed("salon_collections", r.s("accountId")).stream().map(c -> find("salons", "ids", s(c, "salon_id")))
					.filter(x -> x != null).map(x -> {
						JsonObject salon = searchSalon(x, r, 0);
						salon.add("discount", discounts(s(x, "ids"), r));
						return salon;
					}).collect(Collectors.toList()), r, 10);
			o.add("salon", o.remove("list"));
			return o;
		});

		// hair works: a stylist's, the ones a user praised, one work's page with its praises and comments
		route("getPageUser", r -> page(worksOfViewed(r.s("accountId"), viewer(r, "user_accountId")), r, 5));
		route("my/getPagePraise", r -> {
			String me = r.s("accountId");
			List<JsonObject> rows = where("praises", p -> s(p, "accountId").equals(me) && !me.isEmpty());
			rows.sort(Comparator.comparing((JsonObject p) -> s(p, "createtime")).reversed());
			return page(rows.stream().map(p -> find("works", "ids", s(p, "works_hairId"))).filter(w -> w != null).map(w -> work(w, r))
					.collect(Collectors.toList()), r, 5);
		});
		route("works_hair/getHomePage", r -> {
			JsonObject w = find("works", "ids", r.s("ids"));
			if (w == null) return fail("作品不存在");
			JsonObject st = find("stylists", "accountId", s(w, "accountId"));
			JsonObject o = ok();
			o.add("worksHair", work(w, r));
			o.add("stylist", barber(st));
			o.add("discount", discounts(s(w, "salonId"), r));
			o.addProperty("member_discount", n(find("salons", "ids", s(w, "salonId")), "member_discount"));
			o.add("recommend_works_hair", page(newestWorks(x -> s(x, "accountId").equals(s(w, "accountId")) && !x.equals(w)).stream()
					.map(StubServer::column).collect(Collectors.toList()), new Req(), 6));
			List<JsonObject> comments = where("work_comments", c -> s(c, "works_hairId").equals(s(w, "ids")));
			comments.sort(Comparator.comparing((JsonObject c) -> s(c, "createtime")).reversed());
			o.add("comment", page(comments.stream().map(StylistRoutes::comment).collect(Collectors.toList()), new Req(), 100));
			o.addProperty("url", shareLink("works", s(w, "ids")));
			o.addProperty("praisenum", praisesOf(s(w, "ids")).size());
			o.add("account_for_praise", praisers(s(w, "ids")));
			return o;
		});
		route("works_hair/getAccountForPraiseByWorkHairId", r -> {
			if (find("works", "ids", r.s("work_hair_ids")) == null) return fail("作品不存在");
			JsonObject o = ok();
			o.add("account_for_praise", praisers(r.s("work_hair_ids")));
			return o;
		});
		route("works_hair/saveComment", r -> {
			if (find("accounts", "ids", r.s("comment.accountId")) == null) return fail("请先登录");
			if (find("works", "ids", r.s("comment.works_hairId")) == null) return fail("作品不存在");
			if (r.s("comment.content").trim().isEmpty()) return fail("评论内容不能为空");
			if (!r.s("comment.parentId").isEmpty() && find("work_comments", "ids", r.s("comment.parentId")) == null) return fail("回复的评论不存在");
			JsonObject c = new JsonObject();
			c.addProperty("ids", nextId("work_comments", "ids"));
			for (String k : new String[] { "accountId", "parentId", "works_hairId", "content" }) c.addProperty(k, r.s("comment." + k));
			c.addProperty("createtime", now());
			c.addProperty("is_read", 0);
			table("work_comments").add(c);
			JsonObject o = ok();
			o.addProperty("ids", s(c, "ids"));
			o.addProperty("parentId", s(c, "parentId"));
			return o;
		});
		route("my/deleteComment", r -> {
			JsonObject c = find("work_comments", "ids", r.s("comment_id"));
			if (c == null) return fail("评论不存在");
			if (!s(c, "accountId").equals(r.s("account_id"))) return fail("只能删除自己的评论");
			table("work_comments").remove(c);
			return ok();
		});
	}
}
