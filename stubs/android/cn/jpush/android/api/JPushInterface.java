// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface); no registry serves it. There
// is no push service here, so setAlias has nowhere to send the alias and does nothing.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
    }
}
