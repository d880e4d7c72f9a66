// Stand-in for the Alibaba sign-in SDK's StringUtil (com.ali.auth.third.core.util); no registry serves it.
package com.ali.auth.third.core.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** True for null, "" and text of only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
