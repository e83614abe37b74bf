/*
 * Serializable place pick with coordinates, name and district, without an explicit
 * serialVersionUID.
 */
package com.renvarel.topvogue.model;

import java.io.Serializable;

public class AddressResult implements Serializable {
	public double latitude;
	public double longitude;
	public String name;
	public String district;
}
