// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan); no registry serves it. Taobao
// sign-in is an outside service and the trade pages belong to the Taobao app.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String userNick);

    void onFailure(int code, String msg);
}
