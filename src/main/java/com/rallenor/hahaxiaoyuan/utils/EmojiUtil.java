/*
 * Escapes characters before submitting and restores them for display. toEncodedUnicode doubles
 * backslashes, optionally escapes spaces, and writes each surrogate char as a backslash-u escape.
 * fromEncodedUnicode reverses this over a char range. Because literal backslashes are doubled,
 * text that already contains a backslash-u sequence is not mistaken for an escape when decoded.
 */
package com.rallenor.hahaxiaoyuan.utils;

/**
 * 表情转码: 提交前把表情 (代理对字符) 写成 \\uXXXX, 显示前再还原
 */
public class EmojiUtil {

    /**
     * 把表情字符和反斜杠转成转义形式; escapeSpace 为 true 时空格写成 "\ "
     */
    public static String toEncodedUnicode(String theString, boolean escapeSpace) {
        int len = theString.length();
        // len * 2 is only the starting capacity; the builder grows as needed.
        StringBuilder outBuffer = new StringBuilder(len * 2);
        for (int x = 0; x < len; x++) {
            char aChar = theString.charAt(x);
            if (aChar == '\\') {
                outBuffer.append("\\\\");
            } else if (aChar == ' ' && escapeSpace) {
                outBuffer.append("\\ ");
            } else if (Character.isSurrogate(aChar)) {
                outBuffer.append("\\u");
                String hex = Integer.toHexString(aChar);
                // Pads the hex to four digits. Surrogates always have four, so this loop never
                // adds anything for them.
                for (int i = hex.length(); i < 4; i++) {
                    outBuffer.append('0');
                }
                outBuffer.append(hex);
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }

    /**
     * 还原 toEncodedUnicode 的转义; \\uXXXX 后不足四位十六进制时抛 IllegalArgumentException
     */
    public static String fromEncodedUnicode(char[] in, int off, int len) {
        char aChar;
        // An escape never produces more chars than it consumes, so len is enough room for the
        // output.
        char[] out = new char[len];
        int outLen = 0;
        int end = off + len;
        while (off < end) {
            aChar = in[off++];
            if (aChar == '\\') {
                // A lone trailing backslash is kept as is.
                if (off >= end) {
                    out[outLen++] = aChar;
                    break;
                }
                aChar = in[off++];
                if (aChar == 'u') {
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        if (off >= end) {
                            throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
                        }
                        // Exactly four hex digits are required, in either case; for example,
                        // "0041" yields 'A'.
                        int digit = Character.digit(in[off++], 16);
                        if (digit < 0) {
                            throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
                        }
                        value = (value << 4) + digit;
                    }
                    out[outLen++] = (char) value;
                } else {
                    // t, r, n and f map to control characters. Any other char after a backslash is
                    // kept literally, so a doubled backslash yields one backslash and an escaped
                    // space yields a space.
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    out[outLen++] = aChar;
                }
            } else {
                out[outLen++] = aChar;
            }
        }
        return new String(out, 0, outLen);
    }
}
