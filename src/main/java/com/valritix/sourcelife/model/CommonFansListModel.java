/*
 * Serializable fan list entry with profile, inviter, join time and rank.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class CommonFansListModel implements Serializable{

    /**
     * joinTime : 2019-10-25 10:35:44
     * rankId : 352
     * rankLevel : 1
     * rankName : 铜勇士
     */

    public String headImgUrl;
    public String inviterName;
    public String joinTime;
    public String nickName;
    public String number;
    /**
     * rankId is a primitive int, so an unset value reads 0, not null like the strings.
     */
    public int rankId;
    public String rankLevel;
    public String rankLogo;
    public String rankName;
    public String userId;


}
