// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app); no registry serves it, and paying
// needs the Alipay app and its server. A payment stays unpaid: payV2 answers the code for "user
// cancelled" unless a test has set another answer with setTestResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer later payV2 calls give (null restores the unpaid answer). */
    public static void setTestResult(Map<String, String> result) {
        testResult = result;
    }

    /**
     * Returns at once and ignores both arguments, whereas the Alipay SDK's payV2 blocks while its
     * payment screen is open.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> set = testResult;
        if (set != null) {
            return new HashMap<>(set);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
