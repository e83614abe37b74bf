/*
 * Response listing the avatars of users who liked an item; the list starts empty, not null.
 */
package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

import java.util.ArrayList;

public class PraiseAccountRes extends BaseData {
	public ArrayList<AccountPhotoInfo> account_for_praise = new ArrayList<AccountPhotoInfo>();// 点赞的用户头像信息列表
}
