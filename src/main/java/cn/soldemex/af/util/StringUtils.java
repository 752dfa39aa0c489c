package cn.soldemex.af.util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isMobileNO(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static String join(String separator, List<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object o : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }

    /** value URL-encoded in encoding (UTF-8 when null); null gives "". */
    public static String getRequestParamValue(Object value, String encoding) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(String.valueOf(value), encoding == null ? "UTF-8" : encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * "name=value&..." of a Map's entries or of an object's public instance fields (its
     * superclasses' too), each value encoded by {@link #getRequestParamValue}. With skipNull,
     * null values are left out; otherwise they are sent empty.
     */
    public static String getRequestBody(Object request, String encoding, boolean skipNull) {
        StringBuilder sb = new StringBuilder();
        if (request instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) request).entrySet()) {
                append(sb, e.getKey(), e.getValue(), encoding, skipNull);
            }
        } else if (request != null) {
            for (Field f : request.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    try {
                        append(sb, f.getName(), f.get(request), encoding, skipNull);
                    } catch (IllegalAccessException ignore) {
                    }
                }
            }
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, Object key, Object value, String encoding,
            boolean skipNull) {
        if (value == null && skipNull) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(key).append('=').append(getRequestParamValue(value, encoding));
    }
}
