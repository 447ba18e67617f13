/*
 * Small string helpers: dropping trailing commas, cutting a link out of text, joining an array and
 * removing whitespace.
 */
package com.rallenor.hahaxiaoyuan.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 去掉末尾多余的逗号, null 返回空串
     */
    public static String getRightString(String str) {
        if (str == null) {
            return "";
        }
        // Removes every trailing comma: "a,b,," becomes "a,b".
        while (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * The link in text from prefix up to and including the first ".com" after it; orElse when no ".com" follows.
     */
    public static String cutUrl(String text, String prefix, String orElse) {
        int begin = text.indexOf(prefix);
        // The .com search starts at the prefix. With the prefix at index 3 and .com at 10, the
        // result is the text from 3 up to 14.
        int end = text.indexOf(".com", begin);
        return end < 0 ? orElse : text.substring(begin, end + 4);
    }

    /**
     * 以 separator 拼接数组
     */
    public static String join(String[] array, String separator) {
        if (array == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // A null element adds nothing but keeps its separator: {"a", null, "b"} joined with
            // "," gives "a,,b".
            if (array[i] != null) {
                sb.append(array[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 去掉空格, 回车, 换行, 制表符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The \s* alternative already matches every whitespace run, spaces included, so all
            // whitespace is removed.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
