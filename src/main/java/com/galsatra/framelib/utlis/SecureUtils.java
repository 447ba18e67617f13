/*
 * Encrypts and decrypts byte arrays with DES in ECB mode with PKCS5 padding, and produces MD5 hex
 * digests. Both DES directions go through des, which builds the key from the UTF-8 bytes of the
 * key string. On any failure des returns null rather than throwing.
 */
package com.galsatra.framelib.utlis;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密（密钥取前 8 字节）与 MD5
 */
public class SecureUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] encryptDES(byte[] data, String key) {
        return des(Cipher.ENCRYPT_MODE, data, key);
    }

    /**
     * 解密失败（密钥不符、数据损坏）返回 null
     */
    public static byte[] decryptDES(byte[] data, String key) {
        return des(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] des(int mode, byte[] data, String key) {
        try {
            SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(UTF8)));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, secretKey, new SecureRandom());
            return cipher.doFinal(data);
        } catch (Exception e) {
            ZLog.d("SecureUtils", "des failed: " + e);
            return null;
        }
    }

    /**
     * 32 位小写十六进制 MD5
     */
    public static String md5Encode(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 and printing two digits keeps leading zeros, so the result is
                // always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Also reached for a null input, whose NullPointerException is wrapped here.
            throw new IllegalStateException(e);
        }
    }
}
