/*
 * Account-binding flag plus four CustAmount totals; unlike its neighbours, not Serializable.
 */
package com.valritix.sourcelife.model;

public class CashierSummary {
    public boolean bindAccount;
    public CustAmount acctAmount;
    public CustAmount balanceAmount;
    public CustAmount totalAmount;
    public CustAmount unSettleAmount;
}
