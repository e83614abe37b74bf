package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BasePageData;

/**
 * Only fixes the BasePageData element type to ServiceComment. Per the note, parent_id defaults to
 * 0 and scores are decimals, held as float in ServiceComment.
 */
public class ServiceCommentPage extends BasePageData<ServiceComment> {

/**
productComment	//	product_comment	订单（产品）评论表
content	//	String	评论内容
account_id	//	int	会员ID
is_anonymous	//	tinyint	是否匿名评论
createtime	//	datetime	生成时间
modifytime	//	datetime	修改时间
order_id	//	long	订单表（消费记录表）订单id
is_product_praise	//	tinyint	表示这一次评论是否支持产品
order_product_id	//	long	订单表（消费记录表）订单产品id主键
product_id	//	int	产品id
parent_id	//	int	默认0，回复键
is_highlight	//	tinyint	是否为精彩评语 0:默认  1:精彩评语
product_score	//	decimal	商家（产品）打分
salon_score	//	decimal	[商家打分]
salon_id	//	int	门店ID
management_id	//	int	管理员ID
photoList	//	List<map>	List封装一个对象，path存放的是图片全路径
salon_comment	//	string	回复内容string
account_name	//	string	会员名称
account_phone	//	String	会员手机号
account_photo	//	string	会员头像
nickname	//	string	管理员名称
	
商城评价
公里（能提供三个打分项，不需要小数点两位）
stylist_account_id	//	int	发型师ID
product_score	//	decimal	商家（产品）打分
salon_score	//	decimal	[商家打分]
content	//	spring	评价内容
account_id	//	int	会员ID
salon_id	//	int	门店ID
is_anonymous	//	int	是否匿名评论
order_id	//	int	订单产品id
product_id	//	int	产品id
order_product_id	//	int	订单产品id主键
is_product_praise	//	int	以及产品是否值得推荐0和1
was_product_praise	//	int	以前产品是否值得推荐0或1
photoList	//	List<object>	List封装一个对象（path存放的是图片全路径）
	**/
}
