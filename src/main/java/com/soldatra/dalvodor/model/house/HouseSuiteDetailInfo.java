/*
 * Holds one suite's detail data as filled from JSON and turns it into display labels, share data
 * and an image list. Most price helpers read String fields and treat both an empty value and the
 * literal "0" as absent, returning a fallback label or an empty string in that case. equals and
 * hashCode both rest on product_suite_id alone, so two instances with the same id match however
 * their other fields differ. getPD combines product_title, share, hu and area with the first entry
 * from getPics, and adds shop_price through getP_.
 */
package com.soldatra.dalvodor.model.house;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.util.StringUtils;

import com.google.gson.annotations.SerializedName;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.soldatra.dalvodor.v4.FloorInfo;
import com.soldatra.dalvodor.v4.HouseInfo;
import com.soldatra.dalvodor.v4.SuiteInfo2;

import java.util.ArrayList;
import java.util.List;

public class HouseSuiteDetailInfo extends BaseInfo {
    /**
     * 尾房标识
     */
    public int tail_floor_id;
    /**
     * 户型名称
     */
    public String hu;

    /**
     * Used by getPics only when pics is null, and added before default_pic.
     */
    public String hu_pic;
    /**
     * 产品标题
     */
    public String product_title;
    /**
     * 楼盘id
     */
    public int product_id;
    /**
     * ready_house : 期房    //期房，现房
     */
    public String ready_house;
    /**
     * shop_price : 695
     */

    public String shop_price;
    /**
     * 尾房均价
     */
    @SerializedName("average_price")
    public String avg_price;

    /**
     * When non-null, getPics builds the image list from this list alone, even if it is empty.
     */
    public List<String> pics;

    /**
     * Second fallback image in getPics, added after hu_pic when pics is null.
     */
    public String default_pic;
    /**
     * area : 160
     */

    public String area;
    /**
     * total_price : 111.2
     */

    public String total_price;
    /**
     * sale_method : 1
     */
    public int sale_method;
    /**
     * usage_id : 2
     */

    public int usage_id;
    /**
     * usage : 住宅类
     */

    public String usage;

    public String sale_title;
    /**
     * product_suite_id : 62583
     */
    public int product_suite_id;
    /**
     * inner_area : 120.19
     */

    public String inner_area;
    /**
     * feature : 292f,90收藏
     */

    public String feature;

    /**
     * taglist : ["捡漏房","低置业"]
     */
    public List<String> taglist;
    /**
     * begin_time : 2016-11-01 00:00:00
     */

    public String begin_time;
    public String decorate;

    public String floor_pos;
    /**
     * room_number : 1
     */

    public String room_number;
    /**
     * Suites 的orientation字段
     */
    public String orientation;
    /**
     * 总楼层
     */
    public String floor;

    public String cover_url;
    /**
     * 列表页展示,标签
     */
    public List<String> tags;

    public List<HouseInfo> recommends;
    public String decorate_name;
    public String floor_structure;
    /**
     * monthly_payment : 2621
     * down_payment : 123500.0
     */

    public String monthly_payment;

    public String down_payment;
    /**
     * floor_taglist : ["视野开阔","两居生活"]
     * floor_tags : ["视野开阔","两居生活"]
     */
    public List<String> floor_taglist;

    public List<String> floor_tags;

    public String payments;

    public String storey_height;

    public String storied;

    public String sale_status_name;

    public String elevator;

    public String address;
    /**
     * is_measured : 1    //是否是计量房，0否，1是
     */

    public int is_measured;
    /**
     * temai_reasons : {"is_special":0,"special_products":{"sale_method":0,"att_field":"参考价更低","att_value":"xxx"},"sale_method":{"sale_method":0,"att_field":"参考价更低","att_value":"xxx"},"compare_price":{"sale_method":0,"att_field":"参考价更低","att_value":"xxx"},"good_houses":{"sale_method":0,"att_field":"参考价更低","att_value":"xxx"},"house_plan":{"sale_method":0,"att_field":"参考价更低","att_value":"xxx"}}
     */

    public String temai_reasons;
    /**
     * weifang_reasons : {"photo_vr":"实景视频+VR","photo_house_plan":"照片+平面图","photo_real":"实景看房","photo_good_renovation":"精心修饰","policy_field":"过户/公积金条件"}
     */

    public String weifang_reasons;

    public String title;
    /**
     * age_limit : 70（年）
     */

    public String age_limit;

    /**
     * 公积金
     */
    public List<CheckInfo> policy_filter;
    /**
     * 限制条件
     */
    public List<CheckInfo> check_filter;
    /**
     * 过滤备注
     */
    public String filter_remark;

    /**
     * Read by hasSheng and getSheng; an empty value or "0" counts as no saving.
     */
    public String save_money;
    /**
     * 其它户型
     */
    public List<SuiteInfo2> same_type;
    /**
     * 楼层列表
     */
    public List<FloorInfo> suites;

    public String manage_company;
    /**
     * 微信分享
     */
    public WShareInfo wxa_share;

    /**
     * 价格分布
     */
    public String around_avg_price;
    public List<AroundPrice> around_prices;

    public List<AInfo> assistant_remarks;
    /**
     * 周边信息
     */
    public List<String> businesses;

    /**
     * 视频
     */
    public HouseDetailResponse.VideoInfo video;

    public int a_few;
    public int o_right;
    public int o_error;
    public int c_error;
    public int c_right;
    /**
     * Bound to the JSON key "avg_price", while the field named avg_price is bound to
     * "average_price"; every avg_price helper below therefore shows the "average_price" value, not
     * this one.
     */
    @SerializedName("avg_price")
    public String avg_price1;
    public ShareInfo share;
    public List<HuDetailsBean> hu_details;

    /**
     * isWei compares this with 2 and isXin with 1; any other value makes both false.
     */
    public int sale_type2;

    /**
     * A null list counts as zero tags.
     */
    public int getTagCount() {
        if (tags == null) {
            return 0;
        } else {
            return tags.size();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof HouseSuiteDetailInfo) {
            // Two instances of this class compare only product_suite_id; any other object goes to
            // the inherited equals.
            return product_suite_id == ((HouseSuiteDetailInfo) o).product_suite_id;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Returns the id itself, so equal instances always share a hash code.
        return product_suite_id;
    }

    /**
     * Both null and empty report false.
     */
    public boolean hasRecom() {
        return recommends != null && recommends.size() > 0;
    }

    public int getRecomCount() {
        return recommends == null ? 0 : recommends.size();
    }

    /**
     * Checks hu_details, not suites.
     */
    public boolean hasFoors() {
        return hu_details != null && hu_details.size() > 0;
    }

    /**
     * One entry of hu_details; areaX is filled from the JSON key "area".
     */
    public static class HuDetailsBean extends BaseInfo {

        /**
         * room :
         * area : 34.11
         * dir : 南北
         */

        public String room;
        @SerializedName("area")
        public String areaX;
        public String dir;
    }

    /**
     * A filter entry used for both policy_filter and check_filter; children holds entries of the
     * same type, so one entry can describe a tree.
     */
    public static class CheckInfo extends BaseInfo {
        /**
         * key : serial
         * label : 轨道
         * img : 轨道.png
         * right : 0
         * error : 0
         * children : []
         * val : 0
         */

        public String key;
        public String label;
        public String img;
        public int right;
        public int error;
        public int val;
        public List<CheckInfo> children;
    }

    public static class AroundPrice extends BaseInfo {
        /**
         * title : 半径20公里
         * price : 0
         */

        public String title;
        public String price;
    }

    public boolean hasAroundPrice() {
        return around_prices != null && around_prices.size() > 0;
    }

    public boolean hasAInfo() {
        return assistant_remarks != null && assistant_remarks.size() > 0;
    }

    /**
     * Exact match on "现房"; null or any other text gives false.
     */
    public boolean isXian() {
        return "现房".equals(ready_house);
    }

    public boolean isWei() {
        return 2 == sale_type2;
    }

    public boolean isXin() {
        return 1 == sale_type2;
    }

    /**
     * True only when sale_method is exactly 1.
     */
    public boolean isQi() {
        return sale_method == 1;
    }

    /**
     * True only when is_measured is 1, matching the 0/1 values noted on the field.
     */
    public boolean isCe() {
        return 1 == is_measured;
    }

    public boolean hasSheng() {
        return !TextUtils.isEmpty(save_money) && !"0".equals(save_money);
    }

    /**
     * Formats save_money without checking it: save_money "12" gives "省12万".
     */
    public String getSheng() {
        return String.format("省%s万", save_money);
    }

    /**
     * Applies the same empty-or-"0" test to avg_price as hasP1.
     */
    public boolean hasZBJJ() {
        return !TextUtils.isEmpty(avg_price) && !"0".equals(avg_price);
    }

    public boolean hasP() {
        return !TextUtils.isEmpty(total_price) && !"0".equals(total_price);
    }

    /**
     * Example: total_price "111.2" gives "111.2万"; an empty value or "0" gives "售价待定".
     */
    public String getP() {
        if (!TextUtils.isEmpty(total_price) && !"0".equals(total_price)) {
            return total_price + "万";
        } else {
            return "售价待定";
        }
    }

    /**
     * Reads shop_price, not total_price, and returns an empty string rather than a placeholder, so
     * getPD can leave it out of ext.
     */
    public String getP_() {
        if (!TextUtils.isEmpty(shop_price) && !"0".equals(shop_price)) {
            return "总价：" + shop_price + "万";
        } else {
            return "";
        }
    }

    /**
     * Example: avg_price "7043.75" gives "均价：7043.75元/㎡"; an absent value gives "".
     */
    public String getP1_() {
        if (TextUtils.isEmpty(avg_price) || "0".equals(avg_price)) {
            return "";
        } else {
            return String.format("均价：%s元/㎡", avg_price);
        }
    }

    /**
     * Needs both a total price (through hasP) and an average price; missing either gives "售价待定",
     * even when the other is set.
     */
    public String getP1() {
        if (!hasP()) {
            return "售价待定";
        }
        if (TextUtils.isEmpty(avg_price) || "0".equals(avg_price)) {
            return "售价待定";
        }
        return String.format("尾房均价 %s元/㎡", avg_price);
    }

    /**
     * Formats avg_price without any check.
     */
    public String getP2() {
        return String.format("%s元/㎡", avg_price);
    }

    public boolean hasP1() {
        return !TextUtils.isEmpty(avg_price) && !"0".equals(avg_price);
    }


    /**
     * share must be set before this is called, since its url is read directly.
     */
    public ShareInfo getPD() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = product_title;
        shareInfo.url = share.url;
        // Any failure while taking the first picture, such as an empty list, is swallowed and
        // leaves path unset.
        try {
            shareInfo.path = getPics().get(0).getUrl();
        } catch (Exception e) {
        }

        List<String> l1 = new ArrayList<>();
        List<String> l2 = new ArrayList<>();
        l1.add(hu + "");
        l1.add("建面：" + area + "㎡");
        // Example: hu "2室1厅1卫", area "160" and shop_price "695" give description "2室1厅1卫 建面：160㎡"
        // and ext "总价：695万"; with no shop_price, ext is joined from an empty list.
        String s = getP_();
        if (!TextUtils.isEmpty(s)) {
            l2.add(s);
        }
        shareInfo.description = StringUtils.join(" ", l1);
        shareInfo.ext = StringUtils.join(" ", l2);

        return shareInfo;
    }

    /**
     * Uses either pics alone or, when pics is null, hu_pic and then default_pic, each skipped if
     * empty; the two sources are never mixed.
     */
    public List<ImagePagerAdapter.IImage> getPics() {
        List<ImagePagerAdapter.IImage> list = new ArrayList<>();
        if (pics == null) {
            if (!TextUtils.isEmpty(hu_pic)) {
                if (pics == null || !pics.contains(hu_pic)) {
                    list.add(new ImagePagerAdapter.Image(hu_pic));
                }
            }


            if (!TextUtils.isEmpty(default_pic)) {
                list.add(new ImagePagerAdapter.Image(default_pic));
            }
        } else {
            for (String p : pics) {
                list.add(new ImagePagerAdapter.Image(p));
            }
        }
        return list;
    }
}
