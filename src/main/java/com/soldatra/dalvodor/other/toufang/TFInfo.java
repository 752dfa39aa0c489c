/*
 * Holds one promotion page response: page title, top banner URL, id, type and a remark suffix,
 * with a list of sections inherited from BaseListInfo. Each section has a title and child entries
 * carrying display text, price, location, cover URL and cash-back strings.
 */
package com.soldatra.dalvodor.other.toufang;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BaseListInfo;

import java.util.List;

public class TFInfo extends BaseListInfo<TFInfo.THInfo> {
    public String title;
    public String top_banner;
    public int id;
    public int type;
    /**
     * TFListFragment appends this after the section and page titles to build an order remark.
     */
    public String remark_suffix;

    public static class THInfo extends BaseInfo {
        public String title;
        public List<THCInfo> children;
    }

    public static class THCInfo extends BaseInfo {
        public int id;
        public String title;
        public String subhead;
        public String usp;
        public String final_price;
        public String pos;
        public String area;
        public String cover_url;
        public String hide_cash_back;
        public String cash_back;
    }
}
