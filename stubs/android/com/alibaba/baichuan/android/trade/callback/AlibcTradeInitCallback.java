// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan); no registry serves it. Taobao
// sign-in is an outside service and the trade pages belong to the Taobao app.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
