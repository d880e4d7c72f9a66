/*
 * Nullable Double amount with a text getter.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class CustAmount implements Serializable{

    /**
     * amount : 100.0
     */

    public Double amount;

    public String getAmount() {
        // Null or 0.0 gives "0.00"; 100.0 gives "100.0" via toString.
        if ( this.amount != null && !new Double(0.00).equals(this.amount)) {
            return this.amount.toString();
        }
        return "0.00";
    }
}
