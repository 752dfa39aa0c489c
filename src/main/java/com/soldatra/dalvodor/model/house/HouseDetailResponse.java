package com.soldatra.dalvodor.model.house;

import android.content.Context;
import android.text.TextUtils;

import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.util.StringUtils;

import com.google.gson.annotations.SerializedName;
import com.soldatra.dalvodor.controller.HouseNewsListController;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.soldatra.dalvodor.other.subscribe.Subscribable;
import com.soldatra.dalvodor.ui.house.DetailSaleSuiteInfo;
import com.soldatra.dalvodor.v4.DetailAttrInfo;
import com.soldatra.dalvodor.v4.FloorInfo;
import com.soldatra.dalvodor.v4.HouseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseDetailResponse implements Serializable, Subscribable {
    private String sub_title;
    private String button;
    public int id;
    public int pid;

    public int ticket_id;

    public String title;
    public String info;
    public String use_time;
    public String type;

    public String finish_time;
    public int star; // 星级

    public String area;

    public String business;

    public String address;

    public String developer;

    public String total;

    public String sale_info;

    public String avg_price;
    public String dalvodor_price;
    public String discount_price;

    public String price_range;

    public String sales_office_price;

    public String around_avg_price;
    public String all_price;

    public String discount;//折扣
    public String save_money;//立省

    /**
     * Copied into coupon.money by hasCoupon when cashback_is_valid is non-zero.
     */
    public int cashback;

    public String begin_time;

    public String floor_area_ratio;

    public String green_rate;

    public String parking_percent;
    public String taxes;

    public String manage_fee;

    public String water_electricity;

    public String original_price;//原价
    public String final_price;//手续最终价格
    public String down_payment;//购房首付

    public String usage;
    public int usage_id;//用途
    public String decorate;//装修

    public String room_rate; //房间率
    public String product_special_suite;

    public String region;// 区域
    public String age_limit; //产权年限
    public String manage_company;//物业公司
    public String journal_url;

    public String url;
    public String xianshi_status;
    public String reference;

    //销售状态
    public String sale_status;
    public int is_special_price; //是否是特价: 1  0
    public int is_special_power; //特权房
    public int is_exclusive; //是否有专享立减  1  0
    /**
     * getDiscountMoney produces text only when this is non-null and is_exclusive is 1.
     */
    public Coupon exclusive_explain;
    /**
     * Kept as text; getDiscountMoney treats empty, "0" and "0.0" as no amount, so "5000" gives
     * "购房返现5000元".
     */
    public String exclusive_money;

    public Coupon discount_coupon;
    public Explain discount_explain;

    public String sale_status_label;

    public int is_measured; // 微分专属
    public String weifang_reasons; //微分专属推荐理由
    public int is_temai; //是否是特卖 1-是  0-否
    public String comment;

    @SerializedName("assistant_remarks")
    public AInfo assistant;

    /**
     * 组团信息
     */
    public TeMaiInfo temai_data;
    public StarContent star_content; //根据标签内容
    public String remark; //房源备注

    public List<PicType> pics;

    public List<String> tags;
    public List<String> product_labels;
    public List<DetailAttrInfo> detail;


    //设施
    public List<ServiceInfo> services;

    //楼盘数据
    @SerializedName("suites_total_count")
    public int floor_count;
    /**
     * hasFoors checks that this list, read from the JSON key suites, is non-null and non-empty.
     */
    @SerializedName("suites")
    public List<Floor> floors; //多套房

    /**
     * Filled from the JSON keys point_lat2 and point_lng2, not point_lat and point_lng.
     */
    @SerializedName("point_lat2")
    public double point_lat;
    @SerializedName("point_lng2")
    public double point_lng;

    public List<HouseInfo> recommends;

    public int is_fav; //是否收藏 1-是 0-不是
    /**
     * 1 means subscribed; isSubscribed and setSubscribed read and write it only as 1 or 0.
     */
    public int is_subscribe;
    public Subscribable.Document document;

    /**
     * isXian is true only when this is 1; it is separate from sale_type2.
     */
    public int sale_type;
    /**
     * isWei checks for 2 and isXin for 1, and getP2 and getPD switch their text on isXin.
     */
    public int sale_type2; //是否微放 2微放
    @SerializedName("mf_serve")
    public WeiService mf_server;// 微放信息
    public List<HouseNewsListController.NewItem> news;
    public List<HouseNewsListController.NewItem> all_news;
    public ShareInfo share;
    public ShareInfo share_h5;
    public WShareInfo wxa_share;

    /**
     * Filled from the JSON key cashback_deadlinexxx; hasCoupon overwrites its money, houseId and
     * houseName.
     */
    @SerializedName("cashback_deadlinexxx")
    public CouponInfo coupon;
    /**
     * hasReview needs this block's detail list to be non-empty; remark alone does not count.
     */
    @SerializedName("field_trip")
    public ReviewBlock reviewBlock;
    public VideoInfo video; //视频

    public DetailSaleSuiteInfo special_suites; //售卖数据

    public int on_sale_number;//真实房源

    /**
     * Parses discount as a whole number and gives 0 when it is empty or not an integer, so "8"
     * gives 8 while "8.5" gives 0.
     */
    private int getIntZhe() {
        if (TextUtils.isEmpty(discount)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(discount);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * Counts raw tags including empty entries, so it can be larger than getTags().size().
     */
    public int getTagCount() {
        if (this.tags == null) {
            return 0;
        }
        return this.tags.size();
    }

    /**
     * Returns a new list of only the non-empty tags, empty when tags is null; changing it does not
     * touch tags.
     */
    public List<String> getTags() {
        ArrayList<String> list = new ArrayList<>();
        if (this.tags != null) {
            for (String tag : this.tags) {
                if (!TextUtils.isEmpty(tag)) {
                    list.add(tag);
                }
            }
        }
        return list;
    }

    public boolean hasXinZhe() {
        // Only the exact text "0" counts as absent; "0.0" still counts as a discount price.
        return !TextUtils.isEmpty(discount_price) && !"0".equals(discount_price);
    }

    /**
     * 是否有组团卡券, 有则填充卡券的金额与房源信息
     */
    public boolean hasCoupon() {
        // Needs both a non-zero cashback_is_valid and a parsed coupon; each true call rewrites the
        // coupon, e.g. id 123 becomes houseId "123".
        boolean hasCoupon = cashback_is_valid != 0 && coupon != null;
        if (hasCoupon) {
            coupon.money = cashback;
            coupon.houseId = id + "";
            coupon.houseName = title;
        }
        return hasCoupon;
    }

    /**
     * Any non-zero value lets hasCoupon enable the coupon.
     */
    public int cashback_is_valid;

    public boolean hasFoors() {
        return floors != null && floors.size() > 0;
    }

    public boolean hasReview() {
        return reviewBlock != null && reviewBlock.detail != null && reviewBlock.detail.size() > 0;
    }

    public boolean hasServices() {
        return services != null && services.size() > 0;
    }

    public boolean hasRecom() {
        return recommends != null && recommends.size() > 0;
    }

    public boolean hasVideo() {
        // Only vid is checked, not type, so getH5Url can still return null for a video that passes
        // here.
        return video != null && !TextUtils.isEmpty(video.vid);
    }

    public boolean isCe() {
        return false;
    }

    public boolean isWei() {
        return sale_type2 == 2;
    }

    public boolean isXin() {
        return sale_type2 == 1;
    }

    public boolean isXian() {
        return sale_type == 1;
    }

    public boolean hasSaleNum() {
        return !TextUtils.isEmpty(sale_info) && !"0".equals(sale_info);
    }

    /**
     * Returns sale_info unchanged, even when null or "0"; hasSaleNum is the check for those cases.
     */
    public String getSaleNum() {
        return sale_info;
    }

    public boolean hasZhe() {
        return !TextUtils.isEmpty(discount) && !"0".equals(discount);
    }

    /**
     * Appends "折" without checking, e.g. "8.5" gives "8.5折"; hasZhe tells whether discount is set.
     */
    public String getZhe() {
        return discount + "折";
    }

    public boolean hasSheng() {
        return !TextUtils.isEmpty(save_money) && !"0".equals(save_money);
    }

    public String getSheng() {
        // For save_money "12" this gives "立省12万".
        return String.format("立省%s万", save_money);
    }

    public boolean hasZBJJ() {
        return !TextUtils.isEmpty(around_avg_price) && !"0".equals(around_avg_price);
    }

    public boolean hasP() {
        return !TextUtils.isEmpty(all_price) && !"0".equals(all_price);
    }

    public String getP() {
        // Returns all_price as is, or "售价待定" when hasP is false.
        return hasP() ? ("" + all_price) : "售价待定";
    }

    public String getP1() {
        // For avg_price "25000" this gives "25000元/㎡"; empty or "0" gives "售价待定".
        return (TextUtils.isEmpty(avg_price) || "0".equals(avg_price)) ? "售价待定"
                : String.format("%s元/㎡", avg_price);
    }

    public String getP2() {
        // For sale_type2 1 with discount_price "1" and sales_office_price "30000" this gives
        // "原价30000元/㎡"; for any other sale_type2 with around_avg_price "0" it gives "".
        if (isXin() && hasXinZhe()) {
            return hasP1Xin() ? String.format("原价%s元/㎡", sales_office_price) : "售价待定";
        } else {
            return hasZBJJ() ? String.format("%s元/㎡", around_avg_price) : "";
        }
    }

    public boolean hasP1Xin() {
        return !TextUtils.isEmpty(sales_office_price) && !"0".equals(sales_office_price);
    }

    public String getP1Xin() {
        // Same rule as getP1 but on sales_office_price, without the "原价" prefix that getP2 adds.
        return (TextUtils.isEmpty(sales_office_price) || "0".equals(sales_office_price)) ? "售价待定"
                : String.format("%s元/㎡", sales_office_price);
    }


    /**
     * Pairs an image URL with a back-reference to the PicType that created it.
     */
    public static class Image implements ImagePagerAdapter.IImage {
        private String url;

        public PicType owner;

        public Image(String url, PicType owner) {
            this.url = url;
            this.owner = owner;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    /** A unit of the development with its total price (in 10,000 yuan) and plan picture. */
    public static class Floor extends FloorInfo {
        public float price;
        public String pic;

        public String getBrief(Context context) {
            // title is inherited from FloorInfo; the result is that title plus a trailing space,
            // or "" when title is null.
            return title == null ? "" : title + " ";
        }
    }

    public static class PicType extends BaseInfo {
        public int type_id;
        public String type;
        public List<String> pics;

        public List<ImagePagerAdapter.IImage> getImages() {
            // Wraps each URL in pics in a new Image owned by this PicType, keeping order; an empty
            // list comes back when pics is null.
            ArrayList<ImagePagerAdapter.IImage> list = new ArrayList<>();
            if (pics != null) {
                for (String pic : pics) {
                    list.add(new Image(pic, this));
                }
            }
            return list;
        }

        public int getPicCount() {
            return pics == null ? 0 : pics.size();
        }
    }

    public static class Img implements Serializable {
        public String path;
        public String thumb_path;
        public String description;
        public long id;
    }

    /**
     * Builds share data from title, share.url and share.path, with address as the description;
     * share must be non-null because its fields are read directly.
     */
    public ShareInfo getPD() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = title;
        shareInfo.url = share.url;
        shareInfo.path = share.path;
        List<String> list = new ArrayList<>();
        // A one-item list, so the joined description is just the address.
        list.add(address);
        shareInfo.description = StringUtils.join(" ", list);
        // Xin listings show "参考均价：" with getP1Xin, and all others show "尾房价：" with getP1.
        if (isXin()) {
            shareInfo.ext = "参考均价：" + getP1Xin();
        } else {
            shareInfo.ext = "尾房价：" + getP1();
        }
        return shareInfo;
    }

    public static class VideoInfo extends BaseInfo {
        public String type; //视频来源, 如 tencent
        public String vid; //视频id

        public String getH5Url() {
            // Only the "tencent" source yields a player URL, with vid put into its query; any
            // other type gives null.
            if ("tencent".equals(type)) {
                return String.format("https://v.qq.com/iframe/player.html?vid=%s&tiny=0&auto=0", vid);
            }
            return null;
        }
    }

    public static class ReviewBlock extends BaseInfo {
        public String remark;//点评信息
        public List<Review> detail;
    }

    public static class Review extends BaseInfo {
        public int id;
        public String name;
        public int value; //评分
    }

    public static class News extends BaseInfo {
        public int count; //楼盘动态条数
        public HouseNewsListController.NewItem latest; //最新的一条楼盘动态
    }


    /**
     * hasCoupon fills money, houseId and houseName from the listing's cashback, id and title.
     */
    public static class CouponInfo extends BaseInfo {
        public String time;
        public String date;
        public String houseName;
        public String houseId;
        public int money;
    }

    public static class WeiService extends BaseInfo {

        public String url;
        public String cover_url;
        public String describe;
    }

    public String getDiscountMoney() {
        // Needs is_exclusive 1, a non-null exclusive_explain and an amount other than empty, "0"
        // or "0.0"; "2000" gives "购房返现2000元", and every other case gives null.
        if (is_exclusive == 1) {
            if (exclusive_explain != null) {
                if (!TextUtils.isEmpty(exclusive_money) && !"0".equals(exclusive_money) && !"0.0".equals(
                        exclusive_money)) {
                    return String.format("购房返现%s元", exclusive_money);
                }
            }
        }


        return null;
    }

    @Override
    public boolean isSubscribed() {
        // Only the value 1 counts as subscribed.
        return is_subscribe == 1;
    }


    @Override
    public void setSubscribed(boolean b) {
        is_subscribe = b ? 1 : 0;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public static class Explain extends BaseInfo {
        private String explain;
        private String button;

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }
    }

    public static class Coupon extends BaseInfo {
        private String title;
        private String sub_title;
        private String button;
        public int type;
        public String pid;
        public String ptitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }
    }


    public static class ServiceInfo extends BaseInfo {
        public String title;
        public String description;
        public String subtitle;
    }

    public static class TeMaiInfo extends BaseInfo {
        public String temai_title;
        public String temai_sub_title;
        public HomePageResponse.DeadlineInfo end_time;
        public int attend_number;
    }

    public class StarContent implements Serializable {
        public String content;
        public String label; //星级
    }

}
