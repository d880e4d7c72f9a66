package com.valritix.sourcelife.model;

import java.io.Serializable;

public class PointRecord implements Serializable {

    /**
     * debit true maps to a plus sign and processType "0", false to a minus and "1". amount must be
     * non-null.
     */
    public Acctrans toAcctrans() {
        Acctrans acctans = new Acctrans();
        acctans.title = memo;
        acctans.amount = debit ? "+" + amount.getAmount() : "-" + amount.getAmount();
        acctans.time = transShowTime;
        acctans.processType = debit ? "0" : "1";
        return acctans;
    }

    public String memo;
    public String transShowTime;
    public boolean debit;
    public CustAmount amount;
}
