/*
 * Serializable limits and contact data: maximum, minimum and remaining amounts plus two phone
 * fields, all strings.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class EneryGiveAwayModel implements Serializable{

    /**
     * maxAmount : 10000
     * minAmount : 100
     * remainAmount : 153000000
     */

    public String maxAmount;
    public String minAmount;
    public String mobileNo;
    public String remainAmount;
    public String safePhoneNum;
}
