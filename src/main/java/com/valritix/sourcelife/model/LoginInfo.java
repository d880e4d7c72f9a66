/*
 * Serves two roles: instance fields hold one login result (token, account, phone, registration
 * flag, invite code and third-party auth flags), while static methods save session values in one
 * private SharedPreferences file and read them back. No static method reads or writes the instance
 * fields, so a caller must copy values across itself. Every static call goes through
 * SourceLifeApplication.context, so that context must be set before any of them runs. When a key
 * is missing, the getters return a default: an empty string, false, or 1 for the rank.
 */
package com.valritix.sourcelife.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valritix.sourcelife.SourceLifeApplication;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    //token
    public String token;
    //用户账号
    public String userName;
    //手机号
    public String mobileNo;
    //是否注册
    public boolean isRegister;

    public String pId;

    //邀请码
    public String inviteCode;

    /**
     * Set per instance only; none of the static preference methods store or restore it.
     */
    public ThirdAuthStatus thirdAuthStatus;

    /**
     * Name of the preferences file that every static method here shares; clearLoginData empties
     * all of it.
     */
    private static final String LOGIN_INGO = "odsourcelifelogindata";

    /**
     * needRefresh reads this flag back and returns false until it is written, or after
     * clearLoginData.
     */
    public static void putNeedRefresh(boolean needRefresh) {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("needRefresh", needRefresh);
        edit.apply();
    }

    public static boolean needRefresh() {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        return sp.getBoolean("needRefresh", false);
    }

    /**
     * A null or empty token is dropped and the stored one is kept, so only clearLoginData can
     * remove a token; apply updates memory at once and writes to disk in the background.
     */
    public static void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("token", token);
        edit.apply();
    }

    /**
     * Returns an empty string when no token has been saved.
     */
    public static String getToken() {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        return sp.getString("token", "");
    }

    /**
     * Empty input is ignored.
     */
    public static void setPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("phone", phone);
        edit.apply();
    }

    public static String getPhone() {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        return sp.getString("phone", "");
    }

    /**
     * Follows the same empty-input rule as setToken and writes under the userName key.
     */
    public static void setUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("userName", userName);
        edit.apply();
    }

    public static String getUserName() {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        return sp.getString("userName", "");
    }

    /**
     * Writes the pid key, which is kept apart from the taobaoauthorizationPid key that
     * setTaoBaoAuthorizatonPid uses; empty input is ignored.
     */
    public static void setPid(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("pid", pid);
        edit.apply();
    }

    public static String getPid() {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        return sp.getString("pid", "");
    }

    public static void setInviteCode(String inviteCode) {
        if (TextUtils.isEmpty(inviteCode)) {
            return;
        }
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("inviteCode", inviteCode);
        edit.apply();
    }

    public static String getInviteCode() {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        return sp.getString("inviteCode", "");
    }

    /**
     * Unlike the string setters, it stores any int with no check.
     */
    public static void setRankId(int rankId) {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("rankId", rankId);
        edit.apply();
    }

    /**
     * Returns 1 when no rank has been stored, so a fresh or cleared session reads as rank 1.
     */
    public static int getRankId() {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        return sp.getInt("rankId", 1);
    }

    /**
     * Has no empty check, so an empty string overwrites any adzone id saved before.
     */
    public static void setTaoBaoAdzoneid(String taobaoAdzoneid) {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("taobaoadzoneid", taobaoAdzoneid);
        edit.apply();
    }

    public static String getTaoBaoAdzoneid() {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        return sp.getString("taobaoadzoneid", "");
    }

    /**
     * Also has no check, and it writes its own key apart from setPid.
     */
    public static void setTaoBaoAuthorizatonPid(String pid) {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("taobaoauthorizationPid", pid);
        edit.apply();
    }

    public static String getTaoBaoAuthorizatonPid() {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        return sp.getString("taobaoauthorizationPid", "");
    }

    /**
     * Removes every key in the file, including needRefresh, rankId and the Taobao authorization
     * values, not just the token.
     */
    public static void clearLoginData() {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.apply();
    }


    public static void setTaoBaoAuthorizatonState(boolean taoBaoAuthorizaton) {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("taobaoauthorizatonstate", taoBaoAuthorizaton);
        edit.apply();
    }

    /**
     * Returns false when the state was never saved or after clearLoginData.
     */
    public static boolean getTaoBaoAuthorizatonState() {
        SharedPreferences sp = SourceLifeApplication.context.getSharedPreferences(LOGIN_INGO, Context.MODE_PRIVATE);
        return sp.getBoolean("taobaoauthorizatonstate", false);
    }

    /**
     * A separate type from SettingModel.ThirdAuthStatus, which also has relationId and
     * taoBaoChannel; because it is non-static, each instance belongs to an outer LoginInfo.
     */
    public class ThirdAuthStatus implements Serializable {
        public boolean taoBao;
        public boolean aliPay;
        public boolean weChat;
        public boolean taoBaoMember;
    }
}
