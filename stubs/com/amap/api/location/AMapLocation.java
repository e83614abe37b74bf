// Stand-in for the Amap location SDK (a device), written from this app's calls; not the vendor's code.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/**
 * Stand-in for the Amap location fix (no location service here): a Location with city, city code,
 * address and an error whose code is 0 when the fix is good.
 */
public class AMapLocation extends Location {

	private String city;
	private String cityCode;
	private String address;
	private AMapLocException exception = new AMapLocException(0, "success");

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	public void setAMapException(AMapLocException exception) {
		this.exception = exception;
	}
}
