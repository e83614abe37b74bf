package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

public class SaveComment extends BaseData {
	/**
	/home/productcomment/saveComment.jsp	
	//	get/post	保存评价
	参数名	类型	描述
	management_id	int	管理员ID
	account_id	int	会员ID
	salon_id	int	门店ID
	salon_score	decimal	[商家打分]
	product_score	decimal	商家（产品）打分
	is_product_praise	tinyint	表示这一次评论是否支持产品
	content	char	评论内容
	parent_id	int	默认0，回复键
	is_highlight	tinyint	是否为精彩评语 0:默认  1:精彩评语
	is_anonymous	tinyint	是否匿名评论
	order_product_id	long	订单表（消费记录表）订单产品id主键
	order_id	long	订单表（消费记录表）订单id
	product_id	int	产品id
	property	char	属性
	photoList	List<object>	List封装一个对象（path存放的是图片全路径）
	返回值	
	status	int	1是成功，0是失败
	error	String	错误信息
	ids	String	主键
	parentId	String	副键	
	**/
	public String parentId;

	/**
	 * ids and parentId hold the keys returned after saving. The request parameters in the note are
	 * not fields here.
	 */
	public String ids;
}
