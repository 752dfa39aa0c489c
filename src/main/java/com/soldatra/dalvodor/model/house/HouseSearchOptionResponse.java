/*
 * Filter options for a house search: each OptionInfo has a title, flat options and named groups of
 * options, all as HouseSearchLabelResponse values. getSort returns a non-null sort option, while
 * the other fields stay null when the JSON lacks them.
 */
package com.soldatra.dalvodor.model.house;

import cn.soldemex.af.demo.common.api.BaseInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * HouseSearchOptionResponse
 */
public class HouseSearchOptionResponse implements Serializable {
    /** The old house list's filters: sort orders, regions, prices, areas and personal tags. */
    public List<HouseSearchLabelResponse> orderOption, regionOption, priceOption, areaOption, personalOption;
    public OptionInfo region;
    public OptionInfo business;
    public OptionInfo area;
    public OptionInfo price;
    public OptionInfo room;
    public OptionInfo floor;
    public OptionInfo sale_status;
    public OptionInfo sale_type;
    public OptionInfo sale_type2;//微/信
    public OptionInfo lou_pan;
    public OptionInfo usage;
    public OptionInfo decorate;
    /**
     * Filled from the JSON key default_sort.
     */
    @SerializedName("default_sort")
    public OptionInfo sort;

    /**
     * When sort is absent, creates and stores a placeholder with title " " and an empty option
     * list, so later calls return that same object; its groups stay null.
     */
    public OptionInfo getSort() {
        if (this.sort == null) {
            this.sort = new OptionInfo();
            this.sort.title = " ";
            this.sort.options = new ArrayList<HouseSearchLabelResponse>();
        }
        return this.sort;
    }


    public static class OptionInfo implements Serializable {
        public String title;
        public List<HouseSearchLabelResponse> options;
        public List<GroupInfo> groups;
    }

    public static class GroupInfo extends BaseInfo {
        public String name;
        public List<HouseSearchLabelResponse> options;

        /**
         * Gives 0 when options is null.
         */
        public int getOptionCount() {
            return options == null ? 0 : options.size();
        }
    }
}
