// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan); no registry serves it. Taobao
// sign-in is an outside service and the trade pages belong to the Taobao app.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult tradeResult);

    void onFailure(int code, String msg);
}
