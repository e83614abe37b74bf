/*
 * Part of the stand-in for the app's backend server (see StubServer), not the real service: the reads of the older
 * screens that the current screens no longer start (ManageDiscountActivity, SalonEnvActivity): a salon's discounts
 * and its environment photos, newest first.
 */
package com.renvarel.stubserver;

import static com.renvarel.stubserver.StubServer.*;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class LegacyRoutes {

	private LegacyRoutes() {
	}

	static void routes() {
		route("salon/getPageDiscountBySalonId", r -> {
			List<JsonObject> rows = newestOfSalon("discounts", "createtime", r.s("salonId"));
			JsonObject salon = find("salons", "ids", r.s("salonId"));
			rows.replaceAll(d -> {
				JsonObject o = d.deepCopy();
				o.addProperty("salonName", s(salon, "name") + s(salon, "branchName"));
				return o;
			});
			return page(rows, r, 10);
		});
		route("salon/getPageSalonPhotoBySalonId", r -> page(newestOfSalon("salon_photos", "createTime", r.s("salonId")), r, 10));
	}

	static List<JsonObject> newestOfSalon(String table, String time, String salonId) {
		List<JsonObject> rows = where(table, x -> s(x, "salonId").equals(salonId));
		rows.sort(Comparator.comparing((JsonObject x) -> s(x, time)).reversed());
		return rows;
	}
}
