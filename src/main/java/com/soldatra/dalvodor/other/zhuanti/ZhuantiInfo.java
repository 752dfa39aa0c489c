/*
 * Reply for a topic page: it reuses the topic fields of ActivityTopic and adds a description and
 * the topic's product entries.
 */
package com.soldatra.dalvodor.other.zhuanti;

import cn.soldemex.af.demo.common.api.BaseInfo;

import com.google.gson.annotations.SerializedName;
import com.soldatra.dalvodor.model.house.HomePageResponse;

import java.util.List;

public class ZhuantiInfo extends HomePageResponse.ActivityTopic {

    /**
     * Gson fills this list from the JSON key "product_detail", not from "list".
     */
    @SerializedName("product_detail")
    public List<HInfo> list;
    public String describe;

    public static class HInfo extends BaseInfo {
        public int id;
        public String cover_url;
        public String title;
        public List<String> taglist;
        public String usage;
        public String area_title;
        public String avg_area;
        public String weifang_price;
        public String remark;
    }
}
