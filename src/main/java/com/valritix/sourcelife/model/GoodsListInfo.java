package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * List item for one product. Prices, ratios and commissions are strings, while salesVolume is an
 * int, so an unset salesVolume reads as 0 and an unset string reads as null.
 */
public class GoodsListInfo implements Serializable {
    //商品id
    public String goodsId;
    //商品名称
    public String goodsName;
    // 分类ID
    public String categoryId;
    //宝贝类型（B店-淘宝，C店-天猫）
    public String sellerType;
    //店铺名称
    public String shopTitle;
    //商品展示图片（小图）
    public String imgUrl;
    //宝贝无线价格
    public String discountPriceWap;
    //收入比例（%）
    public String incomeRatio;
    //佣金收益 普通用户返给普通用户no_tb_rank_id
    public String commission;
    //交易类目
    public String cid;
    //优惠券id
    public String couponId;
    //优惠券面额
    public String couponAmount;
    //平台编码 1-淘宝 2-拼多多
    public String platformCode;
    //淘宝客链接
    public String couponClickUrl;
    //淘宝无券链接
    public String clickUrl;
    // 联盟邀请会员一级
    public String memberBeanCommission;
    // VIP以上会员一级
    public String memberCommission;
    // 近日销量
    public int salesVolume;
    // 供应链渠道
    public String supplierChannel;
    //优惠券售价
    public String amount;
    //优惠券售价
    public String afterPrice;
    //原价
    public String reservePrice;
    //自定义字段
    // 乐豆期权一级
    public String beanCommission;
}
