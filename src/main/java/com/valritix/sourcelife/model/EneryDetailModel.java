package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * debit is a primitive boolean, so it is false when absent; amount and the times remain strings.
 */
public class EneryDetailModel implements Serializable{

    /**
     * address : string
     * amount : 50
     * bizType : string
     * debit : true
     * memo : string
     * mobileNo : string
     * onChainStatus : string
     * onChainTime : string
     * txId : string
     */

    public String address;
    public String amount;
    public String bizType;
    public boolean debit;
    public String memo;
    public String mobileNo;
    public String onChainStatus;
    public String onChainTime;
    public String txId;


}
