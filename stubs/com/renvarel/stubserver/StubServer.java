/*
 * Stand-in for the app's backend server (not the real service). It serves the JSON API that
 * ServerTask/AQueryRequest call and the image paths under NGINX_URL/DOWNLOAD_URL, from state kept
 * in memory and seeded from seed.json beside this file. Replies are plain JSON, never encrypted.
 *
 * Start: java -cp target/classes:<deps> com.renvarel.stubserver.StubServer [port]  (0 = a free port)
 * Tests: String url = StubServer.start(0); ... StubServer.stop();
 */
package com.renvarel.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {

	interface Handler {
		JsonObject handle(Req r);
	}

	/** One request: its parameters (query, form or multipart text parts; file parts become stored paths). */
	static class Req {
		final Map<String, String> p = new HashMap<>();
		String session;
		String setCookie;

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}

		int i(String k, int def) {
			try {
				return (int) Double.parseDouble(s(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double d(String k) {
			try {
				return Double.parseDouble(s(k).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/** The acting user: accountId / account_id, or the session's account. */
		String account() {
			for (String k : new String[] { "accountId", "account_id", "user_id" }) {
				if (!s(k).isEmpty()) return s(k);
			}
			return session == null ? "" : sessions.getOrDefault(session, "");
		}
	}

	static final String SEED = "stubs/com/renvarel/stubserver/seed.json";
	static final String COOKIE = "JSESSIONID";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final Random RANDOM = new Random();

	private static HttpServer server;
	private static ExecutorService executor;
	static final Map<String, Handler> routes = new HashMap<>();
	static final Map<String, List<JsonObject>> db = new LinkedHashMap<>();
	static JsonObject seedRoot;
	static final Map<String, byte[]> uploads = new HashMap<>();
	static final Set<String> seedImages = new HashSet<>();
	static final Map<String, byte[]> placeholders = new HashMap<>();
	static final Map<String, String> sessions = new HashMap<>();	// cookie → account ids
	static final Map<String, String> authCodes = new HashMap<>();	// phone → code
	static final Map<String, String> sns = new HashMap<>();			// imei → sn

	public static void main(String[] args) throws IOException {
		System.out.println("stub server listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	/** Starts on 127.0.0.1:port (0 = a free port) with fresh seeded state; returns the base URL. */
	public static synchronized String start(int port) throws IOException {
		stop();
		load();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", StubServer::exchange);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return base();
	}

	/** The base URL it listens on, as start returned it. */
	static String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** The auth code last sent to a phone (what the SMS would carry), or null. */
	public static synchronized String authCode(String phone) {
		return authCodes.get(phone);
	}

	/** A copy of a table's rows as the stand-in holds them now, for a test to check a write. */
	public static synchronized List<JsonObject> rows(String table) {
		return table(table).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
	}

	// ------------------------------------------------------------------ state

	static void load() throws IOException {
		Path file = Paths.get(System.getProperty("stubserver.seed", SEED));
		InputStream in = Files.exists(file) ? Files.newInputStream(file) : StubServer.class.getResourceAsStream("seed.json");
		if (in == null) throw new IOException("seed file not found: " + file.toAbsolutePath());
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			seedRoot = JsonParser.parseReader(reader).getAsJsonObject();
		}
		db.clear();
		uploads.clear();
		seedImages.clear();
		sessions.clear();
		authCodes.clear();
		sns.clear();
		for (Map.Entry<String, JsonElement> e : seedRoot.entrySet()) {
			if (e.getValue().isJsonArray()) {
				List<JsonObject> rows = new ArrayList<>();
				for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
				db.put(e.getKey(), rows);
			}
		}
		collectImages(seedRoot);
		if (routes.isEmpty()) routes();
	}

	static void collectImages(JsonElement e) {
		if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> collectImages(x.getValue()));
		else if (e.isJsonArray()) e.getAsJsonArray().forEach(StubServer::collectImages);
		else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w/.-]+\\.(jpg|jpeg|png|gif)")) seedImages.add(e.getAsString());
	}

	static List<JsonObject> table(String name) {
		return db.computeIfAbsent(name, k -> new ArrayList<>());
	}

	static JsonObject obj(String name) {
		return seedRoot.getAsJsonObject(name);
	}

	static List<JsonObject> where(String table, Predicate<JsonObject> test) {
		return table(table).stream().filter(test).collect(Collectors.toList());
	}

	static JsonObject find(String table, String key, String value) {
		for (JsonObject o : table(table)) {
			if (s(o, key).equals(value)) return o;
		}
		return null;
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
	}

	static double n(JsonObject o, String k) {
		try {
			return Double.parseDouble(s(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String nextId(String table, String key) {
		long max = 0;
		for (JsonObject o : table(table)) max = Math.max(max, (long) n(o, key));
		return String.valueOf(max + 1);
	}

	static JsonObject copy(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			if (from != null && from.has(k)) o.add(k, from.get(k).deepCopy());
		}
		return o;
	}

	static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		return a;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String regionName(String id) {
		return s(find("regions", "ids", id), "name");
	}

	static boolean isPhone(String phone) {
		return phone.matches("1\\d{10}");
	}

	// ------------------------------------------------------------------ reply shapes

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		o.addProperty("error", "");
		o.addProperty("message", "");
		return o;
	}

	static JsonObject fail(String error) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 0);
		o.addProperty("error", error);
		o.addProperty("message", error);
		return o;
	}

	/** {status, error, totalRow, pageNumber, totalPage, pageSize, list} for the requested page (1-based; 0 counts as 1). */
	static JsonObject page(List<JsonObject> rows, Req r, int defSize) {
		int size = r.i("pageSize", defSize);
		if (size <= 0) size = defSize;
		int number = Math.max(1, r.i("pageNumber", 1));
		int total = rows.size();
		JsonObject o = ok();
		o.addProperty("totalRow", total);
		o.addProperty("pageNumber", number);
		o.addProperty("totalPage", (total + size - 1) / size);
		o.addProperty("pageSize", size);
		int from = Math.min(total, (number - 1) * size);
		o.add("list", array(rows.subList(from, Math.min(total, from + size))));
		return o;
	}

	// ------------------------------------------------------------------ views of the state

	static JsonObject account(JsonObject a) {
		return copy(a, "ids", "phone", "password", "name", "sex", "birthday", "identify", "photo");
	}

	static double distanceKm(JsonObject salon, Req r) {
		double lat = r.d("latitude"), lon = r.d("longitude");
		if (lat == 0 && lon == 0) return 0;
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(n(salon, "latitude"));
		double dLa = la2 - la1, dLo = Math.toRadians(n(salon, "longitude") - lon);
		double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return Math.round(6371 * 2 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
	}

	static boolean praised(JsonObject praise, String accountId, String imei) {
		return accountId.isEmpty() ? s(praise, "accountId").isEmpty() && s(praise, "imei").equals(imei) && !imei.isEmpty()
				: s(praise, "accountId").equals(accountId);
	}

	static List<JsonObject> praisesOf(String workId) {
		return where("praises", p -> s(p, "works_hairId").equals(workId));
	}

	static List<JsonObject> worksOf(String accountId) {
		return where("works", w -> s(w, "accountId").equals(accountId));
	}

	static int praiseCount(String accountId, String since) {
		int c = 0;
		for (JsonObject w : worksOf(accountId)) {
			for (JsonObject p : praisesOf(s(w, "ids"))) {
				if (s(p, "createtime").compareTo(since) >= 0) c++;
			}
		}
		return c;
	}

	static String weekAgo() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
	}

	/** BarberInfo for a stylist row, joined with its account, salon, rank and works. */
	static JsonObject barber(JsonObject st) {
		JsonObject o = copy(st, "ids", "accountId", "nickname", "salonId", "rank_id", "roleid", "stylist_identify", "is_cooperated", "mobile",
				"wechat", "eployedtime", "specialty", "resume", "provinceid", "cityid", "countyid", "rank_score");
		String accountId = s(st, "accountId");
		JsonObject salon = find("salons", "ids", s(st, "salonId"));
		JsonObject rank = find("ranks", "rank_id", s(st, "rank_id"));
		o.addProperty("photo", s(find("accounts", "ids", accountId), "photo"));
		o.addProperty("salon", salon == null ? s(st, "salon") : s(salon, "name") + s(salon, "branchName"));
		o.addProperty("address", s(st, "address").isEmpty() ? s(salon, "address") : s(st, "address"));
		o.addProperty("province", regionName(s(st, "provinceid")));
		o.addProperty("city", regionName(s(st, "cityid")));
		o.addProperty("county", regionName(s(st, "countyid")));
		o.addProperty("rank", rank == null ? s(st, "rank") : s(rank, "rank_name"));
		o.addProperty("rank_name", rank == null ? s(st, "rank") : s(rank, "rank_name"));
		int works = worksOf(accountId).size(), praise = praiseCount(accountId, "");
		o.addProperty("worksNum", works);
		o.addProperty("worksnum", works);
		o.addProperty("praiseNum", praise);
		o.addProperty("praisenum", praise);
		o.addProperty("weekPraise", praiseCount(accountId, weekAgo()));
		o.addProperty("commentNum", where("product_comments", c -> s(c, "stylist_account_id").equals(accountId)).size());
		return o;
	}

	static String cover(JsonObject work) {
		JsonArray photos = work.getAsJsonArray("photoList");
		if (photos == null || photos.size() == 0) return "";
		for (JsonElement p : photos) {
			if ("1".equals(s(p.getAsJsonObject(), "type"))) return s(p.getAsJsonObject(), "path");
		}
		return s(photos.get(0).getAsJsonObject(), "path");
	}

	/** BarberColumn: the list item of a hair work. */
	static JsonObject column(JsonObject w) {
		JsonObject st = find("stylists", "accountId", s(w, "accountId"));
		JsonObject o = copy(w, "ids", "accountId");
		o.addProperty("nickname", s(st, "nickname"));
		o.addProperty("photo", cover(w));
		o.addProperty("stylistPhoto", s(find("accounts", "ids", s(w, "accountId")), "photo"));
		o.addProperty("number", String.valueOf(praisesOf(s(w, "ids")).size()));
		return o;
	}

	/** BarberWork: a hair work with its photos, salon and whether the asking user (accountId or imei) praised it. */
	static JsonObject work(JsonObject w, Req r) {
		JsonObject o = column(w);
		for (String k : new String[] { "createtime", "resume", "introduce", "style", "h_specialty", "h_amount", "salonId", "hair_length", "fringe",
				"h_sex", "h_roll", "h_divide", "photoList" }) {
			if (w.has(k)) o.add(k, w.get(k).deepCopy());
		}
		JsonObject salon = find("salons", "ids", s(w, "salonId"));
		o.addProperty("salon", s(salon, "name") + s(salon, "branchName"));
		o.addProperty("province", regionName(s(salon, "province_id")));
		o.addProperty("city", regionName(s(salon, "city_id")));
		o.addProperty("area", regionName(s(salon, "area_id")));
		o.addProperty("address", s(salon, "address"));
		o.addProperty("photo_number", w.has("photoList") ? w.getAsJsonArray("photoList").size() : 0);
		String me = r.account(), imei = r.s("imei");
		o.addProperty("isPraise", praisesOf(s(w, "ids")).stream().anyMatch(p -> praised(p, me, imei)) ? 1 : 0);
		List<JsonObject> comments = where("work_comments", c -> s(c, "works_hairId").equals(s(w, "ids")));
		o.addProperty("comments", comments.size());
		o.addProperty("isComment", comments.stream().anyMatch(c -> s(c, "accountId").equals(me) && !me.isEmpty()) ? 1 : 0);
		return o;
	}

	static List<JsonObject> newestWorks(Predicate<JsonObject> test) {
		List<JsonObject> rows = where("works", test);
		rows.sort(Comparator.comparing((JsonObject w) -> s(w, "createtime")).reversed());
		return rows;
	}

	static String workCity(JsonObject w) {
		return s(find("salons", "ids", s(w, "salonId")), "city_id");
	}

	/** SearchSalon: a salon list item with distance and its cheapest product in the category (0 = any). */
	static JsonObject searchSalon(JsonObject salon, Req r, int cateId) {
		JsonObject o = copy(salon, "ids", "name", "address", "phone", "photo", "latitude", "longitude", "province_id", "city_id", "area_id", "introduce",
				"status", "member_discount", "rank_score", "createtime");
		o.addProperty("name", s(salon, "name") + s(salon, "branchName"));
		o.addProperty("province", regionName(s(salon, "province_id")));
		o.addProperty("city", regionName(s(salon, "city_id")));
		o.addProperty("area", regionName(s(salon, "area_id")));
		o.addProperty("distance", distanceKm(salon, r));
		o.addProperty("is_cooperated", 1);
		o.addProperty("stylist_num", where("stylists", st -> s(st, "salonId").equals(s(salon, "ids"))).size());
		List<JsonObject> products = where("products", p -> s(p, "salon_id").equals(s(salon, "ids")) && (cateId == 0 || (int) n(p, "category_id") == cateId));
		products.sort(Comparator.comparingDouble(p -> n(p, "shop_price")));
		if (!products.isEmpty()) {
			JsonObject cheapest = products.get(0);
			o.addProperty("product_id", (long) n(cheapest, "ids"));
			o.addProperty("product_name", s(cheapest, "product_name"));
			o.addProperty("lowest_price", n(cheapest, "shop_price"));
			o.addProperty("market_price", n(cheapest, "market_price"));
		}
		o.addProperty("sell_number", products.stream().mapToInt(p -> (int) n(p, "sell_number")).sum());
		return o;
	}

	static JsonObject banner(JsonObject b) {
		return copy(b, "ids", "location", "title", "photo", "url", "weight", "starttime", "endtime", "createtime");
	}

	static List<JsonObject> banners(int location, String cityId) {
		String now = now();
		List<JsonObject> rows = where("banners", b -> (int) n(b, "location") == location
				&& ("0".equals(s(b, "city_id")) || s(b, "city_id").equals(cityId))
				&& s(b, "starttime").compareTo(now) <= 0 && s(b, "endtime").compareTo(now) >= 0);
		rows.sort(Comparator.comparingDouble((JsonObject b) -> n(b, "weight")).reversed());
		return rows.stream().map(StubServer::banner).collect(Collectors.toList());
	}

	/** The name an account shows under: a stylist's nickname, else the account's name. */
	static String displayName(String accountId) {
		String nickname = s(find("stylists", "accountId", accountId), "nickname");
		return nickname.isEmpty() ? s(find("accounts", "ids", accountId), "name") : nickname;
	}

	/** ServerMessage: a private message with its sender's name and photo; type 1 = text, 2 = photo. */
	static JsonObject message(JsonObject m) {
		JsonObject o = copy(m, "ids", "fromId", "createtime", "content", "small_photo_path", "original_photo_path");
		o.addProperty("type", "photo_msg".equals(s(m, "type")) ? 2 : 1);
		o.addProperty("fromUserName", displayName(s(m, "fromId")));
		o.addProperty("fromUserPhoto", s(find("accounts", "ids", s(m, "fromId")), "photo"));
		return o;
	}

	// ------------------------------------------------------------------ routes

	static void route(String key, Handler h) {
		routes.put(key, h);
	}

	static void routes() {
		// global / start
		route("global/getConfig", r -> {
			JsonObject o = ok();
			obj("config").entrySet().forEach(e -> o.add(e.getKey(), e.getValue().deepCopy()));
			return o;
		});
		route("global/getSN", r -> {
			JsonObject o = ok();
			o.addProperty("sn", sns.computeIfAbsent(r.s("imei"), k -> String.format("SN%016x", RANDOM.nextLong())));
			return o;
		});
		route("getSoft", r -> {
			JsonObject soft = obj("soft");
			if ((int) n(soft, "type") != r.i("type", 2) || n(soft, "versionvalue") <= r.i("versionvalue", 0)) return fail("已是最新版本");
			JsonObject o = ok();
			o.add("soft", soft.deepCopy());
			o.getAsJsonObject("soft").addProperty("url", base() + s(soft, "url"));	// DownloadManager takes full http urls only
			return o;
		});
		route("banner/getBanner", r -> {
			List<JsonObject> rows = banners(r.i("location", 1), r.s("cityid"));
			int number = r.i("banner_number", 0);
			if (number > 0 && rows.size() > number) rows = rows.subList(0, number);
			JsonObject o = ok();
			o.add("banner", array(rows));
			return o;
		});
		route("banner/updateBannerHitCount", r -> {
			JsonObject b = find("banners", "ids", r.s("ids"));
			if (b == null) return fail("广告不存在");
			b.addProperty("hit", (int) n(b, "hit") + 1);
			return ok();
		});
		route("getIndexPage", r -> {
			JsonObject o = ok();
			o.add("hair", array(where("articles", a -> (int) n(a, "type") == 1).stream()
					.map(a -> copy(a, "id", "title", "content", "topimage", "modifytime", "thumb_img")).collect(Collectors.toList())));
			o.add("workshair", array(newestWorks(w -> true).stream().limit(6).map(StubServer::column).collect(Collectors.toList())));
			o.add("performanceTagList", array(table("tags")));
			return o;
		});

		// account
		route("security/getUserAccount", StubServer::login);
		route("security/checkLoginStatus", r -> r.session != null && sessions.containsKey(r.session) ? ok() : fail("未登录"));
		route("security/logout", r -> {
			if (r.session == null || sessions.remove(r.session) == null) return fail("未登录");
			return ok();
		});
		route("getAuthCode", r -> {
			if (!isPhone(r.s("phone"))) return fail("手机号格式错误");
			if (find("accounts", "phone", r.s("phone")) != null) return fail("该手机号已注册");
			return sendCode(r.s("phone"));
		});
		route("getFoundPwdAuthCode", r -> {
			if (find("accounts", "phone", r.s("phone")) == null) return fail("该手机号未注册");
			return sendCode(r.s("phone"));
		});
		route("saveUserAccount", r -> {
			String phone = r.s("account.phone");
			if (!isPhone(phone)) return fail("手机号格式错误");
			if (find("accounts", "phone", phone) != null) return fail("该手机号已注册");
			if (r.s("account.password").isEmpty()) return fail("密码不能为空");
			if (!useCode(phone, r.s("authCode"))) return fail("验证码错误");
			JsonObject a = new JsonObject();
			a.addProperty("ids", nextId("accounts", "ids"));
			a.addProperty("phone", phone);
			a.addProperty("password", r.s("account.password"));
			a.addProperty("name", "");
			a.addProperty("sex", 0);
			a.addProperty("birthday", "");
			a.addProperty("identify", r.i("account.identify", 0));
			a.addProperty("photo", "");
			table("accounts").add(a);
			if (r.i("account.identify", 0) != 0) {
				JsonObject st = new JsonObject();
				st.addProperty("ids", nextId("stylists", "ids"));
				st.addProperty("accountId", s(a, "ids"));
				st.addProperty("nickname", "");
				table("stylists").add(st);
			}
			JsonObject o = ok();
			o.addProperty("ids", s(a, "ids"));
			o.addProperty("photo", "");
			return o;
		});
		route("updateAccountPwd", r -> {
			JsonObject a = find("accounts", "phone", r.s("phone"));
			if (a == null) return fail("该手机号未注册");
			if (r.s("password").isEmpty()) return fail("密码不能为空");
			if (!useCode(r.s("phone"), r.s("authCode"))) return fail("验证码错误");
			a.addProperty("password", r.s("password"));
			return ok();
		});
		route("updateUserAccount", r -> {
			JsonObject a = find("accounts", "ids", r.s("account.ids"));
			if (a == null) return fail("账号不存在");
			for (String k : new String[] { "name", "password", "birthday", "photo" }) {
				if (r.p.containsKey("account." + k)) a.addProperty(k, r.s("account." + k));
			}
			if (r.p.containsKey("account.sex")) a.addProperty("sex", r.i("account.sex", 0));
			JsonObject o = ok();
			o.addProperty("photo", s(a, "photo"));
			return o;
		});
		route("push/bind", r -> {
			if (find("accounts", "ids", r.s("channel.account_id")) == null) return fail("账号不存在");
			table("push_bindings").removeIf(b -> s(b, "account_id").equals(r.s("channel.account_id")) && s(b, "sn").equals(r.s("channel.sn")));
			JsonObject b = new JsonObject();
			r.p.forEach((k, v) -> {
				if (k.startsWith("channel.")) b.addProperty(k.substring(8), v);
			});
			table("push_bindings").add(b);
			return ok();
		});

		// home tab
		route("getIndexCiytWorksHairAndStylist", r -> {
			String city = r.s("city_id");
			List<JsonObject> works = newestWorks(w -> workCity(w).equals(city));
			List<JsonObject> stylists = popular(st -> s(st, "cityid").equals(city), false);
			if (works.isEmpty() || stylists.isEmpty()) return fail("该城市暂无作品");
			JsonObject o = ok(), w = new JsonObject();
			w.addProperty("ids", s(works.get(0), "ids"));
			w.addProperty("photo", cover(works.get(0)));
			o.add("city_works_hair", w);
			o.add("city_popular_stylist", copy(barber(stylists.get(0)), "nickname", "photo", "salon", "worksNum", "praiseNum"));
			return o;
		});
		route("salon/getNearSalon", r -> {
			List<JsonObject> rows = where("salons", x -> s(x, "city_id").equals(r.s("cityid"))).stream()
					.map(x -> searchSalon(x, r, 0)).sorted(Comparator.comparingDouble(x -> n(x, "distance"))).collect(Collectors.toList());
			return page(rows, r, 6);
		});
		route("product/getHomePage", r -> {
			int cate = r.i("cateid", 0), area = r.i("areaid", 0), sort = r.i("sortid", 0);
			List<JsonObject> rows = where("salons", x -> s(x, "city_id").equals(r.s("cityid")) && (area == 0 || (int) n(x, "area_id") == area))
					.stream().map(x -> searchSalon(x, r, cate)).filter(x -> cate == 0 || x.has("product_id")).collect(Collectors.toList());
			if (sort == 1) rows.sort(Comparator.comparingDouble(x -> n(x, "distance")));
			else if (sort == 2) rows.sort(Comparator.comparingDouble((JsonObject x) -> n(x, "rank_score")).reversed());
			else if (sort == 3) rows.sort(Comparator.comparingDouble((JsonObject x) -> n(x, "sell_number")).reversed());
			if (cate == 0) rows.forEach(x -> Arrays.asList("product_id", "product_name", "lowest_price", "market_price").forEach(x::remove));	// no category: salons, not services
			JsonObject o = ok(), city = new JsonObject();
			city.addProperty("mId", r.i("cityid", 0));
			city.addProperty("mName", regionName(r.s("cityid")));
			o.add("city", city);
			o.add("banner", array(banners(2, r.s("cityid"))));
			o.add("categories", array(table("categories")));
			o.add("salon", page(rows, r, 10));
			return o;
		});
		route("my/getActivity", r -> {
			JsonObject a = obj("activity");
			JsonObject o = n(a, "is_online") == 1 ? ok() : fail("暂无活动");
			o.add("activity", a.deepCopy());
			return o;
		});
		route("performance_tag/list", r -> {
			JsonObject o = ok();
			o.addProperty("hairs_or_comments", highlights(r).size());
			o.add("performanceTagList", array(table("tags")));
			return o;
		});
		route("performance_tag/getPageWorksHair", r -> page(newestWorks(w -> w.has("tags")
				&& w.getAsJsonArray("tags").contains(new JsonPrimitive(r.i("id", -1)))).stream().map(w -> work(w, r)).collect(Collectors.toList()), r, 10));
		route("getPageWorksHairs", r -> page(newestWorks(w -> true).stream().map(w -> work(w, r)).collect(Collectors.toList()), r, 10));
		route("works_hair/getLocalStylistWorksHair", r -> {
			List<JsonObject> rows = newestWorks(w -> workCity(w).equals(r.s("city_id")));
			JsonObject o = ok();
			o.addProperty("flag", rows.isEmpty() ? 0 : 1);
			o.add("worksHairList", array(rows.stream().map(StubServer::column).collect(Collectors.toList())));
			return o;
		});
		route("updatePraiseNumber", r -> {
			String work = r.s("praise.works_hairId"), me = r.s("praise.accountId"), imei = r.s("praise.imei");
			if (find("works", "ids", work) == null) return fail("作品不存在");
			if (me.isEmpty() && imei.isEmpty()) return fail("缺少用户");
			if (praisesOf(work).stream().anyMatch(p -> praised(p, me, imei))) return fail("您已经赞过了");
			JsonObject p = new JsonObject();
			p.addProperty("works_hairId", work);
			p.addProperty("accountId", me);
			p.addProperty("imei", imei);
			p.addProperty("createtime", now());
			table("praises").add(p);
			return ok();
		});
		route("deletePraise", r -> {
			String work = r.s("works_hairId").isEmpty() ? r.s("praise.works_hairId") : r.s("works_hairId");
			String me = r.s("accountId").isEmpty() ? r.s("praise.accountId") : r.s("accountId");
			String imei = r.s("imei").isEmpty() ? r.s("praise.imei") : r.s("imei");
			return table("praises").removeIf(p -> s(p, "works_hairId").equals(work) && praised(p, me, imei)) ? ok() : fail("您还没有赞过");
		});
		route("stylist/getNearByPopularStylistCount", r -> {
			JsonObject o = ok();
			int near = popular(st -> near(st, r), false).size();
			o.addProperty("count", near);
			o.addProperty("should_display_nearby_stylist", near > 0 ? 1 : 0);
			return o;
		});
		route("stylist/getPagePopularStylistByCity", r -> popularPage(r, st -> s(st, "cityid").equals(r.s("cityid")), false));
		route("stylist/getPagePopularStylistInDays", r -> popularPage(r, st -> s(st, "cityid").equals(r.s("cityid")), true));
		route("stylist/getPagePopularStylistByPosition", r -> popularPage(r, st -> near(st, r), false));
		route("stylist/getPagePopularStylistInDaysByPosition", r -> popularPage(r, st -> near(st, r), true));
		route("getPageBeautifulHairs", r -> articles(r, 1));
		route("getPageStars", r -> articles(r, 2));
		route("product/getPageHighlightProductComment", r -> {
			JsonObject o = ok();
			o.add("product_comments", page(highlights(r).stream().map(c -> marrow(c, r)).collect(Collectors.toList()), r, 10));
			return o;
		});
		route("my/updateProductCommentPraise", r -> {
			JsonObject c = find("product_comments", "order_product_id", r.s("order_product_id"));
			if (c == null) return fail("评论不存在");
			String me = r.s("account_id"), imei = r.s("imei");
			if (where("comment_praises", p -> s(p, "comment_id").equals(s(c, "ids"))
					&& (me.isEmpty() ? s(p, "imei").equals(imei) : s(p, "account_id").equals(me))).size() > 0) return fail("您已经赞过了");
			JsonObject p = new JsonObject();
			p.addProperty("comment_id", s(c, "ids"));
			p.addProperty("account_id", me);
			p.addProperty("imei", imei);
			table("comment_praises").add(p);
			c.addProperty("praise_num", (int) n(c, "praise_num") + 1);
			return ok();
		});

		// "my" counters and private messages (im)
		route("getIndexMy", r -> {
			String me = r.s("accountId");
			if (find("accounts", "ids", me) == null) return fail("账号不存在");
			JsonObject st = find("stylists", "accountId", me);
			String salon = n(st, "roleid") == 2 || n(st, "roleid") == 3 ? s(st, "salonId") : "";
			JsonObject o = ok();
			o.addProperty("salonCount", where("salon_collections", c -> s(c, "account_id").equals(me)).size());
			o.addProperty("messageCount", where("messages", m -> s(m, "toId").equals(me) && n(m, "is_read") == 0).size());
			o.addProperty("unreadCount", where("work_comments", c -> n(c, "is_read") == 0 && !s(c, "accountId").equals(me)
					&& s(find("works", "ids", s(c, "works_hairId")), "accountId").equals(me)).size());
			o.addProperty("worksCount", worksOf(me).size());
			o.addProperty("stylist_account_num", where("stylist_collections", c -> s(c, "account_id").equals(me)).size());
			o.addProperty("salon_paid_order_count", salon.isEmpty() ? 0 : where("orders", x -> s(x, "salon_id").equals(salon) && n(x, "is_paid") == 1).size());
			o.addProperty("stylist_paid_order_count", where("orders", x -> s(x, "stylist_account_id").equals(me) && n(x, "is_paid") == 1).size());
			o.addProperty("salon_account_num", salon.isEmpty() ? 0 : where("stylists", x -> s(x, "salonId").equals(salon)).size());
			return o;
		});
		route("im/getUnreadPrivateMessage", r -> {
			List<JsonObject> rows = where("messages", m -> s(m, "toId").equals(r.s("accountId")) && n(m, "ids") > r.i("lastId", 0));
			rows.sort(Comparator.comparingDouble(m -> n(m, "ids")));
			return page(rows.stream().map(StubServer::message).collect(Collectors.toList()), r, Math.max(1, rows.size()));
		});
		route("im/sendPrivateMessage", r -> {
			if (find("accounts", "ids", r.s("fromId")) == null) return fail("发送者账号不存在");
			if (find("accounts", "ids", r.s("toId")) == null) return fail("对方账号不存在");
			if (MessageRoutes.blocked(r.s("toId"), r.s("fromId"))) return fail("对方已将你拉入黑名单");
			boolean photo = "photo_msg".equals(r.s("type"));
			if (photo ? !uploads.containsKey(r.s("photo")) : r.s("content").isEmpty()) return fail(photo ? "缺少照片" : "内容不能为空");
			JsonObject m = new JsonObject();
			m.addProperty("ids", Long.parseLong(nextId("messages", "ids")));
			for (String k : new String[] { "fromId", "toId", "type" }) m.addProperty(k, r.s(k));
			m.addProperty("content", photo ? r.s("photo") : r.s("content"));
			m.addProperty("small_photo_path", photo ? r.s("photo") : "");
			m.addProperty("original_photo_path", photo ? r.s("photo") : "");
			m.addProperty("createtime", now());
			m.addProperty("is_read", 0);
			table("messages").add(m);
			JsonObject o = ok();
			o.add("ids", m.get("ids"));
			o.addProperty("small_photo_path", s(m, "small_photo_path"));
			o.addProperty("original_photo_path", s(m, "original_photo_path"));
			return o;
		});
		route("im/updateMessageRead", r -> {
			if (find("accounts", "ids", r.s("accountId")) == null) return fail("账号不存在");
			where("messages", m -> s(m, "toId").equals(r.s("accountId")) && s(m, "fromId").equals(r.s("fromId"))).forEach(m -> m.addProperty("is_read", 1));
			return ok();
		});

		// orders and payment: WeChat pay parameters come from here; Alipay is signed on the device, so only its result is asked
		route("order/payOrder", r -> {
			JsonObject order = myOrder(r);
			if (order == null || n(order, "is_paid") == 1) return fail("订单不存在或已支付");
			JsonObject o = ok();
			o.add("order", copy(order, "order_id", "sku_name", "product_name", "price"));
			o.add("coupon", array(couponsFor(order)));
			return o;
		});
		route("order/savePrePayment", r -> {
			JsonObject order = myOrder(r);
			if (order == null || n(order, "is_paid") == 1) return fail("订单不存在或已支付");
			JsonObject coupon = couponsFor(order).stream().filter(c -> s(c, "coupon_code").equals(r.s("couponCode"))).findFirst().orElse(null);
			if (!r.s("couponCode").isEmpty() && coupon == null) return fail("红包不可用");
			double amount = Math.max(0, n(order, "price") - n(coupon, "amount"));
			String type = r.s("paymentType");
			if (!type.matches("[123]") || type.equals("3") != amount < 0.01) return fail("支付方式错误");
			JsonObject p = new JsonObject();
			p.addProperty("prepay_id", String.format("wx%016x", RANDOM.nextLong()));
			p.addProperty("order_id", s(order, "order_id"));
			p.addProperty("payment_type", type);
			p.addProperty("coupon_code", r.s("couponCode"));
			p.addProperty("amount", amount);
			p.addProperty("createtime", now());
			table("payments").add(p);
			if (type.equals("3")) order.addProperty("is_paid", 1);	// nothing to pay: settled at once
			JsonObject o = ok(), wx = new JsonObject();
			o.addProperty("total_amount", amount);
			wx.addProperty("appId", "YOUR_WX_APP_ID");
			wx.addProperty("partnerId", "stand-in");
			wx.addProperty("prepayId", s(p, "prepay_id"));
			wx.addProperty("packageValue", "Sign=WXPay");
			wx.addProperty("nonceStr", String.format("%016x", RANDOM.nextLong()));
			wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
			// Here sign is the upper-case hex of Java's String.hashCode over the JSON text built
			// so far. WeChat Pay's app payment instead signs the sorted appid, noncestr, package,
			// partnerid, prepayid and timestamp parameters with the merchant key, using MD5 or
			// HMAC-SHA256, so WeChat's own check would not accept this value.
			wx.addProperty("sign", Integer.toHexString(GSON.toJson(wx).hashCode()).toUpperCase());
			if (type.equals("2")) o.add("weixin", wx);
			return o;
		});
		route("order/getPaymentResult", r -> {
			JsonObject order = myOrder(r);
			if (order == null) return fail("订单不存在");
			if (n(order, "is_paid") != 1) return fail("订单未支付");
			JsonObject salon = find("salons", "ids", s(order, "salon_id"));
			JsonObject o = ok(), result = copy(order, "order_id", "salon_id", "consume_code", "appoint_date", "arrive_time", "sku_name");
			result.addProperty("salon_name", s(salon, "name") + s(salon, "branchName"));
			result.addProperty("address", s(salon, "address"));
			result.addProperty("phone", s(salon, "phone"));
			result.addProperty("province", regionName(s(salon, "province_id")));
			result.addProperty("city", regionName(s(salon, "city_id")));
			result.addProperty("area", regionName(s(salon, "area_id")));
			o.add("order_result", result);
			o.add("salon", OrderRoutes.salon(s(order, "salon_id"), r));
			o.add("product", array(where("products", p -> s(p, "salon_id").equals(s(order, "salon_id")) && !s(p, "ids").equals(s(order, "product_id")))
					.stream().map(p -> copy(p, "ids", "product_name", "category_id", "product_brief", "shop_price", "market_price")).collect(Collectors.toList())));
			o.add("works_hair", array(newestWorks(w -> s(w, "accountId").equals(s(order, "stylist_account_id"))).stream().limit(2)
					.map(StubServer::column).collect(Collectors.toList())));
			return o;
		});
		// the pay providers' notices of a paid payment (sent by the Alipay and WeChat stand-ins to the notify url set for them)
		route("order/alipayNotify", r -> paid("TRADE_SUCCESS".equals(r.s("trade_status")), p -> s(p, "order_id").equals(r.s("out_trade_no"))
				&& s(p, "payment_type").equals("1") && Math.abs(n(p, "amount") - r.d("total_fee")) < 0.005));
		route("order/weixinNotify", r -> paid("SUCCESS".equals(r.s("result_code")), p -> s(p, "prepay_id").equals(r.s("prepay_id"))
				&& s(p, "payment_type").equals("2")));

		// hair try-on catalogue
		route("getPageHairs", r -> hairs(r, "normal", h -> {
			for (String k : new String[] { "hair_length", "fringe", "h_roll", "h_divide", "h_sex" }) {
				String want = r.s("_query." + k);
				if (!want.isEmpty() && !s(h, k).equals(want) && !(k.equals("h_sex") && s(h, k).equals("3"))) return false;
			}
			return true;
		}));
		route("getSysPageHairs", r -> hairs(r, "normal", h -> new Where(r.s("query"), h).matches()));
		route("getPageFunHairs", r -> hairs(r, "fun", h -> true));
		route("getPageNewYearHairs", r -> hairs(r, "newyear", h -> true));
		MoneyRoutes.routes();
		LegacyRoutes.routes();
		DesignRoutes.routes();
		MessageRoutes.routes();
		SalonRoutes.routes();
		StylistRoutes.routes();
		StylistToolRoutes.routes();
		OrderRoutes.routes();
		ManagerRoutes.routes();
	}

	/** The asking account's order named by orderId, or null. */
	static JsonObject myOrder(Req r) {
		JsonObject order = find("orders", "order_id", r.s("orderId"));
		return order != null && s(order, "account_id").equals(r.account()) ? order : null;
	}

	/** Settles the order of the newest payment the notice names, as a provider's notice of a successful payment does. */
	static JsonObject paid(boolean success, Predicate<JsonObject> payment) {
		List<JsonObject> rows = where("payments", payment);
		if (!success || rows.isEmpty()) return fail("支付记录不存在");
		find("orders", "order_id", s(rows.get(rows.size() - 1), "order_id")).addProperty("is_paid", 1);
		return ok();
	}

	/** CouponOrder rows: the order owner's coupons for the order's salon that its price reaches and that have not expired. */
	static List<JsonObject> couponsFor(JsonObject order) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject held : where("user_coupons", c -> s(c, "account_id").equals(s(order, "account_id")))) {
			JsonObject c = find("coupons", "ids", s(held, "coupon_id"));
			if (c == null || !("," + s(c, "salon_ids") + ",").contains("," + s(order, "salon_id") + ",") || n(order, "price") < n(c, "start_amount")
					|| s(c, "expire_date").compareTo(now()) < 0) continue;
			JsonObject o = copy(c, "ids", "coupon_title", "coupon_type", "coupon_type_name", "amount", "start_amount", "discount", "start_date", "expire_date");
			o.addProperty("coupon_code", s(held, "coupon_code"));
			o.addProperty("account_id", s(held, "account_id"));
			rows.add(o);
		}
		return rows;
	}

	static JsonObject hairs(Req r, String set, Predicate<JsonObject> test) {
		return page(where("hairs", h -> s(h, "set").equals(set) && test.test(h)).stream()
				.map(h -> copy(h, "ids", "zm_image", "black_image", "fsd_image", "hair_image", "thumb_img", "m_pos")).collect(Collectors.toList()), r, 10);
	}

	/** Evaluates the small WHERE grammar the try-on screen sends: (a=1 or a=3) and b!=1, ids=5 or ids=7 ... (empty = all). */
	static class Where {
		final Matcher m;
		final JsonObject row;
		String token;

		Where(String sql, JsonObject row) {
			this.m = Pattern.compile("\\s*(\\(|\\)|!=|<>|>=|<=|=|<|>|-?\\d+(?:\\.\\d+)?|\\w+)").matcher(sql);
			this.row = row;
			next();
		}

		void next() {
			token = m.find() ? m.group(1) : null;
		}

		boolean matches() {
			return token == null || or();
		}

		boolean or() {
			boolean v = and();
			while ("or".equalsIgnoreCase(token)) {
				next();
				v |= and();
			}
			return v;
		}

		boolean and() {
			boolean v = factor();
			while ("and".equalsIgnoreCase(token)) {
				next();
				v &= factor();
			}
			return v;
		}

		boolean factor() {
			if ("(".equals(token)) {
				next();
				boolean v = or();
				next();	// ")"
				return v;
			}
			double field = n(row, token);
			next();
			String op = token;
			next();
			double value = Double.parseDouble(token);
			next();
			switch (op) {
			case "=": return field == value;
			case "!=": case "<>": return field != value;
			case ">": return field > value;
			case "<": return field < value;
			case ">=": return field >= value;
			default: return field <= value;
			}
		}
	}

	static JsonObject login(Req r) {
		JsonObject a = find("accounts", "phone", r.s("phone"));
		if (a == null) return fail("账号不存在");
		if (!s(a, "password").equalsIgnoreCase(r.s("password"))) return fail("密码错误");
		String sid = String.format("%016x%016x", RANDOM.nextLong(), RANDOM.nextLong());
		sessions.put(sid, s(a, "ids"));
		r.setCookie = COOKIE + "=" + sid + "; Path=/";
		JsonObject o = ok(), token = new JsonObject();
		token.addProperty("id", sid);
		token.addProperty("expire", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
		o.add("account", account(a));
		o.add("token", token);
		JsonObject st = find("stylists", "accountId", s(a, "ids"));
		if (st != null) o.add("stylist", barber(st));
		return o;
	}

	static JsonObject sendCode(String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		authCodes.put(phone, code);
		System.out.println("[stub server] auth code for " + phone + ": " + code);
		return ok();
	}

	static boolean useCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(authCodes.get(phone))) return false;
		authCodes.remove(phone);
		return true;
	}

	static boolean near(JsonObject stylist, Req r) {
		JsonObject salon = find("salons", "ids", s(stylist, "salonId"));
		return salon != null && (r.d("latitude") != 0 || r.d("longitude") != 0) && distanceKm(salon, r) <= 10;
	}

	/** Stylists passing the test, most praised first (all time, or in the last 7 days). */
	static List<JsonObject> popular(Predicate<JsonObject> test, boolean week) {
		String since = week ? weekAgo() : "";
		List<JsonObject> rows = where("stylists", test);
		rows.sort(Comparator.comparingInt((JsonObject st) -> praiseCount(s(st, "accountId"), since)).reversed());
		return rows;
	}

	static JsonObject popularPage(Req r, Predicate<JsonObject> test, boolean week) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject st : popular(test, week)) {
			JsonObject b = barber(st);
			JsonObject o = copy(b, "accountId", "nickname", "photo", "salon", "city", "salonId", "praiseNum", "commentNum", "roleid", "rank_score",
					"rank_id", "worksNum", "stylist_identify", "specialty");
			o.addProperty("area", b.get("county").getAsString());
			o.addProperty("city_sort", rows.size() + 1);
			if (week) o.addProperty("praiseNum", praiseCount(s(st, "accountId"), weekAgo()));
			o.add("workshair", array(newestWorks(w -> s(w, "accountId").equals(s(st, "accountId"))).stream().limit(3)
					.map(w -> work(w, r)).collect(Collectors.toList())));
			rows.add(o);
		}
		return page(rows, r, 10);
	}

	static JsonObject articles(Req r, int type) {
		List<JsonObject> rows = where("articles", a -> (int) n(a, "type") == type);
		rows.sort(Comparator.comparing((JsonObject a) -> s(a, "modifytime")).reversed());
		return page(rows.stream().map(a -> copy(a, "id", "title", "topimage")).collect(Collectors.toList()), r, 10);
	}

	/** Highlighted product comments of salons in the asked city. */
	static List<JsonObject> highlights(Req r) {
		String city = r.s("city_id");
		List<JsonObject> rows = where("product_comments", c -> n(c, "is_highlight") == 1
				&& s(find("salons", "ids", s(c, "salon_id")), "city_id").equals(city));
		rows.sort(Comparator.comparing((JsonObject c) -> s(c, "createtime")).reversed());
		return rows;
	}

	static JsonObject marrow(JsonObject c, Req r) {
		JsonObject o = c.deepCopy();
		JsonObject a = find("accounts", "ids", s(c, "account_id"));
		JsonObject salon = find("salons", "ids", s(c, "salon_id"));
		JsonObject st = find("stylists", "accountId", s(c, "stylist_account_id"));
		o.addProperty("account_name", s(a, "name"));
		o.addProperty("nickname", s(a, "name"));
		o.addProperty("account_photo", s(a, "photo"));
		o.addProperty("product_name", s(find("products", "ids", s(c, "product_id")), "product_name"));
		o.addProperty("salon_name", s(salon, "name") + s(salon, "branchName"));
		o.addProperty("salon_distance", (int) Math.round(distanceKm(salon, r) * 1000));
		o.addProperty("stylist_name", s(st, "nickname"));
		o.addProperty("stylist_photo", s(find("accounts", "ids", s(c, "stylist_account_id")), "photo"));
		o.addProperty("praisenum", st == null ? 0 : praiseCount(s(st, "accountId"), ""));
		o.addProperty("worksnum", worksOf(s(c, "stylist_account_id")).size());
		String me = r.account();
		o.addProperty("is_product_praise", where("comment_praises", p -> s(p, "comment_id").equals(s(c, "ids"))
				&& (me.isEmpty() ? s(p, "imei").equals(r.s("imei")) : s(p, "account_id").equals(me))).isEmpty() ? 0 : 1);
		o.add("replyList", StylistToolRoutes.replies(c));
		return o;
	}

	// ------------------------------------------------------------------ transport

	static void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
				serveFile(ex, path);
				return;
			}
			Req r = new Req();
			parseForm(ex.getRequestURI().getRawQuery(), r.p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			JsonObject reply;
			synchronized (StubServer.class) {
				if (type.toLowerCase().startsWith("multipart/")) parseMultipart(body, type, r.p);
				else parseForm(new String(body, StandardCharsets.UTF_8), r.p);
				r.session = cookie(ex.getRequestHeaders().getFirst("Cookie"));
				Handler h = handler(path);
				if (h == null) {
					send(ex, 404, "text/plain", ("no route for " + path).getBytes(StandardCharsets.UTF_8));
					return;
				}
				reply = h.handle(r);
			}
			if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
			send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Whatever prefix WEB_URL / WEB_URL_14 carry, the last two segments name module/path, or the last one a root path. */
	static Handler handler(String path) {
		String[] seg = path.replaceAll("/+$", "").split("/");
		if (seg.length >= 2) {
			Handler h = routes.get(seg[seg.length - 2] + "/" + seg[seg.length - 1]);
			if (h != null) return h;
		}
		return seg.length > 0 ? routes.get(seg[seg.length - 1]) : null;
	}

	/** GET: stored uploads and seed images by path (NGINX_URL + path, or DOWNLOAD_URL's "?ids=" + id), the update's apk, and the article web pages. */
	static void serveFile(HttpExchange ex, String path) throws IOException {
		Map<String, String> query = new HashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), query);
		JsonObject a = null;
		synchronized (StubServer.class) {
			if (query.containsKey("ids") && path.matches(".*/(getBeautifulHair|getStar|article/view)")) a = find("articles", "id", query.get("ids"));
			for (JsonObject x : table("articles")) {
				if (x.has("page") && path.endsWith("/" + s(x, "page"))) a = x;	// a page at its own path, such as coupon/couponRule
			}
		}
		if (a != null) {
			send(ex, 200, "text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + s(a, "title") + "</title></head><body><h3>"
					+ s(a, "title") + "</h3><p>" + s(a, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (query.containsKey("ids")) path = "/" + query.get("ids");
		byte[] data = null;
		String type = "image/png";
		synchronized (StubServer.class) {
			for (Map.Entry<String, byte[]> e : uploads.entrySet()) {
				if (path.endsWith("/" + e.getKey())) {
					data = e.getValue();
					type = e.getKey().matches(".*\\.jpe?g") ? "image/jpeg" : "image/png";
				}
			}
			for (String seed : seedImages) {
				if (data == null && path.endsWith("/" + seed)) data = placeholders.computeIfAbsent(seed, StubServer::placeholder);
			}
			if (data == null && path.endsWith("/" + s(obj("soft"), "url"))) {	// the update's apk: a placeholder that installs nothing
				data = ("stand-in apk " + path).getBytes(StandardCharsets.UTF_8);
				type = "application/vnd.android.package-archive";
			}
		}
		if (data == null) send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
		else send(ex, 200, type, "HEAD".equalsIgnoreCase(ex.getRequestMethod()) ? null : data);
	}

	/** A small solid-colour PNG standing in for a seed image that has no file. */
	static byte[] placeholder(String path) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
		}
		return png(img);
	}

	static byte[] png(BufferedImage img) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body == null ? -1 : body.length);
		if (body != null) ex.getResponseBody().write(body);
	}

	static String cookie(String header) {
		if (header == null) return null;
		for (String part : header.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
		}
		return null;
	}

	static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	/** multipart/form-data as AQuery writes it (boundary "*****", which RFC 2046 would not allow). File parts are stored as uploads. */
	static void parseMultipart(byte[] body, String contentType, Map<String, String> into) {
		String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1").trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);	// one char per byte, so offsets stay byte offsets
		String delim = "--" + boundary;
		int pos = text.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (text.startsWith("--", start)) break;
			int next = text.indexOf("\r\n" + delim, start);
			if (next < 0) break;
			String part = text.substring(start, next).replaceFirst("^\r\n", "");
			int split = part.indexOf("\r\n\r\n");
			if (split >= 0) {
				String headers = part.substring(0, split), content = part.substring(split + 4);
				String name = headers.replaceAll("(?is).*[^e]name=\"([^\"]*)\".*", "$1");
				String disposition = headers.toLowerCase();
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				if (disposition.contains("filename=")) {
					String fileName = headers.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1");
					String ext = fileName.toLowerCase().matches(".*\\.(jpe?g|png|gif)") ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
					String stored = "upload/" + (uploads.size() + 1) + "_" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + ext;
					uploads.put(stored, bytes);
					into.put(name, stored);
				} else {
					into.put(name, new String(bytes, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}
}
