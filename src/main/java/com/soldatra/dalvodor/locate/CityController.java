/*
 * Loads the city list from the REGION endpoint and reports the outcome to a CityListener. A
 * network result, but not a cached one, is also written to the city file through CityUtils, which
 * getCityList reads back later.
 */
package com.soldatra.dalvodor.locate;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.MNEApplication;

import java.util.List;

public class CityController extends AppController<CityController.CityListener> {
    public CityController(CityListener listener) {
        super(listener);
    }

    public void load(BaseRequest request){
        new LoadTask().load(request,false);
    }

    public interface CityListener{
        void onLoadCitySuccess(List<CityInfo> list);
        void onLoadCityFailure(RestError error);
    }

    private class LoadTask extends AppBaseTask<BaseRequest,List<CityInfo>>{

        @Override
        public URLConst.Url getUrl() {
            return URLConst.REGION;
        }

        @Override
        public void onSuccess(List<CityInfo> t, boolean cache) {
            mListener.onLoadCitySuccess(t);
            // Cached results are not written again, and nothing is saved when the application
            // instance is not yet available.
            if(!cache && MNEApplication.getInstance()!=null){
                CityUtils.saveCityList(MNEApplication.getInstance(),t);
            }
        }

        @Override
        public void onError(RestError e) {
            mListener.onLoadCityFailure(e);
        }
    }
}
