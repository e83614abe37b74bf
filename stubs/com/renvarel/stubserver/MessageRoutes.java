/*
 * Part of the stand-in for the app's backend server (not the real service): private-message contacts, follow state
 * and blacklist (im), the comment inbox (my/getPageComment, my/getProductCommentOrReply). State lives in StubServer.
 */
package com.renvarel.stubserver;

import static com.renvarel.stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

final class MessageRoutes {

	private MessageRoutes() {
	}

	static boolean follows(String accountId, String stylistAccountId) {
		return !where("stylist_collections", c -> s(c, "account_id").equals(accountId) && s(c, "stylist_account_id").equals(stylistAccountId)).isEmpty();
	}

	static boolean blocked(String accountId, String targetId) {
		return !where("blacklist", b -> s(b, "account_id").equals(accountId) && s(b, "target_id").equals(targetId)).isEmpty();
	}

	/** Newest first. */
	static List<JsonObject> newest(List<JsonObject> rows) {
		rows.sort(Comparator.comparing((JsonObject x) -> s(x, "createtime")).reversed());
		return rows;
	}

	/** ReplyModel / ReplyInformation fields of a salon (reply_type 0) or stylist reply to a product comment. */
	static JsonObject reply(JsonObject reply, JsonObject comment) {
		JsonObject o = copy(reply, "reply_content", "reply_type", "createtime");
		JsonObject salon = find("salons", "ids", s(comment, "salon_id"));
		String stylistPhoto = s(find("accounts", "ids", s(reply, "account_id")), "photo");
		o.addProperty("salonName", s(salon, "name") + s(salon, "branchName"));
		o.addProperty("salonPhoto", s(salon, "photo"));
		o.addProperty("stylistName", displayName(s(reply, "account_id")));
		o.addProperty("stylistPhoto", stylistPhoto);
		o.addProperty("stylisyPhoto", stylistPhoto);
		o.addProperty("product_comment_id", (long) n(comment, "ids"));
		return o;
	}

	/** Adds a row of these key/value pairs, stamped with the time. */
	static void insert(String table, String... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
		o.addProperty("createtime", now());
		table(table).add(o);
	}

	static void routes() {
		// the people the account can write to: those it has written with, the stylists it follows and its followers
		route("im/getPageImObject", r -> {
			String me = r.s("accountId");
			Set<String> ids = new LinkedHashSet<>();
			for (JsonObject m : newest(where("messages", m -> s(m, "fromId").equals(me) || s(m, "toId").equals(me)))) {
				ids.add(s(m, "fromId").equals(me) ? s(m, "toId") : s(m, "fromId"));
			}
			where("stylist_collections", c -> s(c, "account_id").equals(me)).forEach(c -> ids.add(s(c, "stylist_account_id")));
			where("stylist_collections", c -> s(c, "stylist_account_id").equals(me)).forEach(c -> ids.add(s(c, "account_id")));
			List<JsonObject> rows = new ArrayList<>();
			for (String id : ids) {
				JsonObject a = find("accounts", "ids", id);
				if (a == null || blocked(me, id)) continue;
				JsonObject o = new JsonObject();
				o.addProperty("accountId", id);
				o.addProperty("name", displayName(id));
				o.addProperty("photo", s(a, "photo"));
				o.addProperty("identify", (int) n(a, "identify"));
				rows.add(o);
			}
			return page(rows, r, 20);
		});
		route("im/getCollectStatus", r -> {
			String peer = r.s("leftId"), me = r.s("rightId");
			if (find("accounts", "ids", me) == null) return fail("账号不存在");
			JsonObject o = ok();
			o.addProperty("canBeCollect", find("stylists", "accountId", peer) != null && !peer.equals(me) ? 1 : 0);
			o.addProperty("isCollect", follows(me, peer) ? 1 : 0);
			return o;
		});
		route("im/joinBlackList", r -> {
			String me = r.s("fromId"), target = r.s("toId");
			if (find("accounts", "ids", me) == null || find("accounts", "ids", target) == null) return fail("账号不存在");
			if (blocked(me, target)) return fail("对方已在黑名单中");
			insert("blacklist", "account_id", me, "target_id", target);
			return ok();
		});

		// follow a stylist, unfollow a stylist (collectType 2) or a salon (1)
		route("stylist/saveCollection", r -> {
			String me = r.s("collect.accountId"), stylist = r.s("collect.publicId");
			if (find("accounts", "ids", me) == null || find("stylists", "accountId", stylist) == null) return fail("发型师不存在");
			if (me.equals(stylist)) return fail("不能关注自己");
			if (follows(me, stylist)) return fail("已经关注过了");
			insert("stylist_collections", "account_id", me, "stylist_account_id", stylist);
			return ok();
		});
		route("salon/deleteCollection", r -> {
			boolean stylist = "2".equals(r.s("collectType"));
			String key = stylist ? "stylist_account_id" : "salon_id";
			return table(stylist ? "stylist_collections" : "salon_collections")
					.removeIf(c -> s(c, "account_id").equals(r.s("accountId")) && s(c, key).equals(r.s("publicId"))) ? ok() : fail("还没有关注");
		});

		// the comment inbox: comments others left on my works, replies to my service comments; reading marks them read
		route("my/getPageComment", r -> {
			String me = r.s("accountId");
			if (find("accounts", "ids", me) == null) return fail("账号不存在");
			List<JsonObject> comments = newest(where("work_comments", c -> !s(c, "accountId").equals(me)
					&& s(find("works", "ids", s(c, "works_hairId")), "accountId").equals(me)));
			List<JsonObject> replies = newest(where("comment_replies", x -> s(find("product_comments", "ids", s(x, "comment_id")), "account_id").equals(me)));
			JsonObject o = ok();
			o.add("comment", page(comments.stream().map(c -> {
				JsonObject m = copy(c, "ids", "accountId", "parentId", "content", "createtime", "works_hairId");
				m.addProperty("name", displayName(s(c, "accountId")));
				m.addProperty("accountPhoto", s(find("accounts", "ids", s(c, "accountId")), "photo"));
				m.addProperty("photo", cover(find("works", "ids", s(c, "works_hairId"))));
				m.addProperty("isRead", n(c, "is_read") == 1);
				return m;
			}).collect(Collectors.toList()), r, 10));
			o.add("reply", page(replies.stream().map(x -> reply(x, find("product_comments", "ids", s(x, "comment_id")))).collect(Collectors.toList()), r, 10));
			comments.forEach(c -> c.addProperty("is_read", 1));
			replies.forEach(x -> x.addProperty("is_read", 1));
			return o;
		});
		route("my/getProductCommentOrReply", r -> {
			JsonObject c = find("product_comments", "ids", r.s("product_comment_id"));
			if (c == null) return fail("评论不存在");
			JsonObject record = marrow(c, r);
			JsonArray replies = new JsonArray();
			where("comment_replies", x -> s(x, "comment_id").equals(s(c, "ids"))).forEach(x -> {
				replies.add(reply(x, c));
				x.addProperty("is_read", 1);
			});
			record.add("replyList", replies);
			JsonObject o = ok();
			o.add("record", record);
			return o;
		});
	}
}
