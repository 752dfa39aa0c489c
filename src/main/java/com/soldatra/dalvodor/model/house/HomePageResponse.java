/*
 * Gson-mapped home page payload, using SerializedName, that gathers banners, navigation icons,
 * news, articles, sale blocks and market figures, and holds the nested record types in one place.
 * Most list sections share HomeBlock: a title, a list and a has_more flag. The ad-like records
 * inherit the fields of AdInfo through Banner and AdFilter. Small helpers turn integer flags into
 * booleans (showMarket, HomeBlock.more, HomeSpecialNews.isSubscribed), and hasZhe, getZhe and
 * HomeNav.getDiscount clean discount strings before display.
 */
package com.soldatra.dalvodor.model.house;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.util.RandomUtils;

import com.google.gson.annotations.SerializedName;
import com.soldatra.dalvodor.controller.HouseListV3Controller;
import com.soldatra.dalvodor.home.HomeFindVH;
import com.soldatra.dalvodor.home.HomeRecomTabVH;
import com.soldatra.dalvodor.home.HomeSpecialSuiteVH;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.other.news.NewsInfo;
import com.soldatra.dalvodor.other.subscribe.Subscribable;
import com.soldatra.dalvodor.v4.HouseInfo;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("rawtypes")
public class HomePageResponse implements Serializable {
    private static final long serialVersionUID = -143901948938493L;
    public List<AdFilter> banners4;// 轮播海报
    @SerializedName("top_banners")
    public List<AdFilter> top_banners;

    /**
     * Where a field carries SerializedName, Gson reads the key in the annotation rather than the
     * field name: banners2 comes from banners3, best from handpicked, zhekou from dikouquan and
     * stories from chengjiao.
     */
    @SerializedName("handpicked")
    public BestBlock best;
    @SerializedName("productActivity")
    public HomeRecom recom;
    public List<HomeRecomTabVH.TabNameInfo> recommend;

    public HomeBlock<AdFilter> popular_areas;
    public HomeBlock<AdFilter> product_operate;
    public List<AdFilter> roll_notice;

    @SerializedName("match_products")
    public MatchBlock match;

    @SerializedName("banners3")
    public List<AdFilter> banners2;// 九宫格
    public List<HomeNav> nav_icons;// 导航

    public HomeBlock<HomeSpecialNews> special_news; // 特卖房
    @SerializedName("information")
    public List<NewsInfo> news;// 新闻
    public List<NewsInfo> weifang_news;
    public ArticleBlock articles;

    public SpecialSale weipan;// 徽盘
    public Xianshi xianshi;// 限时
    @SerializedName("dikouquan")
    public List<ZheKouInfo> zhekou;//抵扣券
    /**
     * 新房首页新加的模块内容
     */
    @SerializedName("chengjiao")
    public StoryBlock stories;//成交故事

    @SerializedName("a5368")
    public MondayInfo monday_activity;
    @SerializedName("market")
    public MarketInfo marketInfo;//置业投资
    public static class Story extends BaseInfo {
        @SerializedName("cover_url")
        public String image;
        public String title;
        @SerializedName("brief")
        public String desc;
        public String link;
        public String remark;

        /**
         * After the BaseInfo mock, fills title and desc with 15 and 20 characters from
         * RandomUtils.genGBK and link with a fixed web address; image and remark are left
         * untouched.
         */
        @Override
        public void mock() {
            super.mock();
            title = RandomUtils.genGBK(15);
            desc = RandomUtils.genGBK(20);
            link = "http://www.baidu.com";
        }
    }

    public static class StoryBlock extends HomeBlock<Story> {

    }

    /**
     * The trend and percent pairs hold month-on-month changes as integers; showMarket reads
     * is_visible.
     */
    public static class MarketInfo extends BaseInfo {
        public int price;
        public int price_trend;
        public int price_percent;// 价格环比

        public int suite;//总成交量
        public int suite_trend;
        public int suite_percent;// 数量环比

        public String price_unit;
        public String suite_unit;
        public String month;
        public String tips;
        public int is_visible;
    }

    /**
     * True only when the block exists and is_visible is exactly 1; null, 0 or any other value
     * hides it.
     */
    public boolean showMarket() {
        return marketInfo != null && marketInfo.is_visible == 1;
    }
    public String activity_topic_title;
    public List<ActivityTopic> activity_topic;

    public static class ActivityTopic extends BaseInfo {
        public int id;
        public String title;
        public String top_banner;
    }

    @SerializedName("tejiafang")
    public HomeSpecialSuiteVH.SpecialBlock tejiafang;

    /**
     * Extends AdFilter, so each limited-time item also carries the banner and ad fields such as
     * id, title, link and imgurl.
     */
    public static class XianShiInfo extends AdFilter {
        public String final_price;//限时价
        public String cover_pic;//封面图
        public String final_title;
        public String product_title;
        public String url;
        public int current_user_num;//已抢(观看)数量
        public String huxing;
        public String discount;
        public String save_money;
        public DeadlineInfo deadline;
        public String detail_title;
        public String original_price;


        /**
         * Returns null when hasZhe is false; a whole discount such as 8 gives 8折 on one line,
         * while one with a dot such as 8.5 gives 8.5, a line break, then 折.
         */
        public String getZhe() {
            if (hasZhe()) {
                if (discount.indexOf('.') < 0) {
                    return String.format("%s折", discount);
                }
                return String.format("%s\n折", discount);
            }
            return null;
        }

        /**
         * Only null, empty, the exact string 0 and 0.0 count as no discount; any other text, 0.00
         * included, counts as a discount.
         */
        public boolean hasZhe() {
            return !TextUtils.isEmpty(discount) && (!"0.0".equals(discount) && !"0".equals(discount));
        }

        /**
         * Builds a new ShareInfo on each call: cover_pic becomes path, detail_title the
         * description, product_title the title and url the link; ext is left null.
         */
        public ShareInfo getPD() {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.path = cover_pic;
            shareInfo.description = detail_title;
            shareInfo.title = product_title;
            shareInfo.url = url;
            return shareInfo;
        }
    }


    public static class MatchBlock extends HomeBlock {
        public String subtitle;
        public int is_visible;
    }

    public static class BestBlock extends HomeBlock<BestInfo> {
    }

    public static class BestInfo extends HouseListV3Controller.HouseInfo {
    }

    public static class ArticleBlock extends HomeBlock<ArticleInfo> {
        @SerializedName("icon")
        public String icon;
        @SerializedName("url")
        public String url;
    }

    public static class HomeRecom extends HomeBlock<HomeRecomInfo> {

    }

    public static class HomeRecomInfo extends AdFilter {

    }

    public static class ArticleInfo extends BaseInfo {
        public String id;
        public String title;
        public String thumb;
        public String description;
        public String url;
        public String view;
        public String add_time;
    }

    /**
     * Carries a second HouseInfo list, xinList, beside the list inherited from HomeBlock.
     */
    public static class SpecialSale extends HomeBlock<HouseInfo> {
        public List<HouseInfo> xinList;
    }

    /**
     * Shared shape of a home section: a title, its items and a has_more flag that more() reads.
     */
    public static class HomeBlock<T> extends BaseInfo {
        public String title;
        public List<T> list;
        public int has_more;

        /**
         * Treats a missing list the same as an empty one, so callers need no null check.
         */
        public boolean empty() {
            return list == null || list.isEmpty();
        }

        /**
         * Only 1 means more items exist; 0 or any other value reads as false.
         */
        public boolean more() {
            return has_more == 1;
        }
    }

    public static class HomeNav extends AdFilter {
        private String discount;

        /**
         * Returns null for a missing, empty, 0 or 0.0 discount, so callers need to test only for
         * null; a value such as 9.5 comes back unchanged.
         */
        public String getDiscount() {
            if (TextUtils.isEmpty(discount) || "0".equals(discount) || "0.0".equals(discount)) {
                return null;
            }
            return discount;
        }
    }

    /**
     * AdFilter adds no field to Banner; Banner adds the old API's picture, imgurl.
     */
    public static class AdFilter extends Banner {

    }

    public static class Banner extends AdInfo {
        public String imgurl;
    }

    /**
     * Implements Serializable directly rather than extending BaseInfo, so it has none of the
     * members of BaseInfo.
     */
    public static class Region implements Serializable {
        public int id;
        public String title;//区域描述: 三区
        public String url;
        public int is_hot;
        public long version;
    }

    /**
     * Subscribable view of a special-sale entry; is_subscribe stores the subscription state as an
     * integer.
     */
    public static class HomeSpecialNews extends BaseInfo implements Subscribable {

        public int id;//17,
        public String title;//待添加标题,
        public String cover_url;
        public String prefix_remark;//限时优惠,
        public String remark;//年减10000,
        public String final_remark;//15处上铺天盖地,
        public String usage;//商品房,
        public String avg_price;//18000元/㎡,
        public String area_address;//石牌,
        public String middle_remark;//仅此一套,
        public int special_suite_id;//92,
        public int is_subscribe;

        @Override
        public boolean isSubscribed() {
            return is_subscribe == 1;
        }

        @Override
        public void setSubscribed(boolean subscribed) {
            // Writes back 1 or 0, so after any call the flag holds one of those two values, and
            // isSubscribed treats only 1 as subscribed.
            is_subscribe = subscribed ? 1 : 0;
        }
    }

    public static class MondayInfo extends BaseInfo {
        public long order_num;
    }

    public static class StaticsInfo extends BaseInfo {
        public String updated_at;
        public String saved_money;
    }

    /**
     * Option whose label, val and type HomePageSearchRequest copies into a search request.
     */
    public static class PriceOptionEntity implements Serializable {
        public String label;
        public String val;
        public String type;
        public String icon;
    }

    public HomeFindVH.FindInfo find_house;

    public String top_banner;

    /**
     * Deadline with an overdue flag and the remaining days, hours, minutes and total seconds, all
     * kept as strings.
     */
    public static class DeadlineInfo extends BaseInfo {
        public String time;
        public boolean is_overdue;
        public RemainInfo remain;

        public static class RemainInfo implements Serializable {
            public String days;
            public String hours;
            public String minutes;
            public String total_seconds;
        }
    }

    /**
     * Limited-time section; its items are read from the JSON key lists into list, and coupon is an
     * integer.
     */
    public static class Xianshi extends BaseInfo {
        public String title;
        public String url;
        public String sub_title;
        public int coupon;
        @SerializedName("lists")
        public List<XianShiInfo> list;
    }

    public static class ZheKouInfo extends BaseInfo {
        public int id;
        @SerializedName("product_title")
        public String title;
        @SerializedName("cover_url")
        public String image;
        @SerializedName("remain_num")
        public int remain;
    }

    public int coupon; //代金券的个数
    public String footer_text;
    public StaticsInfo statistics;
    public String ysf_gid;
    public String search_placeholder;
}
