package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * 支付成功的广播
 */
public class PaySuccessNotificationEvent implements Serializable {
}
