package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * Prices, commissions and ratios arrive as strings and must be parsed before arithmetic. Only
 * salesVolume is an int and topVip a boolean, which default to 0 and false when absent.
 */
public class CollectionListInfo implements Serializable  {

    /**
     * afterPrice : 0.01
     * commission : 10
     * couponAmount : 0.00
     * couponId : 43912475000
     * favoritesId : 12
     * incomeRatio : 0.2
     * memberCommission : 2
     * platformCode : YXB
     * price : 0.01
     * relId : 560070616682
     * salesVolume : 0
     * sellerType : C
     * source : N
     * status : 1
     * targetId : 560070616682
     * type:N
     * topVip:boolean
     * beanCommission : YXB熊豆
     * memberBeanCommission : YXB熊豆
     */

    public String afterPrice;
    public String clickUrl;
    public String commission;
    public String couponAmount;
    public String couponClickUrl;
    public String couponId;
    public String favoritesId;
    public String imageUrl;
    public String incomeRatio;
    public String memberCommission;
    public String name;
    public String platformCode;
    public String price;
    public String relId;
    public int salesVolume;
    public String sellerType;
    public String source;
    public String status;
    public String targetId;
    public String ownerId;
    public boolean topVip;
    public String type;
    public String beanCommission;
    public String memberBeanCommission;
}
