/*
 * All four values are kept as text, so the balance keeps the exact digits the server sent.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * Withdrawable balance and the bound Alipay account (WithDraw_Balance_Url).
 */
public class WithDrawBalanceModel implements Serializable {
    public String balance; // decimal text
    public String showAccountName;
    public String accountNo;
    public String accountHolderName;
}
