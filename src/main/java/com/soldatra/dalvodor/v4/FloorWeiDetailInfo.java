/*
 * Holds one listing's detail as parsed by Gson and turns its raw string fields into display text.
 * Prices and savings arrive as strings, and the has* checks and most formatters treat null, empty
 * or "0" as absent, falling back to a placeholder or an empty string. getPics and getPD build the
 * gallery images and the share payload from these same fields. getPD reads share.url, so share
 * must be set before it runs.
 */
package com.soldatra.dalvodor.v4;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.util.StringUtils;

import com.google.gson.annotations.SerializedName;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.soldatra.dalvodor.model.house.AInfo;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class FloorWeiDetailInfo extends BaseInfo {
    public String begin_time;
    public String sale_status_name;
    public int product_id;
    public String product_title;
    public String floor;
    public String area;
    /**
     * The JSON names cross over: avg_price1 holds "avg_price", total_price holds "price", and
     * avg_price holds "average_price".
     */
    @SerializedName("avg_price")
    public String avg_price1;
    @SerializedName("price")
    public String total_price;
    @SerializedName("average_price")
    public String avg_price;
    public String orientation;
    public String storey_height;
    public String ready_house;
    public int tail_floor_id;
    public int floor_id;
    public String monthly_payment;
    public String down_payment;
    public String shop_price;
    public int c_error;
    public int c_right;
    public int o_error;
    public int o_right;
    public String sale_info;
    public String usage;
    public String elevator;
    public int on_sale_number;
    public List<String> taglist;
    public String address;
    public int is_exclusive;
    public String exclusive_money;
    public HouseDetailResponse.Coupon exclusive_explain;
    public String save_money;
    public int product_suite_id;
    public String filter_remark;
    public int room;

    public List<FloorInfo> same_type;
    public String decorate;
    public String decorate_name;

    public List<String> floor_taglist;
    public List<HouseSuiteDetailInfo.CheckInfo> check_filter;
    public List<HouseSuiteDetailInfo.CheckInfo> policy_filter;
    public List<FloorInfo> suites;
    public String storied;
    public String floor_distribution;
    public String floor_structure;
    public int is_measured;
    public String cover_url;
    public List<String> pics;
    public String weifang_reasons;
    public String temai_reasons;
    public WShareInfo wxa_share;
    public ShareInfo share;
    public int ratio;
    public String percent;
    public List<AInfo> assistant_remarks;

    /**
     * Two instances are equal when their product_suite_id matches, whatever their other fields
     * hold; for example, two with id 42 compare equal. Any other object is passed to BaseInfo's
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof FloorWeiDetailInfo) {
            return this.product_suite_id == ((FloorWeiDetailInfo) o).product_suite_id;
        }
        return super.equals(o);
    }

    public boolean hasAInfo() {
        return assistant_remarks != null && assistant_remarks.size() > 0;
    }

    public boolean isXian() {
        return "现房".equals(ready_house);
    }

    public boolean isCe() {
        return 1 == is_measured;
    }

    public boolean hasSheng() {
        return !TextUtils.isEmpty(save_money) && !"0".equals(save_money);
    }

    public String getSheng() {
        return String.format("省%s万", save_money);
    }

    public boolean hasZBJJ() {
        return !TextUtils.isEmpty(avg_price) && !"0".equals(avg_price);
    }

    public boolean hasP() {
        return !TextUtils.isEmpty(shop_price) && !"0".equals(shop_price);
    }

    public String getP() {
        return !TextUtils.isEmpty(shop_price) && !"0".equals(shop_price) ?
                String.format("%s万/套起", shop_price) : "售价待定";
    }

    public String getP_() {
        return !TextUtils.isEmpty(shop_price) && !"0".equals(shop_price) ?
                String.format("总价:%s万", shop_price) : "";
    }

    public String getP1_() {
        return !TextUtils.isEmpty(avg_price1) && !"0".equals(avg_price1) ?
                String.format("户型均价:%s元/㎡", avg_price1) : "";
    }

    /**
     * The average is shown only when shop_price is also present. For example, shop_price "0" gives
     * the placeholder even when avg_price is "15000".
     */
    public String getP1() {
        if (!hasP()) {
            return "售价待定";
        }
        return !TextUtils.isEmpty(avg_price) && !"0".equals(avg_price) ?
                String.format("尾房均价 %s元/㎡", avg_price) : "售价待定";
    }

    /**
     * Formats avg_price with no presence check; hasP1 is the matching test.
     */
    public String getP2() {
        return String.format("%s元/㎡", avg_price);
    }

    public boolean hasP1() {
        return !TextUtils.isEmpty(avg_price) && !"0".equals(avg_price);
    }

    /**
     * A non-null pics list wins even when it is empty, so cover_url is used only when pics is
     * null. With neither, the result is an empty list.
     */
    public List<ImagePagerAdapter.IImage> getPics() {
        List<ImagePagerAdapter.IImage> images = new ArrayList<>();
        if (pics == null) {
            if (!TextUtils.isEmpty(cover_url)) {
                images.add(new ImagePagerAdapter.Image(cover_url));
            }
        } else {
            for (String e : pics) {
                images.add(new ImagePagerAdapter.Image(e));
            }
        }
        return images;
    }


    public ShareInfo getPD() {
        ShareInfo info = new ShareInfo();
        info.description = product_title;
        info.url = share.url;
        // An empty image list makes get(0) throw, and the catch leaves path unset instead of
        // failing the whole share.
        try {
            info.path = getPics().get(0).getUrl();
        } catch (Exception e) {
        }

        List<String> titles = new ArrayList<String>();
        List<String> desc = new ArrayList<>();

        // Title example: floor "12" and area "89" give "12 89㎡", joined by " ". A price line is
        // added only when it is non-empty, so avg_price1 "15000" with shop_price "0" yields only
        // the average line.
        titles.add(floor + "");
        titles.add(area + "㎡");
        String p1 = getP1_();
        if (!TextUtils.isEmpty(p1)) {
            desc.add(p1);
        }
        p1 = getP_();
        if (!TextUtils.isEmpty(p1)) {
            desc.add(p1);
        }
        info.title = StringUtils.join(" ", titles);
        info.ext = StringUtils.join(" ", desc);
        return info;
    }

    /**
     * Returns null, not an empty string, when there is no coupon title or when exclusive_money is
     * "0", so callers must check for null.
     */
    public String getDiscountMoney() {

        if (exclusive_explain != null && !TextUtils.isEmpty(exclusive_explain.getTitle())
                && !"0".equals(exclusive_money)) {
            return String.format("购房返现%s元", exclusive_money);
        }
        return null;
    }

}
