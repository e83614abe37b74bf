// Stand-in for the Amap search SDK (place search), written from this app's calls; not the vendor's code.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Stand-in for the Amap place search (no search service here). It searches the small list of
 * places in stubs/poi.tsv (path from the system property amap.poifile; also looked up as the
 * classpath resource /poi.tsv): a place matches when its name or address contains the keyword and
 * its city matches the query city (name with or without 市, or city code; an empty city matches
 * all). Results are paged by setPageSize/setPageNum (page 0 is the first) and delivered with
 * onPoiSearched(result, 0), posted on the main thread.
 */
public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		private final String keyword;
		private final String category;
		private final String city;
		private int pageSize = 20;
		private int pageNum = 0;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final PoiResult result = new PoiResult(search(query));
		final OnPoiSearchListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onPoiSearched(result, 0);
			}
		});
	}

	private static ArrayList<PoiItem> search(Query q) {
		ArrayList<PoiItem> matches = new ArrayList<PoiItem>();
		String keyword = q.keyword == null ? "" : q.keyword.trim();
		// columns: city, city code, name, address, latitude, longitude
		for (String[] f : readPlaces()) {
			if (f.length < 6 || !cityMatches(q.city, f[0], f[1])) {
				continue;
			}
			if (keyword.length() > 0 && !f[2].contains(keyword) && !f[3].contains(keyword)) {
				continue;
			}
			try {
				matches.add(new PoiItem(new LatLonPoint(Double.parseDouble(f[4]), Double.parseDouble(f[5])), f[2], f[3]));
			} catch (NumberFormatException e) {
				// a bad line is skipped
			}
		}
		ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		int size = q.pageSize > 0 ? q.pageSize : 20;
		int from = Math.max(q.pageNum, 0) * size;
		for (int i = from; i < matches.size() && i < from + size; i++) {
			page.add(matches.get(i));
		}
		return page;
	}

	private static boolean cityMatches(String wanted, String city, String cityCode) {
		if (wanted == null || wanted.trim().length() == 0) {
			return true;
		}
		String w = stripCity(wanted.trim());
		return w.equals(stripCity(city)) || w.equals(cityCode);
	}

	private static String stripCity(String name) {
		return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
	}

	private static ArrayList<String[]> readPlaces() {
		ArrayList<String[]> places = new ArrayList<String[]>();
		InputStream in = null;
		try {
			File file = new File(System.getProperty("amap.poifile", "stubs/poi.tsv"));
			in = file.isFile() ? new FileInputStream(file) : PoiSearch.class.getResourceAsStream("/poi.tsv");
			if (in == null) {
				return places;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() > 0 && !line.startsWith("#")) {
					places.add(line.split("\t"));
				}
			}
		} catch (IOException e) {
			// no places
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return places;
	}
}
