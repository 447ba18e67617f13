/*
 * String helpers that treat the literal text "null" the same as null or empty, and check mobile
 * numbers against a fixed pattern.
 */
package com.galsatra.framelib.utlis;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class TextUtil {

    /**
     * Exactly 11 digits starting with 1, such as 13800000000. Spaces or a + prefix do not match.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * null、空串以及服务端返回的 "null" 都视为空
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || "null".equals(str.toString());
    }

    /**
     * 把服务端可能返回的 null / "null" 转成空串
     */
    public static String toString(String str) {
        return isEmpty(str) ? "" : str;
    }

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isMobileNO(String mobile) {
        return !isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }
}
