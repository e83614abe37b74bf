/*
 * Holds one hairstyle's image paths and face-positioning points, and turns server JSON arrays into
 * lists of them. Each of the three factory methods walks the array, reads fixed keys from each
 * object, builds a HairInfo and sets isFun. An entry that fails to read is logged and skipped, so
 * the returned list can be shorter than the input, and it is empty for an empty array.
 */
package com.renvarel.topvogue.model;

import android.graphics.Point;

import com.renvarel.common.util.Log4Trace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HairInfo {

	// 0 标准 1 暖色 2黑发 3冷色
	public static final int COLOR_WARM = 1; // 暖色
	public static final int COLOR_BLACK = 2; // 黑发
	public static final int COLOR_COOL = 3; // 冷色

	public String id; // ids
	public String zmImgPath; // 正面证面照
	public String blackImgPath; // 黑发图地址
	public String fsdImgPath; // 冷、暖色调图地址
	public String thumbImgPath;// 缩略图地址
	/**
	 * Filled only by parsing the m_pos string; it stays null when the id-only constructor is used.
	 */
	public Point[] mMPoints; // x,y 脸型定位

	/**
	 * Set true only by createFunHairList; the other two factories set it false.
	 */
	public boolean isFun = false;

	public int length;
	public int roll;
	public int weight;
	public int fringe;
	public int divide;

	public HairInfo(String id) {
		this.id = id;
	}

	public HairInfo(String id, String zmImg, String thumb, String mPoint) {
		this.id = id;
		this.zmImgPath = zmImg;
		this.thumbImgPath = thumb;
		try {
			// mPoint is a comma-separated list of x/y pairs, e.g. "10/20,30/40" gives Points
			// (10,20) and (30,40). Any failure is swallowed: a null mPoint leaves mMPoints null,
			// and a bad pair leaves its slot and every later slot null, because the array is
			// allocated before the loop.
			String[] points = mPoint.split(",");
			mMPoints = new Point[points.length];
			for (int i = 0; i < mMPoints.length; i++) {
				String point = points[i];
				String[] items = point.split("/");
				Point p = new Point(Integer.valueOf(items[0]),
						Integer.valueOf(items[1]));
				mMPoints[i] = p;
			}
		} catch (Exception e) {
		}
	}

	public HairInfo(String id, String zmImg, String black, String fsd,
			String thumb, String mPoint) {
		this.id = id;
		this.zmImgPath = zmImg;
		this.blackImgPath = black;
		this.fsdImgPath = fsd;
		this.thumbImgPath = thumb;
		// Same parsing and the same failure behaviour as the four-argument constructor.
		try {
			String[] points = mPoint.split(",");
			mMPoints = new Point[points.length];
			for (int i = 0; i < mMPoints.length; i++) {
				String point = points[i];
				String[] items = point.split("/");
				Point p = new Point(Integer.valueOf(items[0]),
						Integer.valueOf(items[1]));
				mMPoints[i] = p;
			}
		} catch (Exception e) {
		}
	}

	public static ArrayList<HairInfo> create(JSONArray resultOrder) {
		String id, zmImg, black, fsd, thumb, mPoints;
		JSONObject order;
		ArrayList<HairInfo> list = new ArrayList<HairInfo>();
		for (int i = 0; i < resultOrder.length(); i++) {
			try {
				order = resultOrder.getJSONObject(i);
				// getString throws when a key is missing, so an object lacking any of these six
				// keys is dropped from the list.
				id = order.getString("ids");
				zmImg = order.getString("zm_image");
				black = order.getString("black_image");
				fsd = order.getString("fsd_image");
				thumb = order.getString("thumb_img");
				mPoints = order.getString("m_pos");
				HairInfo hairInfo = new HairInfo(id, zmImg, black, fsd, thumb,
						mPoints);
				hairInfo.isFun = false;
				list.add(hairInfo);
			} catch (Exception e) {
				Log4Trace.e(e);
			}
		}
		return list;
	}

	public static ArrayList<HairInfo> createFunHairList(JSONArray resultOrder) {
		String id, zmImg, thumb, mPoints;
		JSONObject order;
		ArrayList<HairInfo> list = new ArrayList<HairInfo>();
		for (int i = 0; i < resultOrder.length(); i++) {
			try {
				order = resultOrder.getJSONObject(i);
				id = order.getString("ids");
				// The hair_image value goes into zmImgPath; the black and tone image paths stay
				// null.
				zmImg = order.getString("hair_image");
				thumb = order.getString("thumb_img");
				mPoints = order.getString("m_pos");
				HairInfo hairInfo = new HairInfo(id, zmImg, thumb, mPoints);
				hairInfo.isFun = true;
				list.add(hairInfo);
			} catch (Exception e) {
				Log4Trace.e(e);
			}
		}
		return list;
	}

	/**
	 * Reads the same keys as createFunHairList and differs only in leaving isFun false.
	 */
	public static ArrayList<HairInfo> createSpringHairList(JSONArray resultOrder) {
		String id, zmImg, thumb, mPoints;
		JSONObject order;
		ArrayList<HairInfo> list = new ArrayList<HairInfo>();
		for (int i = 0; i < resultOrder.length(); i++) {
			try {
				order = resultOrder.getJSONObject(i);
				id = order.getString("ids");
				zmImg = order.getString("hair_image");
				thumb = order.getString("thumb_img");
				mPoints = order.getString("m_pos");
				HairInfo hairInfo = new HairInfo(id, zmImg, thumb, mPoints);
				hairInfo.isFun = false;
				list.add(hairInfo);
			} catch (Exception e) {
				Log4Trace.e(e);
			}
		}
		return list;
	}

}
