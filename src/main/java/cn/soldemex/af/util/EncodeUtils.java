/*
 * Computes an MD5 hex digest of a string.
 */
package cn.soldemex.af.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodeUtils {

    /** MD5 of the UTF-8 bytes, as 32 lower-case hex digits. */
    public static String getMd5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d) {
                // Masking with 0xf drops the sign extension of negative bytes: byte 0xAF is -81,
                // -81 >> 4 is -6, and -6 & 0xf is 10, so the pair is "af".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
