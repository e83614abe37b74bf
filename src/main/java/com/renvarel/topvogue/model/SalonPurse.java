package com.renvarel.topvogue.model;

import com.renvarel.topvogue.entity.response.BaseData;

/**
 * wallet and record have no default, so either may be null.
 */
public class SalonPurse extends BaseData {
	/**
	salon	//	salon_wallet	门店钱包表
	total_amount	//	decimal	钱包总金额(元)
	createtime	//	datetime	创建时间
	modifytime	//	datetime	修改时间
	is_frozen	//	byte	0:未冻结  1:已冻结
	id	//	int	主键
	salon_id	//	int	门店id
	record	//	salon_record	门店流水
	rorder	//	product_order	产品订单
	total_cash	//	decimal	订单总价
	child_cash	//	decimal	分成给子账号
	stype	//	byte	订单类型  1:商家消耗罚款 2:商家余额提现 3:商家消耗优惠 4:商家消耗奖励
	pager	//	pagebean	流水页面
	totalRow	//	int	总条数
	pageNumber	//	int	第几页
	pageSize	//	int	页面条数
	totalPage	//	int	共几页
	list	//	List<rcorder<product_order,salon_record>>	流水列表
	
	*/
	public Wallet wallet;
	/**
	 * The flow-record page is held with SalonOrder entries.
	 */
	public SalonRecordsPage record;
}
