/*
 * Holds the membership renewal details and the user's profile fields for the membership screen.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * 会员续费的查询
 */
public class MemberModel implements Serializable {
    /**
     * 商品id 。
     */
    public String goodsId;
    /**
     * 会员未过期的，点击无效。
     */
    public boolean topVip;
    /**
     * 0-无效 1-已过期
     */
    public String effectiveStatus;
    /**
     * 原价。
     */
    public String linePrice;
    /**
     * The profile and price fields below are kept as strings, so prices such as goodsPrice must be
     * parsed before any arithmetic.
     */
    public String headImage;
    public String rankName;
    /**
     * 过期时间。
     */
    public String effectiveTime;
    public String rankLogo;
    public String pid;
    public String nickName;
    public String goodsPrice;
    /**
     * 是否已购买,false-未购买 true-已购买
     */
    public boolean purchase;
}
