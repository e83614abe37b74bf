/*
 * Common read-only view of a received comment or reply, implemented by MyInformation.
 */
package com.renvarel.topvogue.model;

public interface Information {
	public boolean isReply();

	public String getContent();

	public String getPhoto();

	public String getNickName();

	public String getHeadPhoto();

	public String getReceiveTime();

	public String getLinkKey();
}
