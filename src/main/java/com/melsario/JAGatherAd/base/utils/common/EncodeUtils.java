package com.melsario.JAGatherAd.base.utils.common;

import java.net.URLDecoder;

public class EncodeUtils {

    /**
     * UTF-8 URL decoding; text that does not decode is returned as it is.
     */
    public static String urlDecode(String input) {
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (Exception e) {
            return input;
        }
    }
}
