package com.renvarel.topvogue.model;

public class Wallet {
	/**
	wallet
	总钱都有 double
	createtime
	modifytime
	is_frozen
	
	ids
	salon_id
	account_id
	
	stylist
	is_stylist_frozen
	
	division	//	int	理发师分成（百分比）
	categoryList	//	now	菜单
	name	//	string	[分类名称包含列表类名]
	state	//	int	显示：1  不显示：0
	area	//	area	列表页面类名
	list	//	List<product_comment>列表实体
	 */
	
	public String ids;
	public String account_id;
	public double total_amount;
	/**
	 * Per the salon wallet note, 1 means frozen and 0 means not frozen.
	 */
	public int is_frozen;
	public String createtime;
	public String modifytime;
	public String salon_id;
}
