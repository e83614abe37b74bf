/*
 * Holds a location fix together with its city details. clone and unite copy all eight fields,
 * while equals compares only the coordinates.
 */
package com.renvarel.topvogue.model;

/**
 * @ClassName: LbsInfo
 * @Description: 百度位置相关信息
 */
public class LbsInfo implements Cloneable {
	public int cityId;// 服务器的城市id
	public String cityCode;// 百度城市代码
	public String cityName;// 城市名称
	public String address;// 遥远标注的地址

	public double longitude;// 经度
	public double latitude;// 纬度

	public boolean isO2O = false;// 是否是O2O城市

	public boolean isSuccess = false;//位置信息是否获取正常

	public LbsInfo() {
	}

	public LbsInfo(int cityId, String cityName) {
		this.cityId = cityId;
		this.cityName = cityName;
	}

	@Override
	public LbsInfo clone() {
		// A fresh instance is filled through unite, so clone copies exactly the fields that unite
		// copies.
		LbsInfo cloneObj = new LbsInfo();
		this.unite(cloneObj);
		return cloneObj;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (this == o) {
			return true;
		}
		boolean ret = false;
		LbsInfo info = (LbsInfo) o;
		// Only longitude and latitude decide equality, so two infos at the same point with
		// different city data are equal.
		if (this.longitude == info.longitude && this.latitude == info.latitude) {
			ret = true;
		}
		return ret;
	}

	@Override
	public String toString() {
		return "LbsInfo [cityId=" + cityId + ", cityCode=" + cityCode + ", cityName=" + cityName + ", address=" + address
				+ ", longitude=" + longitude + ", latitude=" + latitude + ", isO2O=" + isO2O + ", isSuccess=" + isSuccess
				+ "]";
	}

	/**
	 * Copies from this object into the argument, not the reverse; string fields end up shared by
	 * reference.
	 */
	public void unite(LbsInfo info) {
		info.cityId = this.cityId;
		info.cityCode = this.cityCode;
		info.cityName = this.cityName;
		info.address = this.address;
		info.longitude = this.longitude;
		info.latitude = this.latitude;
		info.isO2O = this.isO2O;
		info.isSuccess = this.isSuccess;
	}
}
