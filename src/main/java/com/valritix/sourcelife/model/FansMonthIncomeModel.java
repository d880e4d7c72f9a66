/*
 * Serializable fan entry with the same fields as CommonFansListModel, plus pid and two monthly
 * money values.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class FansMonthIncomeModel implements Serializable  {

    /**
     * joinTime : 2019-10-25 10:35:44
     * monthDigitMoney : 24233.5
     * monthPreMoney : 7579.42
     * rankId : 352
     * rankLevel : 1
     * rankName : 铜勇士
     */

    public String headImgUrl;
    public String inviterName;
    public String joinTime;
    /**
     * monthDigitMoney and monthPreMoney are Amount objects, so read their amount field after a
     * null check.
     */
    public Amount monthDigitMoney;
    public Amount monthPreMoney;
    public String nickName;
    public String number;
    public String pid;
    public int rankId;
    public String rankLevel;
    public String rankLogo;
    public String rankName;
    public String userId;


}
