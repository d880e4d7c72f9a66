package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

public class ExchangeListModel implements Serializable{

    /**
     * amount : 数据域对象 积分数
     * asset : 普通商品 标准价
     * beanCommission : 普通商品 佣金熊豆
     * commissionAmt : 普通商品
     * covers : 封面数组
     * exchangeAlreadyNum : 可兑换的份数
     * exchangeTotalNum : 可兑换的总份数
     * giveMember : 是否赠送vip  1 是  2 否
     * goodsId : 商品编号
     * goodsName : 商品名称
     * markePrice : 普通商品
     * memberBeanCommission : 普通商品 佣金熊豆
     * memberCommissionAmt : 普通商品
     * type : 商品类型  N 普通商品  1.VIP会员虚拟商品  M 慢生活商品
     * giveMember:1赠送vip 2不赠送
     * "markePrice": 市场指导价
     * -"asset": 普通商品 标准价
     * -"amount": 数据域对象 积分精度
     * -"covers":封面数组
     * exchangeAlreadyNum：可兑换的份数
     * "exchangeTotalNum":可兑换的总份数
     */
    public String amount;
    /**
     * asset is a nested Amount object, unlike the plain string amount, so check asset for null
     * before reading asset.amount.
     */
    public Amount asset;
    public String beanCommission;
    public String commissionAmt;
    public List<String> covers;
    /**
     * Both exchange counts are strings and need parsing before any arithmetic or comparison.
     */
    public String exchangeAlreadyNum;
    public String exchangeTotalNum;
    public String giveMember;
    public String goodsId;
    public String goodsName;
    public String markePrice;
    public String memberBeanCommission;
    public String memberCommissionAmt;
    public String type;


}
