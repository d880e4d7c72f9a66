package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

/**
 * exchangeAlreadyNum is typed Object, so check its runtime type before use. once, topVip and
 * purchase are primitives that default to false, and amounts mix plain strings with Amount
 * objects.
 */
public class GoodsDetailsModel implements Serializable {
    /*商品id*/
    public String productId;
    /*商品类型  N 普通商品  M 慢生活商品  Y 元气商品*/
    public String type;
    /*兑换说明*/
    public String exchangeMemo;
    /*所需积分 */
    public String yxbAmount;
    /*兑换次数 */
    public Object exchangeAlreadyNum;
    /*运费  普通商品*/
    public String flashExpressFee;
    /*头部详情地址*/
    public List<String> imageHead;
    /*详情集合*/
    public List<LocalGoodsDetailsInfo> detailInfos;
    /*是否需要绑定爱滴 true 需要绑定 false 不需要绑定*/
    public boolean once;
    /*会员返现金额 普通商品*/
    public String memberCommissionAmt;
    /*实际售卖价格 普通商品*/
    public String actualSalePrice;
    /* YXB熊豆 佣金熊豆 普通商品*/
    public String beanCommission;
    /*标准价 元气商品*/
    public Amount miniAmount;
    /*实际支付的价格 普通商品*/
    public Amount userPayAmount;
    /*返利金额 普通商品*/
    public String commissionAmt;
    /*总库存 元气商品*/
    public String inventoryNum;
    /*YXB熊豆 普通商品会员返利佣金熊*/
    public String memberBeanCommission;
    /*兑换名称*/
    public String exchangeName;

    /*原价*/
    public String exchangeOldPrice;

    /*是否提示升级VIP*/
    public boolean topVip;

    /**
     *  false   未兑换或者已兑换到期   true 已经兑换可以查看虚拟码
     */
    public boolean purchase;

}
