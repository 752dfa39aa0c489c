/*
 * Holds a new-build listing's detail as parsed by Gson and derives display text, tags, gallery
 * images and a share payload from it. Price strings count as absent when they are null, empty or
 * "0". The average-price text appears only when shop_price is also present. getPD_ builds its
 * share text from the same has* and get* helpers and reads share.url, so share must be non-null.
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

import java.util.ArrayList;
import java.util.List;

public class FloorXinDetailInfo extends BaseInfo {
    public ShareInfo share;
    public WShareInfo wxa_share;
    public String title;
    public String begin_time;
    public String sale_status_name;
    public String sale_status_label;
    public int product_id;
    /**
     * The plan name comes from the JSON key "hu", not from "floor".
     */
    @SerializedName("hu")
    public String floor;
    public String area;
    public String avg_price;
    public String price;
    public String orientation;
    public int floor_id;
    public String monthly_payment;
    public String down_payment;
    public String shop_price;
    public String sale_info;
    public String usage;
    public String elevator;
    public String on_sale_number;
    public List<String> businesses;
    public String percent;
    public String address;
    public int is_exclusive;
    public String exclusive_money;
    public HouseDetailResponse.Coupon exclusive_explain;
    public String save_money;
    public int product_suite_id;
    public List<String> pics;

    public List<FloorInfo> same_type;
    public String decorate;
    public List<String> floor_tags;
    public List<HouseInfo> recommends;
    public List<FloorInfo> suites;
    public String floor_structure;
    public String is_measured;
    public String hu_pic;
    public int ratio;
    public List<AInfo> assistant_remarks;
    public String floor_distribution;
    public String default_pic;


    /**
     * Copies at most the first five tags into a new list, so the caller can change the result
     * without touching floor_tags. Seven tags yield five, and a null list yields an empty one.
     */
    public List<String> getTags() {
        List<String> list1 = floor_tags;
        List<String> list = new ArrayList<>();
        if (list1 != null) {
            if (list1.size() > 5) {
                list.addAll(list1.subList(0, 5));
            } else {
                list.addAll(list1);
            }
        }
        return list;
    }

    /**
     * Tests sale_status_label, not sale_status_name.
     */
    public boolean hasSaleStatus() {
        return !TextUtils.isEmpty(sale_status_label);
    }

    public String getSaleStatus() {
        return sale_status_label;
    }

    public boolean hasSheng() {
        return !TextUtils.isEmpty(save_money) && !"0".equals(save_money);
    }

    public String getSheng() {
        return String.format("省%s万", save_money);
    }

    public boolean hasP() {
        return !TextUtils.isEmpty(shop_price) && !"0".equals(shop_price);
    }

    public String getP() {
        return !TextUtils.isEmpty(shop_price) && !"0".equals(shop_price) ?
                String.format("%s万/套起", shop_price) : "售价待定";
    }

    /**
     * Unlike a check on the average alone, this also needs shop_price, which matches the guard in
     * getP1.
     */
    public boolean hasP1() {
        return hasP() && !TextUtils.isEmpty(avg_price) && !"0".equals(avg_price);
    }

    public String getP1() {
        if (!hasP()) {
            return "售价待定";
        }
        return !TextUtils.isEmpty(avg_price) && !"0".equals(avg_price) ?
                String.format("%s元/㎡起", avg_price) : "售价待定";
    }

    public String getP2() {
        return "";
    }

    /**
     * Uses pics whenever the list is non-null, even when it is empty. default_pic is the fallback
     * only for a null list.
     */
    public List<ImagePagerAdapter.IImage> getPics() {
        List<ImagePagerAdapter.IImage> images = new ArrayList<>();
        if (pics == null) {
            if (!TextUtils.isEmpty(default_pic)) {
                images.add(new ImagePagerAdapter.Image(default_pic));
            }
        } else {
            for (String e : pics) {
                images.add(new ImagePagerAdapter.Image(e));
            }
        }
        return images;
    }

    public ShareInfo getPD_() {
        ShareInfo info = new ShareInfo();
        info.description = title;
        info.url = share.url;
        // With no images, get(0) throws and the catch leaves path unset.
        try {
            info.path = getPics().get(0).getUrl();
        } catch (Exception e) {
        }

        List<String> titles = new ArrayList<String>();

        // floor is added every time, and area only when it is non-empty. Example: shop_price "120"
        // and avg_price "15000" give ext "户型均价:15000元/㎡起 总价:120万/套起".
        titles.add(floor);
        if (!TextUtils.isEmpty(area)) {
            titles.add(area + "㎡");
        }
        info.title = StringUtils.join(" ", titles);
        List<String> desc = new ArrayList<>(2);
        if (hasP1()) {
            desc.add("户型均价:" + getP1());
        }
        if (hasP()) {
            desc.add("总价:" + getP());
        }
        info.ext = StringUtils.join(" ", desc);
        return info;
    }

    /**
     * Returns null when there is no coupon title or when exclusive_money is "0".
     */
    public String getDiscountMoney() {
        if (exclusive_explain != null && !TextUtils.isEmpty(exclusive_explain.getTitle())
                && !"0".equals(exclusive_money)) {
            return String.format("购房返现%s元", exclusive_money);
        }
        return null;
    }

}
