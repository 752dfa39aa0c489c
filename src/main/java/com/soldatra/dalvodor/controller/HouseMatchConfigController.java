/*
 * Loads the match-form configuration from URLConst.HOUSE_MATCH_OPTION and hands it to a
 * HouMatchConfigListener. On any error it passes null instead, so null is the only sign of
 * failure. Config holds one ConfigItem per filter, which can be reached by field name through
 * getByField. Each ConfigItem turns its comma-separated index string into positions and uses them
 * to pick the preselected options. getInitOptions must run before getInitLabels, since only
 * getInitOptions fills the label list.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;
import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HouseMatchConfigController extends AppController<HouseMatchConfigController.HouMatchConfigListener> {
    public interface HouMatchConfigListener {
        void onLoadConfigDetail(Response result);
    }

    public HouseMatchConfigController(Context context) {
        super(context);
    }

    public void load(BaseRequest request, boolean cache) {
        new LoadTask().load(request, Response.class, cache);
    }

    public static class Response extends BaseInfo {
        public String suffix;
        public String tips;
        public String top_banner;
        public String city_abbr;
        public Config config;
        public List<String> sort;
    }

    public static class Config {
        public ConfigItem usage;
        public ConfigItem area;
        public ConfigItem region;
        public ConfigItem price;
        public ConfigItem demand;

        /**
         * Reads a declared field of Config by reflection, so key must match a field name exactly,
         * such as "price". An unknown name throws inside the try and gives null, and so does a
         * field that is still unset.
         */
        public ConfigItem getByField(String key) {
            try {
                Field field = this.getClass().getDeclaredField(key);
                field.setAccessible(true);
                return (ConfigItem) field.get(this);
            } catch (Exception e) {
            }
            return null;
        }
    }

    public static class ConfigItem {
        public String key;
        public String title;
        public String value;
        public String type;
        public String index;
        /**
         * getInitOptions fills this list and getInitLabels returns it. The same list is reused, so
         * it is cleared at the start of each getInitOptions call.
         */
        private List<String> initLabels = new ArrayList<>();
        /**
         * Caches the parsed index; null means index has not been parsed yet.
         */
        private List<Integer> indexList = null;
        public List<Options> options;
        public boolean is_multi;
        /**
         * Gson maps the JSON key "default", which is a Java keyword, onto de_faults.
         */
        @SerializedName("default")
        public List<Integer> de_faults;
//价格
        public int min_price;
        public int max_price;
        public int step;

        /**
         * Parses index once and caches the result, so later changes to index are not seen. "1,x,3"
         * gives [1, 3] because parts that fail to parse are skipped. A null or empty index gives
         * an empty list.
         */
        public List<Integer> getIndex() {
            if (indexList == null) {
                List<Integer> list = new ArrayList<>();
                if (!TextUtils.isEmpty(index)) {
                    for (String s : index.split(",")) {
                        try {
                            list.add(Integer.parseInt(s));
                        } catch (Exception e) {
                        }
                    }
                }
                indexList = list;
            }
            return indexList;
        }

        /**
         * Only positions inside options are kept. For example, index "0,5" with three options
         * yields just the first option, and null options yields an empty array. Labels are added
         * in step with the options, so both stay the same length and order.
         */
        public Options[] getInitOptions() {
            initLabels.clear();
            List<Options> list = new ArrayList<>();
            for (int i : getIndex()) {
                if (i >= 0 && options != null && i < options.size()) {
                    list.add(options.get(i));
                    initLabels.add(options.get(i).label);
                }
            }
            return list.toArray(new Options[initLabels.size()]);
        }

        /**
         * Returns the live list, which the next getInitOptions call clears and refills.
         */
        public List<String> getInitLabels() {
            return initLabels;
        }
    }

    public static class Options {
        public String value;
        public String label;
    }

    public static class Usage_1 {
        public String key;
        public String title;
        public String value;
        public String type;
        public int index;
        public List<Options> options;
    }


    private class LoadTask extends AppController<HouMatchConfigListener>.AppBaseTask<BaseRequest, Response> {
        @Override
        public void onSuccess(Response result, boolean fromCache) {
            mListener.onLoadConfigDetail(result);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_MATCH_OPTION;
        }

        @Override
        public void onError(RestError error) {
            // The error is not passed on; the listener receives null instead of a Response.
            mListener.onLoadConfigDetail(null);
        }
    }
}
