/*
 * Holds one payment-tool entry: a tool code, an amount, and optionally a tenancy and an equal
 * amount. The constructors fill different subsets and leave the other fields null.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class PayInnerInfo implements Serializable {

    /**
     * toolsCode : 00000000
     * amount : 0.0
     * tenancy : 0
     * equalAmount : 0.0
     */

    public String toolsCode;
    public String amount;
    public String tenancy;
    public String equalAmount;

    /**
     * No-argument constructor; all four fields start out null.
     */
    public PayInnerInfo() {
    }

    /**
     * Sets only the code and amount; tenancy and equalAmount stay null.
     */
    public PayInnerInfo(String toolsCode, String amount) {
        this.toolsCode = toolsCode;
        this.amount = amount;
    }

    /**
     * Takes equalAmount before amount, which is the reverse of the
     * SureOrderAcionInnerParameterModel constructor, so check the argument order.
     */
    public PayInnerInfo(String toolsCode, String tenancy, String equalAmount, String amount) {
        this.toolsCode = toolsCode;
        this.tenancy = tenancy;
        this.equalAmount = equalAmount;
        this.amount = amount;
    }
}
