package cn.soldemex.af.util;

import java.nio.charset.Charset;
import java.util.Random;

/** Random values for mock data. */
public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** 0 (inclusive) to n (exclusive). */
    public static int genInt(int n) {
        return RANDOM.nextInt(n);
    }

    /** length common Chinese characters (GB2312 level 1, rows 0xB0-0xD6). */
    public static String genGBK(int length) {
        byte[] b = new byte[length * 2];
        for (int i = 0; i < b.length; i += 2) {
            b[i] = (byte) (0xB0 + RANDOM.nextInt(0xD7 - 0xB0));
            b[i + 1] = (byte) (0xA1 + RANDOM.nextInt(0xFF - 0xA1));
        }
        return new String(b, Charset.forName("GBK"));
    }

    /** min to max (inclusive) characters, as {@link #genGBK(int)}. */
    public static String genGBK(int min, int max) {
        return genGBK(min + RANDOM.nextInt(max - min + 1));
    }
}
