/*
 * Checks that the whole string is 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
 */
package com.rallenor.hahaxiaoyuan.utils;

import java.util.regex.Pattern;

/**
 * 验证工具类
 */
public class ValidatorUtils {

    /** 常用验证的正则 */
    public static final String REGEX_MOBILE = "1[3-9][0-9]{9}";

    /**
     * 验证手机号码
     * @param mobile
     * @return
     */
    public static boolean isMobile(String mobile) {
        return Pattern.matches(REGEX_MOBILE, mobile);
    }
}
