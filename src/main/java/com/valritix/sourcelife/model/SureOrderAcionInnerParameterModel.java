/*
 * Holds one payment-tool parameter as a fixed set of four strings.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class SureOrderAcionInnerParameterModel implements Serializable {
    private String toolsCode ;
    private String tenancy ;
    private String amount ;
    private String equalAmount ;

    /**
     * Takes amount before equalAmount, which is the reverse of PayInnerInfo's four-argument
     * constructor; there are no getters or setters, so the values are fixed here.
     */
    public SureOrderAcionInnerParameterModel(String toolsCode, String tenancy, String amount, String equalAmount) {
        this.toolsCode = toolsCode;
        this.tenancy = tenancy;
        this.amount = amount;
        this.equalAmount = equalAmount;
    }
}
