/*
 * Holds the trade number produced when an order is placed, for the payment steps that follow.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * 下单--》支付--》调接口--》支付结果
 */
public class PlaceOrderModel implements Serializable {
    public String tradeNo;
}
