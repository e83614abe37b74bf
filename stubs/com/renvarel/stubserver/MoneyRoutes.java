/*
 * Stand-in for the app's backend server (not the real service): the wallet, withdrawing, red-packet and invite
 * calls, answered from StubServer's state seeded from seed.json (wallets, stylist_wallet_records, coupons,
 * user_coupons, invite_records; withdraw applications are kept in balance_applications). The invite QR code is made
 * with the zxing library.
 */
package com.renvarel.stubserver;

import static com.renvarel.stubserver.StubServer.array;
import static com.renvarel.stubserver.StubServer.copy;
import static com.renvarel.stubserver.StubServer.fail;
import static com.renvarel.stubserver.StubServer.find;
import static com.renvarel.stubserver.StubServer.n;
import static com.renvarel.stubserver.StubServer.now;
import static com.renvarel.stubserver.StubServer.ok;
import static com.renvarel.stubserver.StubServer.page;
import static com.renvarel.stubserver.StubServer.route;
import static com.renvarel.stubserver.StubServer.s;
import static com.renvarel.stubserver.StubServer.table;
import static com.renvarel.stubserver.StubServer.where;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class MoneyRoutes {

	private MoneyRoutes() {
	}

	static void routes() {
		// the user's wallet: balance and the vouchers held that have not expired (PurseInfo carries no status)
		route("my/getUserWalletCoupon", r -> {
			JsonObject o = new JsonObject();
			o.add("wallet", copy(wallet(r.account()), "total_amount", "is_frozen"));
			o.add("coupon", array(where("user_coupons", c -> s(c, "account_id").equals(r.account())).stream().map(MoneyRoutes::held)
					.filter(c -> s(c, "expire_date").compareTo(now()) >= 0).collect(Collectors.toList())));
			return o;
		});
		// the stylist's wallet: balance and the reward records, newest first
		route("my/getPageStylistWallet", r -> {
			List<JsonObject> rows = where("stylist_wallet_records", x -> s(x, "account_id").equals(r.account()));
			rows.sort(Comparator.comparing((JsonObject x) -> s(x, "createtime")).reversed());
			JsonObject o = ok();
			o.add("wallet", wallet(r.account()));
			o.add("record", page(rows.stream().map(MoneyRoutes::reward).collect(Collectors.toList()), r, 10));
			return o;
		});
		// withdraw: the whole balance goes into the application, which waits for the transfer
		route("my/saveBalanceApplication", r -> {
			JsonObject w = find("wallets", "account_id", r.s("balanceApplication.account_id"));
			if (w == null || n(w, "total_amount") <= 0) return fail("可提现余额不足");
			if (n(w, "is_frozen") == 1) return fail("账户已冻结");
			JsonObject a = new JsonObject();
			r.p.forEach((k, v) -> {
				if (k.startsWith("balanceApplication.")) a.addProperty(k.substring(19), v);
			});
			a.addProperty("amount", n(w, "total_amount"));
			a.addProperty("status", 0);
			a.addProperty("createtime", now());
			table("balance_applications").add(a);
			w.addProperty("total_amount", 0);
			return ok();
		});
		route("coupon/getLastUnreadUserCoupon", r -> {
			List<JsonObject> unread = where("user_coupons", c -> s(c, "account_id").equals(r.s("account_id")) && n(c, "is_read") == 0);
			if (unread.isEmpty()) return fail("没有新红包");
			JsonObject last = unread.get(unread.size() - 1);
			last.addProperty("is_read", 1);
			JsonObject o = ok();
			o.add("coupon", held(last));
			o.addProperty("url", StubServer.base() + "coupon/share?coupon_code=" + s(last, "coupon_code"));
			return o;
		});
		// invites: the invite red packet, my link and its QR image, and the friends I invited
		route("coupon/getInviterDetailByAccountId", r -> {
			String me = r.s("account_id");
			if (find("accounts", "ids", me) == null) return fail("账号不存在");
			JsonObject coupon = find("coupons", "purpose", "invite");
			List<JsonObject> invited = invited(me);
			long consumed = invited.stream().filter(x -> n(x, "consume_status") == 2).count();
			JsonObject o = ok();
			o.add("coupon", copy(coupon, "ids", "amount", "start_date", "expire_date", "coupon_type_name", "coupon_title", "validity_days",
					"obtain_number", "salon_ids"));
			String url = StubServer.base() + "invite?code=" + me, qrcode = "photo/qrcode/" + me + ".png";
			o.addProperty("url", url);
			StubServer.uploads.put(qrcode, qrCode(url));
			o.addProperty("qrcode_photo", qrcode);
			o.addProperty("invitee_number", invited.size());
			o.addProperty("invitee_number_consumed", consumed);
			o.addProperty("total_amount", consumed * n(coupon, "amount"));
			return o;
		});
		route("coupon/getPageInviterRecordByAccountId", r -> {
			JsonObject o = ok();
			o.add("list", page(invited(r.s("account_id")).stream().map(x -> copy(x, "invitee_phone", "consume_status"))
					.collect(Collectors.toList()), r, 20));
			return o;
		});
	}

	static JsonObject wallet(String accountId) {
		return wallet("wallets", "account_id", accountId);
	}

	/** The wallet row of an owner (an account, or a salon in salon_wallets), an empty one made when missing. */
	static JsonObject wallet(String table, String key, String owner) {
		JsonObject w = find(table, key, owner);
		if (w == null) {
			w = new JsonObject();
			w.addProperty(key, owner);
			w.addProperty("total_amount", 0);
			w.addProperty("is_frozen", 0);
			w.addProperty("createtime", now());
			table(table).add(w);
		}
		return w;
	}

	/** A held coupon (user_coupons row) as SalonCoupon: the coupon with its code, holder and first salon. */
	static JsonObject held(JsonObject held) {
		JsonObject c = find("coupons", "ids", s(held, "coupon_id")).deepCopy();
		c.addProperty("coupon_code", s(held, "coupon_code"));
		c.addProperty("account_id", s(held, "account_id"));
		JsonObject salon = find("salons", "ids", s(c, "salon_ids").split(",")[0]);
		c.addProperty("salon_name", s(salon, "name") + s(salon, "branchName"));
		c.addProperty("address", s(salon, "address"));
		return c;
	}

	/** BarberOrder: a reward record with its customer, service, the stylist's rank and the customer's rating. */
	static JsonObject reward(JsonObject x) {
		JsonObject o = copy(x, "order_id", "order_product_id", "appoint_date", "product_id", "sku_name", "sku_key", "amount", "type", "is_read",
				"createtime");
		JsonObject customer = find("accounts", "ids", s(x, "customer_id"));
		JsonObject st = find("stylists", "accountId", s(x, "account_id"));
		o.addProperty("account_name", s(customer, "name"));
		o.addProperty("account_photo", s(customer, "photo"));
		o.addProperty("product_name", s(find("products", "ids", s(x, "product_id")), "product_name"));
		o.addProperty("stylist_account_id", s(x, "account_id"));
		o.addProperty("stylist_name", s(st, "nickname"));
		o.addProperty("rank_name", s(find("ranks", "rank_id", s(st, "rank_id")), "rank_name"));
		o.addProperty("rank_score", (int) n(find("product_comments", "order_product_id", s(x, "order_product_id")), "stylist_score"));
		return o;
	}

	/** A QR code of the text as a PNG, black on white, made with the served zxing library. */
	static byte[] qrCode(String text) {
		try {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
			BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			}
			return StubServer.png(img);
		} catch (WriterException e) {
			throw new IllegalStateException(e);
		}
	}

	static List<JsonObject> invited(String accountId) {
		List<JsonObject> rows = where("invite_records", x -> s(x, "inviter_id").equals(accountId));
		rows.sort(Comparator.comparing((JsonObject x) -> s(x, "createtime")).reversed());
		return rows;
	}
}
