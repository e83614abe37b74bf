package com.renvarel.topvogue.model;

/**
 * ids is held as a string here, though the note lists it as int.
 */
public class ProjectDescriptionPhoto {
	/**
	ids	//	int	主键
	path	//	string	图片地址
	**/
	public String ids = "";
	public String path = "";
}
