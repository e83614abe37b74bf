/*
 * One stylist interview entry with a numeric id, title, url, image path and a separate
 * interview_url.
 */
package com.renvarel.topvogue.model;

public class StylistInterview {
	/*interview_url
	`stylist_interview`.ids,
    stylist_interview.title,
    `stylist_interview`.url,
    stylist_interview.path*/
	public int ids;
	public String title;
	public String url;
	public String path;
	public String interview_url;
}
