/*
 * Data model for one viewing-record detail, extending BaseInfo with paging counters, the record's
 * advisor, times and remarks. It also carries three lists: viewed products, block descriptions and
 * recommended products. The nested beans have display helpers that turn raw strings into labels.
 * Empty, "0" and "0.0" values are dropped, tag lists are capped at two entries, and an empty price
 * falls back to FloorInfoVH.getUndefined(). getAreaDesc is the only top-level helper and reads
 * just blockInfo.
 */
package com.soldatra.dalvodor.other.look2;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.util.StringUtils;

import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v4.FloorInfoVH;

import java.util.ArrayList;
import java.util.List;

public class LookDetailInfo extends BaseInfo {

    public int curPage;
    public int startIndex;
    public int rowsPerPage;
    public int maxRowCount;
    public int maxPage;
    public Object sortfield;
    public int id;
    public int aid;
    public int type;
    public int uid;
    public String purchaseregion;
    public String buyuse;
    public Object appointAddress;
    public Object isall;
    public Object lookTraffic;
    public String firstpay;
    public int status;
    public String vchTel;
    public String vchEmpname;
    public String icon;
    public String remark;
    public Object adc;
    public String username;
    public String fare;
    public String mileage;
    public String content;
    public Object preId;
    public Object starttime;
    public Object endtime;
    public String subtitle;
    public String saveTime;
    public long addtime;
    public int looknum;
    public long updatetime;
    public long looktime;
    public List<?> list;
    public List<LookProductBean> lookProduct;
    public List<BlockInfoBean> blockInfo;
    public List<RecommendProductBean> recommendProduct;

    public int serviceCount;
    public String title;

    /**
     * Concatenates each block's information in list order with no separator, so blocks "A" and "B"
     * give "AB". A null or empty blockInfo yields "". A null information is appended by
     * StringBuilder as the text "null".
     */
    public String getAreaDesc() {
        StringBuilder buf = new StringBuilder();
        if (blockInfo != null) {
            for (BlockInfoBean b : blockInfo) {
                buf.length();
                buf.append(b.information);
            }
        }
        return buf.toString();
    }

    public static class LookProductBean {

        public int id;
        public String price;
        public String discount;
        public List<String> taglist;
        public String title;
        public String range_area;
        public int area;
        public String region;
        public String cover_url;
        public String usage;
        public String assistant_remark;
        public int rate;
        public int saleType2;


        /**
         * Builds the summary line from region and range_area. With region "X" and range_area "90",
         * the parts are "X" and "建面90㎡", joined through StringUtils.join with " | ". If both
         * values are skipped, an empty list goes to join.
         */
        public String getLine1() {
            List<String> strings = new ArrayList<>();
            if (!TextUtils.isEmpty(region)) {
                strings.add(region);
            }
            String range_area = this.range_area;
            // Only the exact strings "0" and "0.0" count as no area; other spellings such as
            // "0.00" are still formatted.
            if (!TextUtils.isEmpty(range_area) && !"0".equals(range_area) && !"0.0".equals(range_area)) {
                strings.add(String.format("建面%s㎡", range_area));
            }
            return StringUtils.join(" | ", strings);
        }

        public String getZhe() {
            String discount = this.discount;
            // A discount of "8.5" returns "8.5折". Empty, null, "0" and "0.0" return the empty
            // string rather than null.
            if (!TextUtils.isEmpty(discount) && !"0".equals(discount) && !"0.0".equals(discount)) {
                return discount + "折";
            } else {
                return "";
            }
        }

        /**
         * Keeps the first two non-empty tags in list order and ignores the rest, so ["a", "", "b",
         * "c"] gives ["a", "b"]. A null taglist gives an empty list, never null.
         */
        public List<String> getTags() {
            List<String> tags = new ArrayList<>(2);
            if (taglist != null) {
                for (String s : taglist) {
                    if (tags.size() < 2 && !TextUtils.isEmpty(s)) {
                        tags.add(s);
                    }
                }
            }
            return tags;
        }

        /**
         * Returns CharSequence so the FloorInfoVH.getUndefined() placeholder can stand in for an
         * empty or null price.
         */
        public CharSequence getPrice() {
            if (TextUtils.isEmpty(price)) {
                return FloorInfoVH.getUndefined();
            } else {
                return price;
            }
        }
    }

    public static class BlockInfoBean {

        public int id;
        public String title;
        public String information;
    }

    /**
     * Recommended product with the same tag and price helpers as LookProductBean, plus its floor
     * plans. Its getZhe adds a fixed first line before the discount.
     */
    public static class RecommendProductBean {

        public int id;
        public String producttitle;
        public String title;
        public String discount;
        public String assistant_remark;
        public List<String> taglist;
        public String price;
        public int area;
        public String range_area;
        public String region;
        public String cover_url;
        public String usage;
        public int saleType2;
        public List<FloorBean> floor;

        public String getZhe() {
            if (!TextUtils.isEmpty(discount) && !"0".equals(discount) && !"0.0".equals(discount)) {
                // The discount follows a newline, so "8.5" yields two lines with "8.5折" on the
                // second. Empty, "0" and "0.0" still give "".
                return String.format("尾房网\n%s折", discount);
            } else {
                return "";
            }
        }

        public List<String> getTags() {
            List<String> tags = new ArrayList<>(2);
            if (taglist != null) {
                for (String s : taglist) {
                    if (tags.size() < 2 && !TextUtils.isEmpty(s)) {
                        tags.add(s);
                    }
                }
            }
            return tags;
        }

        public CharSequence getPrice() {
            if (TextUtils.isEmpty(price)) {
                return FloorInfoVH.getUndefined();
            } else {
                return price;
            }
        }

        public static class FloorBean {

            public int id;
            public String title;
            public String cover_url;
            public String orientation;
            public float area;

            /**
             * Returns null rather than "" when area is zero or negative, so callers must handle a
             * missing line. Otherwise the area goes through Utils.getWellFloat before formatting.
             */
            public String getLine1() {
                if (this.area <= 0) {
                    return null;
                }
                return String.format("建面%s㎡", Utils.getWellFloat(this.area));
            }

            /**
             * Gives at most one tag, the orientation when it is non-empty, and otherwise an empty
             * list.
             */
            public List<String> getTags() {
                List<String> tags = new ArrayList<>();
                if (!TextUtils.isEmpty(orientation)) {
                    tags.add(orientation);
                }
                return tags;
            }
        }
    }
}
