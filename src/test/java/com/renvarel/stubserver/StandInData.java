package com.renvarel.stubserver;

import java.util.List;

import com.google.gson.JsonObject;

/** Test support: the rows the stand-in holds, not copies, so that a test can give it other data before the app asks. */
public final class StandInData {

	private StandInData() {
	}

	public static List<JsonObject> table(String name) {
		synchronized (StubServer.class) {
			return StubServer.table(name);
		}
	}
}
