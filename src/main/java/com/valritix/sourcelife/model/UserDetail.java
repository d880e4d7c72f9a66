/*
 * Profile texts, the member level and three amount objects sit side by side; an object the answer
 * leaves out, such as thirdAuthStatus, stays null, so readers must check it.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * The user's profile and balances for the Mine tab (personInfo).
 */
public class UserDetail implements Serializable {
    public String nickName;
    public String headImgUrl;
    public String inviteCode;
    /**
     * An int, so it reads 0 when the answer has no level.
     */
    public int rankId; // 1..5, the member level
    public String rankLogo;
    public String effectiveStatus; // "PERMANENT" when the level never runs out
    public String effectiveTime; // end of the level, epoch ms as text
    public CustAmount miniAmount; // settled gold beans
    public CustAmount unsettleMiniAmount; // gold beans not settled yet
    public CustAmount acctAmount; // cash balance
    /**
     * Plain text, unlike the CustAmount fields above.
     */
    public String edAmount; // energy points
    public ThirdAuthStatus thirdAuthStatus;

    public static class ThirdAuthStatus implements Serializable {
        public boolean taoBaoChannel; // Taobao channel authorised
    }
}
