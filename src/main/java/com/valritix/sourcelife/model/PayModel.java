/*
 * Holds the order information string needed to start an Alipay payment.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class PayModel implements Serializable {
    // 支付宝下单所需的订单信息
    public String aliPayOrderInfo;
}
