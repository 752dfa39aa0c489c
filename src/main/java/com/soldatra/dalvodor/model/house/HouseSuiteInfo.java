/*
 * Holds one suite's list-item data and formats it for display. join builds the slash-separated
 * summary lines from whichever fields are non-empty, and formatP styles the first number in a
 * text. equals uses the id inherited from AdInfo. price and around_avg_price are private and reach
 * the UI only through getHotP1 and getHotP2, which append the unit.
 */
package com.soldatra.dalvodor.model.house;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.soldatra.dalvodor.v3.V3Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HouseSuiteInfo extends AdInfo {
    /**
     * hu : 2室1厅1卫
     * area : 160.0
     * avg_price : 7043.75
     * total_price : 112.7
     * decorate : 普
     * floor_pos : 低区
     * orientation : 南北
     * total_floor : 11层
     * ready_house : 期房
     * product_title : 东原城市印象
     * <p>
     * id : 62661
     */

    public String hu;
    public String area;
    public String avg_price;
    public String total_price;
    public String decorate;
    public String floor_pos;
    public String orientation;
    public String total_floor;
    public String ready_house;
    public String product_title;

    public int product_id;
    public String cover_url;
    public int is_ad;

    public int is_ready_house;

    public String sale_title;
    private String price;
    private String around_avg_price;
    public String around_price;
    public String cheap_amount;

    /**
     * Two instances of this class compare only id; any other object goes to the inherited equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof HouseSuiteInfo) {
            return id == ((HouseSuiteInfo) o).id;
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        return String.format("id=%s,price=%s", id, total_price);
    }


    public String getHotP1() {
        return price + "元/㎡";
    }

    public String getHotP2() {
        return around_avg_price + "元/㎡";
    }

    public String getLine1() {
        return join(hu, area, decorate, product_title);
    }

    public String getLine2() {
        return join(orientation, floor_pos, total_floor, ready_house);
    }

    /**
     * The context argument is not used by getP1 or getP2.
     */
    public CharSequence getP1(Context context) {
        return V3Utils.hlnum(avg_price, 25, 0, "元/平");
    }

    public CharSequence getP2(Context context) {
        return V3Utils.hlnum(around_price, 25, 0, "元/平");
    }

    /**
     * Null and empty parts are skipped and " / " goes only between kept parts, so ("2室1厅1卫", null,
     * "160.0") gives "2室1厅1卫 / 160.0", and all-empty input gives "".
     */
    public static String join(String... ss) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ss.length; i++) {
            if (TextUtils.isEmpty(ss[i])) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(ss[i]);
        }
        return sb.toString();
    }

    /**
     * Only the first run of digits is styled: in "省12万" the span covers "12", and in "12.5" only
     * "12". A color of 0 skips the color span, and a fontSize of 0 or less skips the size span,
     * which is given in dip. Text with no digit comes back unchanged, and null returns null.
     */
    public static CharSequence formatP(int color, int fontSize,
            CharSequence txt) {
        if (txt == null) {
            return null;
        }

        Matcher m = Pattern.compile("\\d+").matcher(txt);
        if (m.find()) {
            SpannableString span = new SpannableString(txt);
            if (color != 0) {
                span.setSpan(new ForegroundColorSpan(color), m.start(),
                        m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (fontSize > 0) {
                span.setSpan(
                        new AbsoluteSizeSpan(fontSize, true),
                        m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return span;
        }
        return txt;
    }
}
