/*
 * Converts one points transaction into an Acctrans display row.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class PointRecord implements Serializable {

    /**
     * A true debit gives a "+" amount and processType "0", and false gives "-" and "1", matching
     * PointFitstIndexRecord; amount must not be null, since getAmount is called on it.
     */
    public Acctrans toAcctrans() {
        Acctrans acctrans = new Acctrans();
        acctrans.title = memo;
        acctrans.amount = debit ? "+" + amount.getAmount() : "-" + amount.getAmount();
        acctrans.time = transShowTime;
        acctrans.processType = debit ? "0" : "1";
        return acctrans;
    }

    public String memo;
    /**
     * Used as the display time exactly as given, with no formatting.
     */
    public String transShowTime;
    public boolean debit;
    public CustAmount amount;
}
