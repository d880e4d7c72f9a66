// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface); no registry serves it. There
// is no push service here: setAlias keeps the alias in memory, where getAlias reads it back.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static volatile String alias;

    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    /** The alias last set (null before any). */
    public static String getAlias() {
        return alias;
    }
}
