// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan); no registry serves it. Taobao
// sign-in is an outside service and the trade pages belong to the Taobao app.
// Nobody is signed in to Taobao here: showLogin answers a failure. Answers come on the main thread.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

public class AlibcLogin {
    public static final int LOGIN_UNAVAILABLE = 10004;
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile String openId;
    private volatile String userNick;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return openId != null;
    }

    /** The signed-in user as "nick(openId)", or null. */
    public String getSession() {
        return isLogin() ? userNick + "(" + openId + ")" : null;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isLogin()) {
                    callback.onSuccess(0, openId, userNick);
                } else {
                    callback.onFailure(LOGIN_UNAVAILABLE, "淘宝登录不可用");
                }
            }
        });
    }

    public void logout(final AlibcLoginCallback callback) {
        openId = null;
        userNick = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0, null, null);
            }
        });
    }
}
