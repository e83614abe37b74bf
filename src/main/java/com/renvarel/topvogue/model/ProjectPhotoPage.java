/*
 * Response payload on BaseData carrying a list of project photos.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

import java.util.ArrayList;

public class ProjectPhotoPage extends BaseData {
	public ArrayList<ProjectPhoto> photoList;
}
