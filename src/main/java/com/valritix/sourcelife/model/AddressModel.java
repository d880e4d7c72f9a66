package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * Address record in which every field is a string. isDefault is a string flag, shown as "1" in the
 * sample, so compare it as text and not as a boolean.
 */
public class AddressModel implements Serializable{
    /**
     * address
     */
    public String address;
    /**
     * adId : NLDZ201909211720438586
     * area :
     * city : 天津市
     * isDefault : 1
     * platformCode : YXB
     * province : 天津
     * street : 243
     */
    public String adId;
    public String area;
    public String city;
    public String encryMobileNo;
    public String isDefault;
    public String linkMan;
    public String mobileNo;
    public String platformCode;
    public String province;
    public String street;
}
