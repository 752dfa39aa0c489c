package com.soldatra.dalvodor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /** null, empty or only white space. */
    public static boolean isBlank(CharSequence s) {
        return s == null || TextUtils.isEmpty(s.toString().trim());
    }

    public static boolean isMobileNO(String s) {
        return StringUtils.isMobileNO(s);
    }

    /** Shows the number in the text larger by proportion, e.g. "1.2万/㎡" with "1.2" enlarged. */
    public static void enlargePrice(TextView tv, String text, float proportion) {
        if (isBlank(text)) {
            tv.setText(text);
            return;
        }
        Matcher m = NUMBER.matcher(text);
        if (m.find()) {
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new RelativeSizeSpan(proportion), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
        } else {
            tv.setText(text);
        }
    }

    /** Raises the 2 of "m2" so that an area reads as square metres. */
    public static CharSequence parseSquareMeter(String text) {
        if (text == null) {
            return "";
        }
        int i = text.lastIndexOf("m2");
        if (i < 0) {
            return text;
        }
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new SuperscriptSpan(), i + 1, i + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.6f), i + 1, i + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /** The value URL-encoded in UTF-8 for a form parameter. */
    public static String encodeUrl(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request's fields as form parameters (a=1&b=2, null fields left out); any other object as text. */
    public static String getString(Object o) {
        if (!(o instanceof BaseRequest)) {
            return String.valueOf(o);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : ((BaseRequest) o).toMap().entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(encodeUrl(e.getKey())).append('=').append(encodeUrl(e.getValue()));
        }
        return sb.toString();
    }

    /** The entries saved under the preference file name (empty when nothing is saved). */
    public static Map<String, String> getMsg(Context context, String name) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, ?> e : context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
            out.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return out;
    }

    /** Saves the entries into the preference file name. */
    public static void saveMsg(Context context, String name, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> e : map.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    /** "M" 男, "F" 女, anything else as it is. */
    public static String getSex(String sex) {
        return "M".equals(sex) ? "男" : "F".equals(sex) ? "女" : sex;
    }

    /** Two "yyyy-MM-dd" dates compared: 1 when the first is later, -1 when earlier, 0 on the same day. */
    public static int compare_date(String date1, String date2) {
        return Integer.signum(date1.trim().compareTo(date2.trim()));
    }

    /** The distance in metres (rounded) between two points on the earth. */
    public static String getDistance(com.baidu.mapapi.model.LatLng a, com.baidu.mapapi.model.LatLng b) {
        return String.valueOf(Math.round(meters(a, b)));
    }

    /** The distance in kilometres (one decimal) between two points; "" while one is unknown. */
    public static String getKm(com.baidu.mapapi.model.LatLng a, com.baidu.mapapi.model.LatLng b) {
        if (a == null || b == null) {
            return "";
        }
        return String.format(java.util.Locale.US, "%.1f", meters(a, b) / 1000);
    }

    private static double meters(com.baidu.mapapi.model.LatLng a, com.baidu.mapapi.model.LatLng b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double dLa = la2 - la1, dLo = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Breaks a long text into lines of at most 20 characters. */
    public static String wrapLines(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i += 20) {
            sb.append(sb.length() == 0 ? "" : "\n").append(text, i, Math.min(text.length(), i + 20));
        }
        return sb.toString();
    }
}
