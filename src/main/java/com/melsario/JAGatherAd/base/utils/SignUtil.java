package com.melsario.JAGatherAd.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The init sign that JAGatherAd.initialize compares with the caller's: the MD5 (lower-case hex)
 * of the app id and the package name.
 */
public class SignUtil {

    /**
     * Returns "" if MD5 is unavailable, which initialize rejects.
     */
    public static String createInitSign(String appId, String packageName) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((appId + packageName).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
