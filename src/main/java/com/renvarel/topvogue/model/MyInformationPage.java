/*
 * Pairs a page of comment notices with a page of reply notices.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BasePageData;

public class MyInformationPage {
	public BasePageData<MyInformation> comment;
	public BasePageData<ReplyInformation> reply;
}
