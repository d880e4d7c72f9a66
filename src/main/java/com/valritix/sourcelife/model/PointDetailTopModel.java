/*
 * Holds the header figures for the points detail screen and an exchange rate.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class PointDetailTopModel implements Serializable {
    public Amount accountAmount;
    public Amount settleAmount;
    public Amount preSettleAmount;
    /**
     * The exchange rate is kept as a string, so it must be parsed before any arithmetic.
     */
    public String exchangeRate;
}
