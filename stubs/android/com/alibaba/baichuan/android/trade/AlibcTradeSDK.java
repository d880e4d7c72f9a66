// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan); no registry serves it. Taobao
// sign-in is an outside service and the trade pages belong to the Taobao app.
// Initialising has nothing to reach here, so it always succeeds, answered on the main thread.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public final class AlibcTradeSDK {
    private static volatile boolean syncForTaoke;
    private static volatile boolean shouldUseAlipay;

    private AlibcTradeSDK() {
    }

    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static boolean setSyncForTaoke(boolean sync) {
        syncForTaoke = sync;
        return true;
    }

    public static boolean setShouldUseAlipay(boolean useAlipay) {
        shouldUseAlipay = useAlipay;
        return true;
    }
}
