package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 详情界面
 */
public class ProductDetailModel implements Serializable {

    public String sellerId; // 商品所属卖家id
    public String afterPrice; //商品售价。
    public String commission; //佣金收益 普通用户返给普通用户no_tb_rank_id
    public String cid; //
    public String categoryId;
    public String couponClickUrl; //
    public String clickUrl;
    public String reservePrice; //商品原价， 如pid存在 返回前加密
    public String sellerType; // 店家类型B店-淘宝，C店-天猫

    public String couponEndTime; //优惠券结束时间
    public String couponAmount; //优惠券面额
    public String couponStartTime; //优惠券开始时间
    public String goodsId; //商品id taobaoPromoId

    public String goodsName; //商品名称
    public String imgUrl; //商品展示图片（小图）
    public String discountPrice;
    public String discountPriceWap; //无线折扣价（选填）
    public String memberBeanCommission; //vip乐豆收益(优质商品中没有此字段) 联盟邀请会员乐豆
    public String memberCommission; //VIP收益 VIP以上会员得到的收益
    /**
     * The type codes are strings, so compare against "1" to "5" as text.
     */
    public String type; //商品类型 （1-普通；2：平台；3：抽奖；4：自定义；5：精英 ）
    public String beanCommission; //乐豆期权（选填）
    public String incomeRatio; //收益比例

    public String goodsUrl; //外链地址（如有，请求全网高佣时通常有此字段）
    /**
     * Stays null, not empty, when never assigned.
     */
    public List<String> images; //商品详情页内需要展示出来的图片，需使用此批量输出
    public String provcity;
    public String promoCommission; //推广收益
    /**
     * purchase is a string here, while MemberModel.purchase is a boolean, so compare it as text.
     */
    public String purchase; //是否已购买，详见文档说明，未购买的话点击购买按钮会弹出购买弹窗
    public String sellerName; //卖家昵称
    public String sellerImgUrl; //卖家 商家Logo，如查不到则非天猫，或爬虫覆盖未完全，正常使用即可
    public boolean topVip;//是否顶级会员
    public String taobaoPromoId;
    public String tkStatus;
    public String extInfo;
    /**
     * favoritesStatus and topVip are booleans and default to false when unset.
     */
    public boolean favoritesStatus;
    public String adzoneId;

    // 优惠券结束时间
    public String eventEndTime;
    // 优惠券开始时间
    public String eventStartTime;
    // 优惠券总数量
    public String couponTotalCount;
    // 优惠券剩余数量
    public String couponRemainCount;
    // 优惠券规则链接
    public String couponInfo;

    // 近7日内销量
    public int salesVolume;
    // 供应商渠道
    public String supplierChannel;

}
