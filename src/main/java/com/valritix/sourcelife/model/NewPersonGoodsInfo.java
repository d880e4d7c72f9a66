package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * Shares most fields with GoodsListInfo and adds allowance, purchased and the tlj fields. Booleans
 * default to false and salesVolume to 0. The tlj counts and amounts are strings.
 */
public class NewPersonGoodsInfo implements Serializable {

	// 商品id
	public String goodsId;

	// 商品名称
	public String goodsName;

	// 分类ID
	public String categoryId;

	// 店铺类型
	public String sellerType;

	// 店铺名称
	public String shopTitle;

	// 商品主图
	public String imgUrl;

	// 折扣价(无线端)
	public String discountPriceWap;

	// 佣金收益(省钱/赚钱)
	public String commission;

	// 商家编号
	public String cid;

	// 优惠券ID
	public String couponId;

	// 优惠券面额
	public String couponAmount;

	// 平台代码
	public String platformCode;

	// 带券领取联盟地址
	public String couponClickUrl;

	// 淘宝客不带券链接
	public String clickUrl;

	// 联盟会员收益
	public String memberBeanCommission;

	// VIP收益
	public String memberCommission;

	// 近日销量
	public int salesVolume;

	//供应链渠道
	public String supplierChannel;


	//优惠券售价
	public String afterPrice;

	// 收益比例
	public String incomeRatio;
	//优惠券售价
	public String amount;

	//原价
	public String reservePrice;
	
	//是否获得补贴
	public boolean allowance;

	// 乐豆期权一级
	public String beanCommission;
	
	// 是否购买
	public boolean purchased;
	
	//零元购商品库存
	public String  tljDrawNum;
	
	//零元购抽奖URL
	public String  tljUrl;
	
	//零元购抽奖商品无券售价
	public String  tljAmount;
	
	//零元购抽奖商品优惠券金额
	public String  tljTotalNum;
	
}
