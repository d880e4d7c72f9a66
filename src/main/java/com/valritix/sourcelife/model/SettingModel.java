/*
 * Holds the user's settings profile: avatar, inviter, phone, rank, Taobao authorization, the
 * linked Alipay account and the binding state.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class SettingModel implements Serializable {
    public String headImgUrl; //用户头像
    public String inviterCode; // 头对应的邀请码。
    public String pid; // 对应的淘宝绑定的id。如果是vip的，不给个人的pid。
    public String inviterId;
    public String inviterName; //邀请人名字
    /**
     * Refers to the inner type below, not LoginInfo.ThirdAuthStatus; this one also has relationId
     * and taoBaoChannel.
     */
    public ThirdAuthStatus thirdAuthStatus;
    public String phone;
    /**
     * An int here, matching what LoginInfo.setRankId stores.
     */
    public int rankId;
    public boolean taobaoAuth;//淘宝授权是否生效
    public AliPayAccount aliPayAccount;
    /**
     * A text status, so compare it against the listed values as strings.
     */
    public String bindStatus; //绑定状态 NO WAIT BIND_SUCCESS
    public String nickName;
    public String rankName;
    public String inviteCode;//邀请码
    public class ThirdAuthStatus  {
        public String relationId;
        public boolean taoBao; //为true时表示已绑定淘宝，为false表示未绑定
        public boolean taoBaoChannel;
        public boolean aliPay;
        public boolean weChat;
        public boolean taoBaoMember;
    }
    /**
     * A non-static inner class that holds the linked account number and the names shown for it.
     */
    public class  AliPayAccount {
        public String accountNo;
        public String showAccountName;
        public String accountHolderName;

    }
}
