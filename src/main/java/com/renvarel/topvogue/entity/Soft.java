package com.renvarel.topvogue.entity;

public class Soft {

	// json
	public String ids;
	public String name; // 版本名称
	public String version; // 版本号
	/**
	 * Integer counterpart of the version string. Comparing strings would misorder values like 10
	 * and 9.
	 */
	public int versionvalue; // 版本值
	public String modifytime;
	public int status; // 状态    0(关闭)  1(开启)
	public String url; // url地址
	public int force; // 是否强制升级   0(否)  1(是)
	public String soft; // 版本描述
	public String createtime;
	public int type;
	
}
