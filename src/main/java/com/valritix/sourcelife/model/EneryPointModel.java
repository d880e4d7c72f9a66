/*
 * Serializable set of string amounts: consume, exchange and issue totals, their remainders, the
 * user's own figures, plus an address.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class EneryPointModel implements Serializable{
    /**
     * consumeAmount : 100
     * consumeRemainAmount : 100
     * exchangeRemainAmount : 0
     * myEdAmount : null
     * myExchangeAmount : 100
     * totalExchangeAmount : 53000000
     * totalIssueAmount : 159000000
     */

    public String address;
    public String consumeAmount;
    public String consumeRemainAmount;
    public String exchangeRemainAmount;
    /**
     * The sample above shows myEdAmount as null, so read it with a null check.
     */
    public String myEdAmount;
    public String myExchangeAmount;
    public String totalExchangeAmount;
    public String totalIssueAmount;

}
