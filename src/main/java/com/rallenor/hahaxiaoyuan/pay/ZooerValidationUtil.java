/*
 * Checks payment order fields before an order is sent: the title is measured in GBK bytes and the
 * order number is matched against a regex.
 */
package com.rallenor.hahaxiaoyuan.pay;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * 支付参数检核
 */
public class ZooerValidationUtil {
    /**
     * The whole string must match: 8 to 32 ASCII letters or digits and nothing else.
     */
    private static final Pattern BILL_NUM = Pattern.compile("[0-9A-Za-z]{8,32}");

    /**
     * 订单标题 32 个字节内, 汉字以 2 个字节计
     */
    public static boolean isValidBillTitleLength(String billTitle) {
        // GBK gives a Chinese character 2 bytes, so 16 such characters (32 bytes) pass and 17
        // fail; an empty title fails.
        return billTitle != null && billTitle.length() > 0
                && billTitle.getBytes(Charset.forName("GBK")).length <= 32;
    }

    /**
     * 订单号 8~32 位字母和/或数字
     */
    public static boolean isValidBillNum(String billNum) {
        return billNum != null && BILL_NUM.matcher(billNum).matches();
    }
}
