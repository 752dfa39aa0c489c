/*
 * Fetches a paged list of special-offer house groups from the "special-suite/lists" endpoint and
 * hands the parsed result to a listener. A caller builds the controller with a
 * HouseSpecialStateListener and calls load. load creates a fresh HouseTask and Request, the task
 * supplies the path, and the reply is parsed as a list of SpecialState. Each SpecialState holds a
 * label and its HouseInfo entries, which in turn hold SuiteInfo items. Success and failure are
 * both forwarded to the listener passed to the constructor.
 */
package com.soldatra.dalvodor.controller;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import java.util.List;

public class HouseSpecialStateController extends
        AppController<HouseSpecialStateController.HouseSpecialStateListener> {

    public HouseSpecialStateController(HouseSpecialStateListener listener) {
        super(listener);
    }

    public void load(int page){
        HouseTask task= new HouseTask();
        Request request=new Request();
        // Pages below 1 are ignored and the request keeps its default of 1, so load(0) and
        // load(-3) both fetch page 1 while load(2) fetches page 2.
        if(page >= 1){
            request.page=page;
        }
        // A new task is made per call, and false fills the same third argument that
        // UserValidateController fills with its cache flag.
        task.load2List(request, SpecialState.class,false);
    }

    public interface HouseSpecialStateListener {

        void onLoadHouseSpecialSuccess(List<SpecialState> data, boolean cache);

        void onLoadHouseSpecialFailure(RestError error);
    }

    private class HouseTask extends AppBaseTask<BaseRequest, List<SpecialState>> {

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("special-suite/lists");
        }

        @Override
        public void onSuccess(List<SpecialState> response, boolean cache) {
            // The cache flag from the task is passed through to the listener unchanged.
            mListener.onLoadHouseSpecialSuccess(response,cache);
        }

        @Override
        public void onError(RestError e) {
            mListener.onLoadHouseSpecialFailure(e);
        }
    }

    public static class Request extends BasePostRequest {
        public int page=1;
    }

    public static class SpecialState extends BaseInfo{
        public String label;
        public List<HouseInfo> value;
        @Override
        public boolean equals(Object obj) {
            // Two SpecialState objects are equal when their labels match, whatever their value
            // lists hold; an object of any other type falls back to the base class comparison.
            if (obj instanceof SpecialState) {
                return label.equals(((SpecialState) obj).label);
            }
            return super.equals(obj);
        }
    }


    public static class HouseInfo extends BaseInfo{
        public int id;
        public String region;
        public String title;
        public String usage_name;
        public String discount;
        public String avg_price;
        public String cover;
        public String describe;
        public String show_at;
        public int current_num;
        public int usage;
        public int sale_type2;
        public List<SuiteInfo> special_suite;

        public String getLabel(){
            return null;
        }
    }

    public static class SuiteInfo extends BaseInfo{
        public String hu;
        public int id;
        public String area;
        public String position;
        public String decorate_name;
        public String avg_price;
        public String original_price;
        public String final_price;
        public int current_num;
        public int is_online;
    }
}
