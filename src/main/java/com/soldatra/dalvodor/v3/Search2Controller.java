/*
 * Drives a keyword search screen against three server paths. init loads the hot suggestions, list
 * loads result pages, and the record methods post click events whose replies are dropped.
 * Successful loads reach the AssistListener passed to the constructor through mListener. The
 * nested classes are the request bodies and the JSON response shapes.
 */
package com.soldatra.dalvodor.v3;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import com.google.gson.annotations.SerializedName;
import com.soldatra.dalvodor.v4.HouseInfo;

import java.util.ArrayList;
import java.util.List;

public class Search2Controller extends AppController<Search2Controller.AssistListener> {


    /**
     * Receives the hot suggestions and each page of list results; the request is passed back so
     * the caller can see which keyword and page the result answers.
     */
    public static interface AssistListener {
        void onLoadHot1Success(Hot1Info info);

        void onListSuccess(ListResponse response, ListRequest request, boolean refresh);
    }


    public Search2Controller(AssistListener listener) {
        super(listener);
    }

    /**
     * Sends an empty post body; no loading indicator is requested.
     */
    public void init() {
        BasePostRequest request = new BasePostRequest();
        new Hot1Task().load(request, false);
    }

    /**
     * A page of 0 or below keeps ListRequest's default of 1, so list(kw, 0, true) fetches page 1
     * with 10 items.
     */
    public void list(String keyword, int page, boolean showLoading) {

        ListRequest request = new ListRequest();
        request.keyword = keyword;
        if (page > 0) {
            request.page = page;
        }
        new ListTask().load(request, showLoading);
    }

    /**
     * 推荐的楼盘
     *
     * @param keyword
     * @param info
     */
    public void recordProductClick(String keyword, SimpleHouseInfo info) {
        LoadRequest request = new LoadRequest();
        request.keyword = keyword;
        request.click_content_id = String.valueOf(info.id);
        request.click_content_title = info.title;
        request.click_content_type = "product";
        // Fire-and-forget: no loading indicator is shown and the response is ignored.
        // recordBusinessClick and recordRegionClick differ only in the type string.
        new LoadTask().load(request, BaseResponse.class, false);
    }

    /**
     * 推荐的经纪人
     *
     * @param keyword
     * @param info
     */
    public void recordBusinessClick(String keyword, SimpleHouseInfo info) {
        LoadRequest request = new LoadRequest();
        request.keyword = keyword;
        request.click_content_id = String.valueOf(info.id);
        request.click_content_title = info.title;
        request.click_content_type = "business";
        new LoadTask().load(request, BaseResponse.class, false);
    }

    /**
     * Same as the two methods above, but tagged "region".
     */
    public void recordRegionClick(String keyword, SimpleHouseInfo info) {
        LoadRequest request = new LoadRequest();
        request.keyword = keyword;
        request.click_content_id = String.valueOf(info.id);
        request.click_content_title = info.title;
        request.click_content_type = "region";
        new LoadTask().load(request, BaseResponse.class, false);
    }

    public static class Hot1Info extends BaseInfo {
        public HotProduct hot_products;
        public HotProduct hot_businesses;
        public String placeholder;

        private HotProduct hot_index;


        /**
         * Counts are 0 when the section is absent from the response; a present section is expected
         * to carry a list.
         */
        public int getHot1Count() {
            return hot_products == null ? 0 : hot_products.list.size();
        }

        public int getHot2Count() {
            return hot_businesses == null ? 0 : hot_businesses.list.size();
        }

        /**
         * Built lazily on the first call and cached in hot_index, so later calls return the same
         * object: one fixed entry with sale_type2 2 and type 16.
         */
        public HotProduct getHotIndex() {
            if (hot_index == null) {
                hot_index = new HotProduct();
                hot_index.title = "大家都在搜";
                hot_index.list = new ArrayList<>(1);
                SimpleHouseInfo info = new SimpleHouseInfo();
                info.title = "尾房";
                info.sale_type2 = 2;
                info.type = 16;
                hot_index.list.add(info);
            }
            return hot_index;
        }
    }

    public static class HotProduct extends BaseInfo {
        public String title;
        public List<SimpleHouseInfo> list;
    }

    public static class SimpleHouseInfo extends BaseInfo {

        public int id;
        public String title;
        public int type;
        public String address;
        public int sale_type2;
    }

    /**
     * Adds nothing to ResultListInfo; it exists as the list task's response type.
     */
    public static class ListResponse extends ResultListInfo {
    }

    /**
     * Each count falls back to 0 when its section is missing, which lets callers sum them without
     * null checks.
     */
    public static class ResultListInfo extends BaseInfo {
        public ResultInfo1 products;
        public ResultInfo regions;
        public ResultInfo businesses;
        public ResultInfo1 similar;

        public int getProductCount() {
            return products == null ? 0 : products.size;
        }

        public int getRegionCount() {
            return regions == null ? 0 : regions.count;
        }

        public int getSimilarCount() {
            return similar == null ? 0 : similar.size;
        }
    }

    public static class ResultInfo extends BaseInfo {
        public String title;
        /**
         * Maps the JSON key "size" to count, so regions and businesses read the same key that
         * ResultInfo1 reads as size.
         */
        @SerializedName("size")
        public int count;
        public List<SimpleHouseInfo> list;
    }

    public static class ResultInfo1 extends BaseInfo {
        public String title;
        public int size;
        public List<HouseInfo> list;
    }


    /**
     * Defaults give page 1 with 10 items per page.
     */
    public static class ListRequest extends BasePostRequest {
        public String keyword;
        public int page = 1;
        public int limit = 10;
    }

    public static class LoadRequest extends BasePostRequest {
        public String keyword;
        public String click_content_id;
        public String click_content_title;
        public String click_content_type;
    }


    private class Hot1Task extends AppBaseTask<BaseRequest, Hot1Info> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("search/index").get();
        }

        @Override
        public void onSuccess(Hot1Info response, boolean cache) {
            mListener.onLoadHot1Success(response);
        }
    }

    private class ListTask extends AppBaseTask<ListRequest, ListResponse> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("search/info");
        }

        @Override
        public void onSuccess(ListResponse response, boolean cache) {
            // input is the request the task was loaded with; the cache flag is what the listener
            // receives as refresh.
            mListener.onListSuccess(response, input, cache);
        }

        @Override
        public void onError(RestError error) {

        }
    }

    private class LoadTask extends AppBaseTask<BaseRequest, BaseResponse> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("product/search2-record").post();
        }

        @Override
        public void onSuccess(BaseResponse response, boolean cache) {

        }
    }
}
