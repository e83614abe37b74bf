package com.renvarel.topvogue.model.tdcurl;

/**
 * 分享实现的数据
 */
public class ShareObject {
	/**
	 * 分享的图片的url， 本地的或者网络的image url都可以
	 */
	public String image_url = "";

	/**
	 * 分享的链接
	 */
	public String url = "";

	/**
	 * 分享出去的内容和短信的内容
	 */
	public String content = "";

	/**
	 * 邮件分享的标题
	 */
	public String title = "";
}
