/*
 * Holds the fields of one floor-plan listing and turns them into display text. The price, area and
 * savings strings count as absent when empty or equal to "0". Each hasX method applies that test,
 * and the matching getX returns either a placeholder (售价待定 or "") or the value with a unit such as
 * 万, 元/㎡ or ㎡ appended. Two int codes drive the branching: sale_type2 selects isXin or isWei and
 * getLine1, and sale_method selects the 现房/期房 label. getTags hands out a capped copy of the tag
 * list.
 */
package com.soldatra.dalvodor.v4;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class FloorInfo extends BaseInfo {

    public int id;
    public String title;
    public String orientation;
    public String decorate;
    public String decorate_name;
    public String floor;
    private String cover;
    public String cover_url;
    public int current_floor;
    public String floor_pos;
    public String usage;
    public List<String> floor_taglist;
    public String sale_status;
    public int on_sale_number;
    public String room_number;
    public int room;
    public String area;
    /**
     * isCe reports true only for the value 1.
     */
    public int is_measured;
    /**
     * 1.期房，2现房
     */
    public int sale_method;
    public String shop_price;
    public String avg_price;

    public String around_price;
    public String sale_info;
    public String floor_structure;
    public String save_money;
    /**
     * Only 1 (isXin) and 2 (isWei) are recognised; any other value makes both false, so getLine1
     * returns an empty string.
     */
    public int sale_type2;

    public String origin_price;
    public Object product_id;
    public int tail_floor_id;


    /**
     * Returns decorate_name when it is non-empty and null otherwise; the decorate field is not
     * consulted. getLine1 tests the result with TextUtils.isEmpty, so null simply adds nothing.
     */
    public String getDecorate() {
        if (!TextUtils.isEmpty(decorate_name)) {
            return decorate_name;
        }
        return null;
    }

    public boolean isXin() {
        return 1 == sale_type2;
    }

    public boolean isWei() {
        return 2 == sale_type2;
    }

    public boolean isXian() {
        return 2 == sale_method;
    }
    public boolean isQi() {
        return 1 == sale_method;
    }

    public boolean isCe() {
        return 1 == is_measured;
    }

    /**
     * A sale_method of 2 gives 现房 and 1 gives 期房; any other code, including the default 0, falls
     * through to "？？".
     */
    public String getXian() {
        if (isXian()) {
            return "现房";
        } else if (isQi()) {
            return "期房";
        }
        return "？？";
    }
    /**
     * Empty or "0" means there is no saving. getSheng does not repeat this test, so callers check
     * here first; for example "5" later renders as "省5万".
     */
    public boolean hasSheng() {
        return !TextUtils.isEmpty(save_money) && !"0".equals(save_money);
    }
    public String getSheng() {
        return String.format("省%s万", save_money);
    }

    public boolean hasP() {
        return !TextUtils.isEmpty(shop_price) && !"0".equals(shop_price);
    }

    /**
     * Uses the same absence test as hasP: "120" gives "120万", while "" or "0" gives 售价待定.
     * FloorItem2VH compares the result against that exact placeholder text.
     */
    public String getP() {
        if (TextUtils.isEmpty(shop_price) || "0".equals(shop_price)) {
            return "售价待定";
        }
        return shop_price + "万";
    }

    /**
     * Same rule as getP, but the present case reads like "120万/套起".
     */
    public String getP__() {
        if (TextUtils.isEmpty(shop_price) || "0".equals(shop_price)) {
            return "售价待定";
        }
        return shop_price + "万/套起";
    }

    public boolean hasP1() {
        return !TextUtils.isEmpty(avg_price) && !"0".equals(avg_price);
    }

    /**
     * Returns "" rather than a placeholder when avg_price is absent; "8500" becomes "8500元/㎡".
     */
    public String getP1() {
        if (!hasP1()) {
            return "";
        }
        return String.format("%s元/㎡", avg_price);
    }

    public boolean hasP2() {
        return !TextUtils.isEmpty(around_price) && !"0".equals(around_price);
    }

    public String getP2() {
        if (!hasP2()) {
            return "";
        }
        return String.format("%s元/㎡", around_price);
    }

    /**
     * Adds title and usage only when non-empty and joins them with two spaces, so a missing title
     * leaves just the usage with no leading separator.
     */
    public String getLine1_1904() {
        List<String> items = new ArrayList<>();
        if (!TextUtils.isEmpty(title)) {
            items.add(title);
        }
        if (!TextUtils.isEmpty(usage)) {
            items.add(usage);
        }
        return TextUtils.join("  ", items.toArray());
    }

    /**
     * Either recognised sale type adds the decoration name and then the orientation, joined by two
     * spaces; empty parts are skipped.
     */
    public String getLine1() {
        List<String> items = new ArrayList<>();
        if (isWei()) {
            if (!TextUtils.isEmpty(getDecorate())) {
                items.add(getDecorate());
            }
            if (!TextUtils.isEmpty(orientation)) {
                items.add(String.format("%s", orientation));
            }
        } else if (isXin()) {
            if (!TextUtils.isEmpty(getDecorate())) {
                items.add(getDecorate());
            }
            if (!TextUtils.isEmpty(orientation)) {
                items.add(String.format("%s", orientation));
            }
        }
        return TextUtils.join("  ", items.toArray());
    }

    public String getLine2() {
        List<String> items = new ArrayList<>();
        if (!TextUtils.isEmpty(title)) {
            items.add(title);
        }
        if (!TextUtils.isEmpty(usage)) {
            items.add(usage);
        }
        return TextUtils.join("  ", items.toArray());
    }

    public boolean hasArea() {
        return !TextUtils.isEmpty(area) && !"0".equals(area);
    }

    /**
     * "95.5" becomes "95.5㎡"; an absent area returns "" instead of a placeholder.
     */
    public String getArea() {
        if (TextUtils.isEmpty(area) || "0".equals(area)) {
            return "";
        }
        return area + "㎡";
    }

    /**
     * Builds a new list, so callers can change it without touching floor_taglist. A null list
     * gives an empty result, and six tags give only the first four (indexes 0–3).
     */
    public List<String> getTags() {
        List<String> values = new ArrayList<>();
        if (floor_taglist != null) {
            if (floor_taglist.size() <= 4) {
                values.addAll(floor_taglist);
            } else {
                values.addAll(floor_taglist.subList(0, 4));
            }
        }
        return values;
    }
}
