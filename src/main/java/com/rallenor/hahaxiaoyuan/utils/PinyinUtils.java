/*
 * Converts Chinese characters to lowercase pinyin with an ICU transliterator, one character at a
 * time, and keeps every other character.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    /**
     * 汉字转为小写拼音, 其他字符原样保留, 例如 "张三" 得到 "zhangsan"
     */
    public static String getPingYin(String inputString) {
        if (inputString == null) {
            return "";
        }
        if (transliterator == null) {
            // Created on first use and then shared. Han-Latin yields pinyin with tone marks and
            // Latin-ASCII strips them. android.icu.text needs API level 24.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder sb = new StringBuilder();
        for (char c : inputString.trim().toCharArray()) {
            // Only characters from U+4E00 to U+9FA5 are converted. The input is trimmed first, and
            // inner spaces, letters and digits pass through unchanged.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                sb.append(transliterator.transliterate(Character.toString(c)).replace(" ", "").toLowerCase());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
