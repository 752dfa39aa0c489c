/*
 * A listing record parsed from JSON with Gson (comment and is_comment map to differently named
 * fields), plus helpers that turn its raw fields into display flags and strings. Most has-checks
 * treat an empty string or "0" as no value, and the matching getters expect those checks to be
 * true first.
 */
package com.soldatra.dalvodor.v4;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.BaseInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HouseInfo extends BaseInfo {
    @SerializedName("comment")
    public String desc;

    /**
     * A value of 2 makes hasCoupon true.
     */
    @SerializedName(value = "is_comment")
    private int comment_type;

    public String area_range;
    public String avg_price;
    public String business;
    public String cover_url;
    public int decorate;
    public String decorate_name;
    public int has_exclusive_sale;
    public long id;
    public int is_cooperation;
    public String is_ready_house;
    public String link;
    public String price_range;
    public int product_id;
    public String product_label;
    public String product_special_suite;
    public String region;
    public String sale_info;
    public int sale_method;
    public String sale_status_label;
    public int sale_type2;
    public String title;
    public String usage;
    public int on_sale_number;
    public int is_ad                  = 0; // 是否广告位
    public int is_measured;// 是否实测（1:是,0:否）
    public String save_money;
    public String discount;
    public String discount_price;
    public String around_price;//周边均价
    public String sales_office_price;
    public String _discount;
    public String address;
    public List<String> taglist;
    public List<String> floor_taglist;
    public String image_url;
    /**
     * Ad entries are equal by id and non-ad entries by product_id, so two non-ad items with
     * product_id 5 are equal even when their ids differ. Different is_ad values, or an object that
     * is not a HouseInfo, fall back to super.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof HouseInfo) {
            HouseInfo o1 = (HouseInfo) o;
            int product_id = o1.product_id;
            long id = o1.id;
            int is_ad1 = o1.is_ad;
            if (is_ad == is_ad1) {
                if (is_ad == 0) {
                    return this.product_id == product_id;
                } else {
                    return this.id == id;
                }
            }
        }
        return super.equals(o);
    }

    // 是否显示新
    public boolean isXin() {
        return 1 == sale_type2;
    }

    // 是否显示限
    public boolean isXian() {
        return 2 == sale_method;
    }

    // 是否示意实测
    public boolean isShiCe() {
        return 1 == is_measured;
    }

    public boolean hasSaleNum() {
        return on_sale_number > 0;

    }

    public boolean hasCoupon() {
        return comment_type == 2;

    }

    public String getSaleNum() {
        return sale_info;
    }

    public boolean hasZhe() {
        return !TextUtils.isEmpty(discount) && !"0".equals(discount);// 是否有折

    }

    public String getZhe() {
        // discount must be non-null, so call this after hasZhe. "8.5" becomes "8.5折", and "8.5折"
        // is returned unchanged.
        if (discount.endsWith("折")) {
            return discount;
        }
        return discount + "折";
    }

    public boolean hasXinZhe() {
        return !TextUtils.isEmpty(discount_price) && !"0".equals(discount_price);//新房是否有折

    }

    public boolean hasSheng() {
        return !TextUtils.isEmpty(save_money) && !"0".equals(save_money);// 是否有立省

    }

    public String getSheng() {
        // A save_money of "3" gives "立省3万".
        return String.format("立省%s万", save_money);
    }

    public boolean hasTags() {
        return taglist != null && !taglist.isEmpty();// 是否有tag
    }

    public int getTagSize() {
        return taglist == null ? 0 : taglist.size();// TAG数量
    }

    /**
     * business is used in preference to region, and an area_range that is just "建面" is left out.
     * business "A" with area_range "80-120㎡" gives "A丨80-120㎡". With no parts the result is an
     * empty string.
     */
    public String getLine1() {
        ArrayList<String> array = new ArrayList<String>();
        if (!TextUtils.isEmpty(business)) {
            array.add(business);
        } else if (!TextUtils.isEmpty(region)) {
            array.add(region);
        }
        if (!TextUtils.isEmpty(area_range) && !"建面".equals(area_range)) {
            array.add(area_range);
        }
        return TextUtils.join("丨", array.toArray());// 第一行地址区域
    }

    public String getP() {
        if (hasP()) {
            return price_range;// 价格
        }
        return "售价待定";

    }

    public String getP1() {// 尾部房价
        if (TextUtils.isEmpty(avg_price) || "0".equals(avg_price)) {
            return "";
        }
        // An avg_price of "15000" gives "15000元/㎡" when sale_type2 is 1, and "尾房价15000元/㎡"
        // otherwise.
        return isXin() ? String.format("%s元/㎡", avg_price) : String.format("尾房价%s元/㎡", avg_price);

    }

    public String getP2() {// 周边均价
        if (!hasZBJJ()) {
            return "";
        }
        return String.format("%s元/㎡", around_price);
    }

    // 是否有周边均价
    public boolean hasZBJJ() {
        return !TextUtils.isEmpty(around_price) && !"0".equals(around_price);
    }

    public boolean hasP() {
        return !TextUtils.isEmpty(price_range) && !"0".equals(price_range);// 是否显示价格
    }

    public boolean hasP1() {
        return !TextUtils.isEmpty(avg_price) && !"0".equals(avg_price);// 尾部是否显示房价
    }

    public boolean hasXinP() {// 新房是否显示房价
        return !TextUtils.isEmpty(sales_office_price) && !"0".equals(sales_office_price);

    }

    public String getXinP() {
        if (TextUtils.isEmpty(sales_office_price) || "0".equals(sales_office_price)) {
            return "售价待定";
        }
        // When a discount price is present the price is shown plain, for example "20000元/㎡".
        // Otherwise it is prefixed, as in "参考均价20000元/㎡".
        return hasXinZhe() ? String.format("%s元/㎡", sales_office_price)
                : String.format("参考均价%s元/㎡", sales_office_price);

    }

}
