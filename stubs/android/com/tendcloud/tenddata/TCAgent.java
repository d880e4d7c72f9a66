// Stand-in for TalkingData analytics (com.tendcloud.tenddata.TCAgent); no registry serves it.
// Analytics report to an outside service, so the page calls do nothing here.
package com.tendcloud.tenddata;

import android.content.Context;

public final class TCAgent {
    private TCAgent() {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
