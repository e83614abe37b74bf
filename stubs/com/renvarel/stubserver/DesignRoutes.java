/*
 * Part of the stand-in for the app's backend server (see StubServer), not the real service: the hair-design routes.
 * Saved design pictures (saveDesignHair, getDesignPics, deleteDesignPic) and the stylists recommended for a tried hair
 * style (stylist/getPageRecommendStylist): those whose works have the style's hair length and suit its sex.
 */
package com.renvarel.stubserver;

import static com.renvarel.stubserver.StubServer.*;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class DesignRoutes {

	private DesignRoutes() {
	}

	static void routes() {
		route("saveDesignHair", r -> {
			if (find("accounts", "ids", r.s("pic.accountId")) == null) return fail("账号不存在");
			if (r.s("pic.photo").isEmpty()) return fail("请上传图片");
			JsonObject pic = new JsonObject();
			pic.addProperty("ids", nextId("design_pics", "ids"));
			pic.addProperty("accountId", r.s("pic.accountId"));
			pic.addProperty("photo", r.s("pic.photo"));
			pic.addProperty("hairId", r.s("pic.hairId"));
			pic.addProperty("hue", r.s("pic.hue"));
			pic.addProperty("createtime", now());
			table("design_pics").add(pic);
			JsonObject o = ok();
			o.addProperty("ids", s(pic, "ids"));
			return o;
		});
		route("getDesignPics", r -> {
			JsonObject account = find("accounts", "phone", r.s("phone"));
			if (account == null) return fail("账号不存在");
			List<JsonObject> pics = where("design_pics", p -> s(p, "accountId").equals(s(account, "ids")));
			pics.sort(Comparator.comparingDouble((JsonObject p) -> n(p, "ids")).reversed());
			JsonObject o = ok();
			o.add("pics", array(pics.stream().map(p -> copy(p, "photo", "ids", "createtime")).collect(Collectors.toList())));
			return o;
		});
		route("deleteDesignPic", r -> {
			List<String> ids = Arrays.asList(r.s("ids").split(","));
			String me = r.account();
			List<JsonObject> mine = where("design_pics", p -> ids.contains(s(p, "ids")) && s(p, "accountId").equals(me));
			if (me.isEmpty() || mine.size() != ids.size()) return fail("图片不存在");
			table("design_pics").removeAll(mine);
			return ok();
		});
		route("stylist/getPageRecommendStylist", r -> {
			JsonObject hair = find("hairs", "ids", r.s("ids"));
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject st : popular(st -> hair != null, false)) {
				List<JsonObject> works = newestWorks(w -> s(w, "accountId").equals(s(st, "accountId")) && s(w, "hair_length").equals(s(hair, "hair_length"))
						&& (s(hair, "h_sex").equals("3") || s(w, "h_sex").equals(s(hair, "h_sex"))));
				if (works.isEmpty()) continue;
				JsonObject o = barber(st);
				o.addProperty("works_hairId", s(works.get(0), "ids"));
				o.addProperty("works_hair_photo", cover(works.get(0)));
				rows.add(o);
			}
			return page(rows, r, 10);
		});
	}
}
