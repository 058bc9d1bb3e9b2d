/*
 * Null-tolerant emptiness check; whitespace-only text counts as not empty.
 */
package com.melsario.JAGatherAd.base.utils.common;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
