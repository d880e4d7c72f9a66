/*
 * Holds the order status returned by a payment-result poll.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class PollingOrderResultModel implements Serializable {
    public String status;

}
