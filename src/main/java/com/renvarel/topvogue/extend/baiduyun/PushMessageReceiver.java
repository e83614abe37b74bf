package com.renvarel.topvogue.extend.baiduyun;

/**
 * Count of push messages received and not yet opened.
 */
public class PushMessageReceiver {
	private static int messageNum = 0;

	/**
	 * 清零未读推送数
	 */
	public static synchronized void resetMessageNum() {
		messageNum = 0;
	}
}
