/*
 * List-row model for one viewing record: advisor name and avatar, viewing time and the products
 * viewed. Gson fills vchHead from the JSON key "icon" through @SerializedName.
 */
package com.soldatra.dalvodor.other.look2;

import cn.soldemex.af.demo.common.api.BaseInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class LookInfo extends BaseInfo {

    public int id;
    @SerializedName("icon")
    public String vchHead;
    public String vchEmpname;
    public String looktime;
    public List<LookProductBean> lookProduct;

    public static class LookProductBean {

        public int id;
        public String price;
        public String discount;
        /**
         * taglist is a single String here, unlike the List<String> form in LookDetailInfo's
         * product bean.
         */
        public String taglist;
        public String title;
        public String range_area;
        public int area;
        public String region;
        public String cover_url;
        public String usage;
        public String assistant_remark;
    }
}
