/*
 * Part of the stand-in for the app's backend server (see StubServer), not the real service: the salon manager's
 * calls. Orders and the consume-code check, the salon wallet, services (prices, photos, introduction), customers and
 * their tag groups, discounts and red packets, the salon's basic info and photos, and its stylists.
 * Tables it keeps beside StubServer's: salon_wallets, salon_records, customer_tags, customer_tag_bindings,
 * coupon_types (seeded); a product row keeps its top photos (product_head_photo_list) and description photos
 * (product_photo_list).
 */
package com.renvarel.stubserver;

import static com.renvarel.stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class ManagerRoutes {

	private ManagerRoutes() {
	}

	static String nickname(String accountId) {
		return s(find("stylists", "accountId", accountId), "nickname");
	}

	/** SalonOrder: an order as the stylist's lists show it, with the salon's own reply and the staff who served it. */
	static JsonObject salonOrder(JsonObject order) {
		JsonObject o = StylistToolRoutes.stylistOrder(order);
		JsonObject comment = find("product_comments", "order_product_id", s(order, "order_product_id"));
		o.addProperty("is_reply", comment != null && where("comment_replies", x -> s(x, "comment_id").equals(s(comment, "ids"))
				&& n(x, "reply_type") == 0).size() > 0 ? 1 : 0);
		o.addProperty("is_hidden_auth_stylist", (int) n(find("products", "ids", s(order, "product_id")), "is_hidden_auth_stylist"));
		for (String role : new String[] { "stylist", "aid", "technician" }) {
			o.addProperty("waiter_" + role + "_name", nickname(s(order, "waiter_" + role + "_account_id")));
		}
		return o;
	}

	static List<JsonObject> salonOrders(String salonId, Predicate<JsonObject> test) {
		List<JsonObject> rows = where("orders", x -> s(x, "salon_id").equals(salonId) && test.test(x));
		rows.sort(Comparator.comparing((JsonObject x) -> s(x, "createtime")).reversed());
		return rows.stream().map(ManagerRoutes::salonOrder).collect(Collectors.toList());
	}

	/** The salon's order named by order_product_id, or null. */
	static JsonObject order(Req r) {
		return find("orders", "order_product_id", r.s("order_product_id"));
	}

	static JsonObject salonWallet(String salonId) {
		return MoneyRoutes.wallet("salon_wallets", "salon_id", salonId);
	}

	/** OptionSku rows of a SKU: each value id of its key ("11", or "1:11,2:21") with its option's name. */
	static JsonArray skuOptions(JsonObject product, JsonObject sku) {
		JsonArray a = new JsonArray();
		for (String id : s(sku, "sku_key").replaceAll("\\d+:", "").split("\\D+")) {
			for (JsonElement option : product.getAsJsonArray("option")) {
				for (JsonElement value : option.getAsJsonObject().getAsJsonArray("option_value")) {
					if (!s(value.getAsJsonObject(), "option_val_id").equals(id)) continue;
					JsonObject o = new JsonObject();
					o.addProperty("option_name", s(option.getAsJsonObject(), "option_name"));
					o.addProperty("option_value_name", s(value.getAsJsonObject(), "option_val_name"));
					a.add(o);
				}
			}
		}
		return a;
	}

	/** ProductManagement: a service of the salon with its category and SKUs. */
	static JsonObject service(JsonObject p) {
		JsonObject o = copy(p, "ids", "product_name", "category_id", "product_brief", "shop_price", "market_price", "price_not_update");
		o.addProperty("category_name", s(find("categories", "ids", s(p, "category_id")), "name"));
		JsonArray skus = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("sku")) {
			JsonObject sku = copy(e.getAsJsonObject(), "ids", "product_id", "sku_key", "price", "original_price", "is_delete");
			sku.add("option", skuOptions(p, e.getAsJsonObject()));
			skus.add(sku);
		}
		o.add("sku", skus);
		return o;
	}

	static JsonObject product(Req r) {
		return find("products", "ids", r.s("product_id"));
	}

	/** A list the product row keeps (its top photos or description photos), made when missing. */
	static JsonArray photos(JsonObject product, String key) {
		if (!product.has(key)) product.add(key, new JsonArray());
		return product.getAsJsonArray(key);
	}

	static JsonObject photo(String ids, String path, int type) {
		JsonObject o = new JsonObject();
		o.addProperty("ids", ids);
		o.addProperty("path", path);
		o.addProperty("type", String.valueOf(type));
		return o;
	}

	static int photoSeq = 100;

	static String photoId() {
		return String.valueOf(++photoSeq);
	}

	/** The salon's customers: who paid for an order there, newest order first. */
	static List<String> customerIds(String salonId) {
		Set<String> ids = new LinkedHashSet<>();
		where("orders", x -> s(x, "salon_id").equals(salonId) && n(x, "is_paid") == 1).stream()
				.sorted(Comparator.comparing((JsonObject x) -> s(x, "createtime")).reversed()).forEach(x -> ids.add(s(x, "account_id")));
		return new ArrayList<>(ids);
	}

	/** The customer's consumed orders in the salon, newest first. */
	static List<JsonObject> consumed(String salonId, String accountId) {
		List<JsonObject> rows = where("orders", x -> s(x, "salon_id").equals(salonId) && s(x, "account_id").equals(accountId)
				&& StylistToolRoutes.orderStatus(x) >= 2);
		rows.sort(Comparator.comparing((JsonObject x) -> s(x, "consume_time")).reversed());
		return rows;
	}

	static boolean tagged(String salonId, String tagId, String accountId) {
		return !where("customer_tag_bindings", b -> s(b, "salon_id").equals(salonId) && s(b, "tag_id").equals(tagId) && s(b, "account_id").equals(accountId))
				.isEmpty();
	}

	/** Consumer / Customer: a customer of the salon with consumption and group tags; tag_mark = in the asked group. */
	static JsonObject customer(String salonId, String accountId, String tagId) {
		JsonObject a = find("accounts", "ids", accountId), o = new JsonObject();
		List<JsonObject> orders = consumed(salonId, accountId);
		o.addProperty("account_id", accountId);
		o.addProperty("salon_id", salonId);
		o.addProperty("account_salon_consume_id", accountId);
		o.addProperty("name", s(a, "name"));
		o.addProperty("phone", s(a, "phone"));
		o.addProperty("path", s(a, "photo"));
		o.addProperty("accountPhoto", s(a, "photo"));
		o.addProperty("consume_num", orders.size());
		if (!orders.isEmpty()) o.addProperty("lately_consume_time", s(orders.get(0), "consume_time"));
		JsonArray tags = new JsonArray();
		for (JsonObject t : where("customer_tags", t -> s(t, "salon_id").equals(salonId) && tagged(salonId, s(t, "id"), accountId))) {
			tags.add(copy(t, "id", "name"));
		}
		o.add("tag_names", tags);
		o.addProperty("tag_mark", tagged(salonId, tagId, accountId) ? 1 : 0);
		return o;
	}

	/** The salon's customers in a group tag (0 = all). */
	static List<JsonObject> customers(String salonId, String tagId) {
		return customerIds(salonId).stream().filter(id -> "0".equals(tagId) || tagged(salonId, tagId, id)).map(id -> customer(salonId, id, tagId))
				.collect(Collectors.toList());
	}

	static void bind(String salonId, String tagId, String accountId, boolean on) {
		table("customer_tag_bindings").removeIf(b -> s(b, "salon_id").equals(salonId) && s(b, "tag_id").equals(tagId) && s(b, "account_id").equals(accountId));
		if (!on) return;
		JsonObject b = new JsonObject();
		b.addProperty("salon_id", salonId);
		b.addProperty("tag_id", tagId);
		b.addProperty("account_id", accountId);
		table("customer_tag_bindings").add(b);
	}

	static List<String> ids(String list) {
		return Arrays.stream(list.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
	}

	static JsonObject groupTags(String salonId) {
		JsonObject o = ok();
		o.add("groupTagList", array(where("customer_tags", t -> s(t, "salon_id").equals(salonId)).stream().map(t -> copy(t, "id", "name", "type"))
				.collect(Collectors.toList())));
		return o;
	}

	static JsonObject wrapped(String key, JsonElement page) {
		JsonObject o = ok();
		o.add(key, page);
		return o;
	}

	/** yyyyMMdd (as the red-packet forms send dates) as yyyy-MM-dd. */
	static String day(String yyyyMMdd) {
		return yyyyMMdd.replaceAll("^(\\d{4})-?(\\d{2})-?(\\d{2})$", "$1-$2-$3");
	}

	static String salonOf(JsonObject coupon) {
		return s(coupon, "salon_ids").split(",")[0];
	}

	/** SalonCoupon as the salon's lists and detail show it: dates as server times, the target group, and the orders it paid. */
	static JsonObject salonCoupon(JsonObject c) {
		JsonObject o = c.deepCopy();
		o.addProperty("start_date", s(c, "start_date") + " 00:00:00");
		o.addProperty("expire_date", s(c, "expire_date") + " 23:59:59");
		JsonObject group = find("customer_tags", "id", s(c, "user_group_id"));
		o.addProperty("group_name", group == null ? "全部顾客" : s(group, "name"));
		Set<String> codes = where("user_coupons", x -> s(x, "coupon_id").equals(s(c, "ids"))).stream().map(x -> s(x, "coupon_code")).collect(Collectors.toSet());
		List<JsonObject> paid = where("payments", x -> codes.contains(s(x, "coupon_code")));
		o.addProperty("order_num", paid.size());
		o.addProperty("order_amount", paid.stream().mapToDouble(x -> n(find("orders", "order_id", s(x, "order_id")), "price")).sum());
		return o;
	}

	static void routes() {
		// orders and the consume-code check
		route("salon/getPageSalonOrderProduct", r -> {
			int status = r.i("product_order_status", 0);
			return page(salonOrders(r.s("salonId"), x -> status == 0 || StylistToolRoutes.orderStatus(x) == status), r, 10);
		});
		route("salon/getPageSalonOrderProductFromSearch", r -> {
			String word = r.s("search_word");
			JsonObject o = ok();
			o.add("order_list", page(salonOrders(r.s("salonId"), x -> {
				JsonObject a = find("accounts", "ids", s(x, "account_id"));
				return !word.isEmpty() && (s(x, "order_id").contains(word) || s(a, "phone").contains(word) || s(a, "name").contains(word)
						|| s(x, "product_name").contains(word));
			}), r, 10));
			return o;
		});
		route("salon/getSalonStylist", r -> {
			JsonObject o = ok();
			o.add("stylist_list", array(where("stylists", st -> s(st, "salonId").equals(r.s("salon_id")) && n(st, "roleid") != 0).stream()
					.map(st -> copy(st, "accountId", "nickname")).collect(Collectors.toList())));
			return o;
		});
		route("salon/updateCompareConsumeCode", r -> {
			JsonObject order = order(r);
			if (order == null || StylistToolRoutes.orderStatus(order) != 1) return fail("订单不可消费");
			return s(order, "consume_code").equalsIgnoreCase(r.s("consume_code")) ? ok() : fail("消费码错误");
		});
		// consuming: the order is served by the chosen staff and its price goes to the salon's wallet
		route("salon/updateOrderProductStatus", r -> {
			JsonObject order = order(r);
			if (order == null || !s(order, "salon_id").equals(r.s("salonId")) || StylistToolRoutes.orderStatus(order) != 1) return fail("订单不可消费");
			if (!s(order, "consume_code").equalsIgnoreCase(r.s("consume_code"))) return fail("消费码错误");
			order.addProperty("consume_time", now());
			for (String role : new String[] { "stylist", "aid", "technician" }) {
				order.addProperty("waiter_" + role + "_account_id", r.s("waiter_" + role + "_account_id"));
			}
			JsonObject record = copy(order, "salon_id", "order_product_id", "price");
			record.addProperty("amount", n(order, "price"));
			record.addProperty("createtime", now());
			table("salon_records").add(record);
			JsonObject w = salonWallet(s(order, "salon_id"));
			w.addProperty("total_amount", n(w, "total_amount") + n(order, "price"));
			return ok();
		});

		// the salon's wallet: balance and its records, newest first
		route("salon/getPageSalonWallet", r -> {
			List<JsonObject> rows = where("salon_records", x -> s(x, "salon_id").equals(r.s("salonId")));
			rows.sort(Comparator.comparing((JsonObject x) -> s(x, "createtime")).reversed());
			JsonObject o = ok();
			o.add("wallet", salonWallet(r.s("salonId")));
			o.add("record", page(rows.stream().map(x -> {
				JsonObject order = find("orders", "order_product_id", s(x, "order_product_id"));
				JsonObject row = order == null ? new JsonObject() : salonOrder(order);
				row.addProperty("amount", n(x, "amount"));
				row.addProperty("deal_content", s(x, "deal_content"));
				if (order == null) row.addProperty("order_id", s(x, "order_id"));
				row.addProperty("appoint_date", s(x, "createtime"));
				return row;
			}).collect(Collectors.toList()), r, 10));
			return o;
		});

		// services: prices, putting a SKU on or off line, top photos and the introduction
		route("product/getSkuInfoBySalonId", r -> {
			JsonObject o = ok();
			o.add("products", array(where("products", p -> s(p, "salon_id").equals(r.s("salon_id"))).stream().map(ManagerRoutes::service)
					.collect(Collectors.toList())));
			return o;
		});
		route("product/updateSkuPrice", r -> {
			for (JsonObject p : table("products")) {
				for (JsonElement e : p.getAsJsonArray("sku")) {
					JsonObject sku = e.getAsJsonObject();
					if (!s(sku, "ids").equals(r.s("sku_id"))) continue;
					if (n(p, "price_not_update") == 1) return fail("该项目为协议定价，不能修改价格");
					if (r.d("price") <= 0 || r.d("price") > r.d("original_price")) return fail("优惠价须大于0且不高于原价");
					sku.addProperty("original_price", r.d("original_price"));
					sku.addProperty("price", r.d("price"));
					return ok();
				}
			}
			return fail("规格不存在");
		});
		route("product/updateProductPrice", r -> {
			JsonObject p = product(r);
			if (p == null) return fail("项目不存在");
			if (n(p, "price_not_update") == 1) return fail("该项目为协议定价，不能修改价格");
			if (r.d("shop_price") <= 0 || r.d("shop_price") > r.d("market_price")) return fail("优惠价须大于0且不高于原价");
			p.addProperty("market_price", r.d("market_price"));
			p.addProperty("shop_price", r.d("shop_price"));
			return ok();
		});
		route("product/updateSkuISOnline", r -> {
			JsonObject p = product(r);
			if (p == null) return fail("项目不存在");
			for (JsonElement e : p.getAsJsonArray("sku")) {
				if (s(e.getAsJsonObject(), "ids").equals(r.s("sku_id"))) e.getAsJsonObject().addProperty("is_delete", r.i("is_delete", 0));
			}
			return ok();
		});
		route("product/getProductPhoto", r -> {
			JsonObject p = product(r);
			if (p == null) return fail("项目不存在");
			JsonObject o = ok();
			o.add("photoList", photos(p, "product_head_photo_list").deepCopy());
			return o;
		});
		route("product/saveProductPhoto", r -> {
			JsonObject p = product(r);
			if (p == null || r.s("photo").isEmpty()) return fail("上传失败");
			JsonObject photo = photo(photoId(), r.s("photo"), 0);
			photos(p, "product_head_photo_list").add(photo);
			JsonObject o = ok();
			o.addProperty("ids", s(photo, "ids"));
			o.addProperty("path", s(photo, "path"));
			return o;
		});
		route("product/updateProductSurfacePhoto", r -> {
			JsonObject p = product(r);
			if (p == null) return fail("项目不存在");
			for (JsonElement e : photos(p, "product_head_photo_list")) {
				e.getAsJsonObject().addProperty("type", s(e.getAsJsonObject(), "ids").equals(r.s("new_photo_ids")) ? "1" : "0");
			}
			return ok();
		});
		route("product/deleteProductPhoto", r -> {
			for (JsonObject p : table("products")) {
				if (p.has("product_head_photo_list")
						&& photos(p, "product_head_photo_list").asList().removeIf(e -> s(e.getAsJsonObject(), "ids").equals(r.s("product_photo_ids"))))
					return ok();
			}
			return fail("图片不存在");
		});
		route("product/getProductIntroduce", r -> {
			JsonObject p = product(r);
			if (p == null) return fail("项目不存在");
			JsonObject o = ok();
			o.addProperty("product_brief", s(p, "product_brief"));
			o.add("product_desc", photos(p, "product_photo_list").deepCopy());
			return o;
		});
		// the new description photos come as file parts named by their paths on the device
		route("product/updateProductIntroduce", r -> {
			JsonObject p = product(r);
			if (p == null) return fail("项目不存在");
			List<String> deleted = Arrays.asList(r.s("deleteIds").split(","));
			JsonArray desc = photos(p, "product_photo_list");
			desc.asList().removeIf(e -> deleted.contains(s(e.getAsJsonObject(), "ids")));
			r.p.forEach((k, v) -> {
				if (v.startsWith("upload/") && !k.equals("product_id")) desc.add(photo(photoId(), v, 0));
			});
			p.addProperty("product_brief", r.s("product_brief"));
			return ok();
		});

		// customers and their group tags
		route("customerTag/getGroupTagList", r -> groupTags(r.s("salon_id")));
		route("customerTag/getPageCustomerListByGroupTag", r -> {
			List<JsonObject> rows = customers(r.s("salon_id"), r.s("customer_group_tag_id"));
			if ("1".equals(r.s("sort_id"))) rows.sort(Comparator.comparingDouble((JsonObject c) -> n(c, "consume_num")).reversed());
			else rows.sort(Comparator.comparing((JsonObject c) -> s(c, "lately_consume_time")).reversed());
			return wrapped("customer_list", page(rows, r, 10));
		});
		route("customerTag/getPageCustomerList", r -> {
			String salonId = r.s("salon_id");
			return wrapped("customer_list", page(customerIds(salonId).stream().map(id -> customer(salonId, id, r.s("customer_group_tag_id")))
					.collect(Collectors.toList()), r, 10));
		});
		route("customerTag/saveBathGroupTag", r -> {
			String salonId = r.s("salon_id"), tagId = r.s("customer_group_tag_id");
			if (find("customer_tags", "id", tagId) == null) return fail("分组不存在");
			ids(r.s("del_account_ids")).forEach(id -> bind(salonId, tagId, id, false));
			ids(r.s("add_account_ids")).forEach(id -> bind(salonId, tagId, id, true));
			return ok();
		});
		// a customer's tags: unbinds, binds, and new tags by name (a name the salon has already is reused)
		route("customerTag/saveAndDelBatchGroupTagBindCustomer", r -> {
			String salonId = r.s("salon_id"), accountId = r.s("account_id");
			ids(r.s("del_group_tag_ids")).forEach(id -> bind(salonId, id, accountId, false));
			ids(r.s("add_group_tag_ids")).forEach(id -> bind(salonId, id, accountId, true));
			for (String name : ids(r.s("names"))) {
				JsonObject t = where("customer_tags", x -> s(x, "salon_id").equals(salonId) && s(x, "name").equals(name)).stream().findFirst().orElse(null);
				if (t == null) {
					t = new JsonObject();
					t.addProperty("id", Integer.parseInt(nextId("customer_tags", "id")));
					t.addProperty("salon_id", salonId);
					t.addProperty("name", name);
					t.addProperty("type", 1);
					table("customer_tags").add(t);
				}
				bind(salonId, s(t, "id"), accountId, true);
			}
			return ok();
		});
		route("customer/getPageConsumeList", r -> wrapped("customer_consume_record", page(consumed(r.s("salon_id"), r.s("account_id")).stream().map(x -> {
			JsonObject o = salonOrder(x);
			o.addProperty("consume_time", s(x, "consume_time"));
			return o;
		}).collect(Collectors.toList()), r, 10)));

		// discounts and red packets
		route("salon/saveDiscount", r -> {
			String salonId = r.s("discount.salonId");
			if (where("discounts", d -> s(d, "salonId").equals(salonId)).size() >= 3) return fail("优惠广告最多支持3条");
			if (r.s("discount.endTime").compareTo(r.s("discount.startTime")) < 0) return fail("结束日期不能早于开始日期");
			JsonObject d = new JsonObject();
			d.addProperty("ids", nextId("discounts", "ids"));
			r.p.forEach((k, v) -> {
				if (k.startsWith("discount.")) d.addProperty(k.substring(9), v);
			});
			d.addProperty("isOnline", 1);
			d.addProperty("createtime", now());
			table("discounts").add(d);
			return ok();
		});
		route("salon/deleteDiscount", r -> removed("discounts", r.s("ids"), "优惠不存在"));
		route("coupon/getSalonCoupon", r -> {
			List<JsonObject> rows = where("coupons", c -> Arrays.asList(s(c, "salon_ids").split(",")).contains(r.s("salon_ids")));
			rows.sort(Comparator.comparing((JsonObject c) -> s(c, "createtime")).reversed());
			return wrapped("coupon", page(rows.stream().map(ManagerRoutes::salonCoupon).collect(Collectors.toList()), r, 10));
		});
		route("coupon/getCouponType", r -> wrapped("coupon_type_list", array(table("coupon_types"))));
		route("coupon/getSalonUserGroup", r -> {
			JsonArray groups = new JsonArray();
			JsonObject all = new JsonObject();
			all.addProperty("name", "全部顾客");
			all.addProperty("customer_group_tag_id", 0);
			groups.add(all);
			for (JsonObject t : where("customer_tags", t -> s(t, "salon_id").equals(r.s("salon_id")))) {
				JsonObject g = new JsonObject();
				g.addProperty("name", s(t, "name"));
				g.addProperty("customer_group_tag_id", (int) n(t, "id"));
				groups.add(g);
			}
			return wrapped("user_group_list", groups);
		});
		// a red packet for old customers goes at once to each customer of the group; one for WeChat waits to be shared
		route("coupon/saveCoupon", r -> {
			String salonId = r.s("salon_ids");
			JsonObject type = find("coupon_types", "coupon_type", r.s("coupon_type"));
			if (type == null) return fail("请选择红包类型");
			boolean old = "0".equals(r.s("coupon_share_type"));
			List<String> to = old ? customerIds(salonId).stream().filter(id -> "0".equals(r.s("user_group_id")) || tagged(salonId, r.s("user_group_id"), id))
					.collect(Collectors.toList()) : new ArrayList<>();
			if (old && to.isEmpty()) return fail("该分组还没有顾客");
			JsonObject c = new JsonObject();
			c.addProperty("ids", Integer.parseInt(nextId("coupons", "ids")));
			c.addProperty("salon_ids", salonId);
			c.add("coupon_type", type.get("coupon_type"));
			c.add("coupon_type_name", type.get("coupon_type_name"));
			c.addProperty("coupon_title", r.s("coupon_title"));
			c.addProperty("amount", r.d("amount"));
			c.addProperty("start_amount", r.d("start_amount"));
			c.addProperty("start_date", day(r.s("start_date")));
			c.addProperty("expire_date", day(r.s("expire_date")));
			c.addProperty("coupon_share_type", r.i("coupon_share_type", 0));
			c.addProperty("user_group_id", r.s("user_group_id"));
			c.addProperty("send_number", old ? to.size() : r.i("share_number", 0));
			c.addProperty("share_number", r.i("share_number", 0));
			c.addProperty("obtain_number", to.size());
			c.addProperty("createtime", now());
			table("coupons").add(c);
			for (String id : to) {
				JsonObject held = new JsonObject();
				held.add("coupon_id", c.get("ids"));
				held.addProperty("account_id", id);
				held.addProperty("coupon_code", String.format("%08d", RANDOM.nextInt(100000000)));
				held.addProperty("is_read", 0);
				table("user_coupons").add(held);
			}
			JsonObject o = ok();
			o.add("coupon_id", c.get("ids"));
			return o;
		});
		route("coupon/getCouponDetail", r -> {
			JsonObject c = find("coupons", "ids", r.s("coupon_id"));
			if (c == null) return fail("红包不存在");
			JsonObject o = wrapped("coupon", salonCoupon(c));
			o.addProperty("url", base() + "coupon/share?coupon_id=" + s(c, "ids"));
			return o;
		});

		// the salon's basic info (the name as the manager typed it, without a branch) and its photos
		route("salon/updateSalon", r -> {
			JsonObject salon = find("salons", "ids", r.s("ids"));
			if (salon == null) return fail("门店不存在");
			for (String k : new String[] { "name", "address", "phone", "introduce", "longitude", "latitude", "business_hours" }) {
				salon.addProperty(k, r.s("salon." + k));
			}
			salon.addProperty("branchName", "");
			for (String k : new String[] { "province", "city", "area" }) salon.addProperty(k + "_id", r.i("salon." + k, 0));
			return ok();
		});
		route("salon/saveSalonPhoto", r -> {
			if (find("salons", "ids", r.s("salonPhoto.salonId")) == null || r.s("salonPhoto.photo").isEmpty()) return fail("上传失败");
			JsonObject p = new JsonObject();
			p.addProperty("ids", nextId("salon_photos", "ids"));
			p.addProperty("salonId", r.s("salonPhoto.salonId"));
			p.addProperty("path", r.s("salonPhoto.photo"));
			p.addProperty("type", 0);
			p.addProperty("createTime", now());
			table("salon_photos").add(p);
			return ok();
		});
		route("salon/deleteSalonPhoto", r -> removed("salon_photos", r.s("ids"), "图片不存在"));
		route("salon/updateSalonCover", r -> {
			JsonObject cover = find("salon_photos", "ids", r.s("ids"));
			if (cover == null || !s(cover, "salonId").equals(r.s("salonId"))) return fail("图片不存在");
			for (JsonObject p : where("salon_photos", p -> s(p, "salonId").equals(r.s("salonId")))) p.addProperty("type", p == cover ? 1 : 0);
			find("salons", "ids", r.s("salonId")).addProperty("photo", s(cover, "path"));
			return ok();
		});

		// the salon's stylists: certified (roleid 1 stylist, 2 owner, 3 manager) and applicants (roleid 0)
		route("salon/getPageAuthStylistBySalonId", r -> page(where("stylists", st -> s(st, "salonId").equals(r.s("salonId")) && n(st, "roleid") != 0).stream()
				.map(StubServer::barber).collect(Collectors.toList()), r, 10));
		route("salon/getPageUnautherizedStylistBySalonId", r -> page(where("stylists", st -> s(st, "salonId").equals(r.s("salonId"))
				&& n(st, "roleid") == 0).stream().map(StubServer::barber).collect(Collectors.toList()), r, 5));
		route("salon/updateStylistCertificate", r -> setRole(r.s("accountId"), r.i("roleid", -1), 0, 1));
		route("salon/updateStylistRoleid", r -> setRole(r.s("account_id"), r.i("roleid", -1), 1, 3));
		route("salon/updateStylistRank", r -> {
			JsonObject st = find("stylists", "accountId", r.s("account_id"));
			JsonObject rank = find("ranks", "rank_id", r.s("rank_id"));
			if (st == null || rank == null || !s(rank, "salon_id").equals(s(st, "salonId"))) return fail("该头衔不属于本店");
			st.addProperty("rank_id", (int) n(rank, "rank_id"));
			return ok();
		});
	}

	/** Removes the row with the ids, or refuses with the error when there is none. */
	static JsonObject removed(String table, String ids, String error) {
		return table(table).removeIf(x -> s(x, "ids").equals(ids)) ? ok() : fail(error);
	}

	/** Sets a stylist's role to one of two values; the salon's owner (roleid 2) keeps the role. */
	static JsonObject setRole(String accountId, int roleid, int a, int b) {
		JsonObject st = find("stylists", "accountId", accountId);
		if (st == null || (roleid != a && roleid != b)) return fail("操作失败");
		if (n(st, "roleid") == 2) return fail("不能修改店主的身份");
		st.addProperty("roleid", roleid);
		return ok();
	}
}
