package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * createTime and payTime are longs in milliseconds, as the 13-digit mock 1502111145000 suggests.
 * bindStatus stays a string, "0" unbound and "1" bound.
 */
public class BindOrderSearch implements Serializable{
/**
 * 支付宝支付明细 Number @Mock 15016.49 否
 */
public double alipayTotalPrice ;
/**
 * 绑定状态：0：未绑定、1：已绑定 String @Mock 0 是
 */
public String bindStatus ;
/**
 * 创建时间 Number @Mock 1502111145000 否
 */
public long createTime ;
/**
 * 商品图片 String @Mock http://taobao.com/330555.png 否
 */
public String itemImg ;
/**
 * 商品数量 String @Mock 2 否
 */
public String itemNum ;
/**
 * 商品标题 String @Mock 懒虫小子 否
 */
public String itemTitle ;
/**
 * 支付时间 Number @Mock 1502111145000 是
 */
public long payTime ;
/**
 * 媒体ID String @Mock 3419011 否
 */
public String pid ;
/**
 * 订单状态 String @Mock CREATED 否
 */
public String status ;
/**
 * 淘宝交易单号 String @Mock 1909090439034 否
 */
public String tradeId ;
 
}
