/*
 * An image path with a flag marking it as the cover.
 */
package com.renvarel.topvogue.model;

public class SelectImage {
	public String path;
	public boolean isCover;

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof SelectImage)) {
			return false;
		}
		// Only path is compared, so two entries that differ only in isCover are equal.
		if (((SelectImage) o).path.equals(path)) {
			return true;
		}
		return false;
	}
}
