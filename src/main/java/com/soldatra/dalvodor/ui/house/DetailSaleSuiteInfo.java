/*
 * Holds the discounted-units block of a development detail: a title and subtitle over a list of
 * units, each a ListsBean.
 */
package com.soldatra.dalvodor.ui.house;

import cn.soldemex.af.demo.common.api.BaseInfo;

import java.util.List;

/**
 * The discounted-units block of a development detail (special_suites).
 */
public class DetailSaleSuiteInfo extends BaseInfo {
    private String title;
    private String sub_title;
    /**
     * Null when the block has no units.
     */
    private List<ListsBean> lists;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * One discounted unit: position, area, decoration and prices kept as the strings they arrive
     * as, so they are shown without parsing.
     */
    public static class ListsBean extends BaseInfo {
        private int id;
        private String position;
        private String area;
        private String decorate_name;
        private String original_price;
        private String final_price;
        /**
         * These two are public and have no getters, so callers read them directly.
         */
        public String avg_price;
        public int qcount;

        public int getId() {
            return id;
        }

        public String getPosition() {
            return position;
        }

        public String getArea() {
            return area;
        }

        public String getDecorate_name() {
            return decorate_name;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getFinal_price() {
            return final_price;
        }
    }
}
