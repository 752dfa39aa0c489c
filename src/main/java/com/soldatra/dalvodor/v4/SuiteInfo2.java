/*
 * Data holder for one shop or suite listing, filled from an API response into public fields. Its
 * helpers turn the raw strings and flag integers into display text. Empty strings and "0" are
 * treated as "no value", and price or area text gets its unit appended.
 */
package com.soldatra.dalvodor.v4;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class SuiteInfo2 extends BaseInfo {

    //商铺楼盘名
    public String title;
    //商圈位置
    public String business;
    //参考价格
    public String sales_office_price;
    //房间号
    public String room_number;
    public String orientation;
    //建筑面积
    public String area;
    public String avg_price; //‌均价
    public String shop_price; //‌总价
    public String save_money; //‌省钱数
    public String price_range;
    public String area_range;
    public String usage;
    public String is_ready_house;
    public List<String> taglist;//房间特性标签
    public List<String> floor_taglist;//楼层特性标签
    public int decorate;
    public String around_price;
    public int id;
    public String region;//楼盘位置
    public String floor;//楼层信息
    public int current_floor;//房间当前楼层
    public String floor_pos;//e.g 上层跃层、 中层、 下层
    public String cover_url;//封面图
    public String discount;//返佣/折
    public String _discount;//返佣/折
    public String sale_status;//在售status



    public String decorate_name;
    public String sale_status_label;
    public int room;
    public int sale_type2;
    public int sale_method;

    //性质 1: 新房 2: 尾房 用于是否显示图标
    public boolean isXin() {
        return 1 == sale_type2;
    }

    public boolean isWei() {
        return 2 == sale_type2;
    }

    /**
     * True when sale_method is 2.
     */
    public boolean isXian() {
        return 2 == sale_method;
    }

    //是否测量 1:已测 用于是否显示图标
    public int is_measured;

    public boolean isCe() {
        return 1 == is_measured;
    }


    public boolean hasSheng() {
        // A value of "0" counts as nothing saved, so no badge text is needed.
        return !TextUtils.isEmpty(save_money) && !"0".equals(save_money);
    }

    /**
     * Does not check save_money itself; hasSheng is the check for a usable value.
     */
    public String getSheng() {
        return String.format("立省%s万", save_money);
    }

    public boolean hasTags() {
        return taglist != null && !taglist.isEmpty();
    }

    public int getTagSize() {
        return taglist == null ? 0 : taglist.size();
    }


    public String getLine1() {
        List<String> vals = new ArrayList<>();
        if (!TextUtils.isEmpty(usage)) {
            vals.add(usage);
        }
        // The room number takes priority; the floor is used only when there is no room number and
        // current_floor is non-zero.
        if (!TextUtils.isEmpty(room_number)) {
            vals.add(String.format("%s", room_number));
        } else if (current_floor != 0) {
            vals.add(String.format("楼层 %s#", current_floor));
        }
        if (!TextUtils.isEmpty(orientation)) {
            vals.add(String.format("%s", orientation));
        }
        if (!TextUtils.isEmpty(area) && !"0".equals(area)) {
            vals.add(area + "㎡");
        }
        // Parts are joined with two spaces. For example, usage "商铺", no room number, floor 3,
        // orientation "南" and area "50" give "商铺  楼层 3#  南  50㎡".
        return TextUtils.join("  ", vals.toArray());
    }


    public String getP() {
        // An empty or "0" total price shows a pending-price label instead of "0万".
        if (TextUtils.isEmpty(shop_price) || "0".equals(shop_price)) {
            return "售价待定";
        } else {
            return shop_price + "万";
        }
    }

    public String getP1() {
        // Returns an empty string rather than null when there is no average price, so callers can
        // set it directly.
        if (TextUtils.isEmpty(avg_price) || "0".equals(avg_price)) {
            return "";
        }
        return String.format("%s元/㎡", avg_price);
    }

    public String getP2() {
        if (TextUtils.isEmpty(around_price) || "0".equals(around_price)) {
            return "";
        } else {
            return String.format("%s元/㎡", around_price);
        }
    }
}
