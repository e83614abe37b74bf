/*
 * A photo entry that can point to a local file and can be marked as chosen.
 */
package com.renvarel.topvogue.model;

import java.io.File;
import java.io.Serializable;

public class Picture implements Serializable {
	private static final long serialVersionUID = 1L;
	public String photo;
	public String ids;
	public String createtime;
	public boolean local = false;// 判断是否是本地图片
	/**
	 * Marked transient, so the File is dropped when the object is serialized; only the other
	 * fields survive.
	 */
	public transient File localFile;

	public boolean choose = false;// 用来判断是否选中
}
