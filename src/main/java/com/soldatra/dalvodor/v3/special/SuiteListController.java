/*
 * Fetches units matching a search request from the suite/lists endpoint and hands each answer to
 * the HouseListListener. Every load call builds its own ListTask, which keeps the caller's more
 * flag and passes it back unchanged with the result. The listener can therefore tell which kind of
 * call an answer belongs to. Errors reach onLoadHouseListFailure with the RestError.
 */
package com.soldatra.dalvodor.v3.special;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseListInfo;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.model.house.HouseSuiteInfo;

/**
 * Pages of units (房源) matching a search request.
 */
public class SuiteListController extends AppController<SuiteListController.HouseListListener> {

    public interface HouseListListener {
        void onLoadHouseListSuccess(BaseListInfo<HouseSuiteInfo> result, boolean more);

        void onLoadHouseListFailure(RestError error);
    }

    public SuiteListController(HouseListListener listener) {
        super(listener);
    }

    /**
     * A new task per call means two loads in flight each keep their own more flag instead of
     * sharing one.
     */
    public void load(HouseSearchRequest request, boolean more) {
        new ListTask(more).load(request, false);
    }

    private class ListTask extends AppBaseTask<HouseSearchRequest, BaseListInfo<HouseSuiteInfo>> {
        /**
         * Only read when the success callback echoes it back.
         */
        private final boolean more;

        ListTask(boolean more) {
            this.more = more;
        }

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("suite/lists");
        }

        @Override
        public void onSuccess(BaseListInfo<HouseSuiteInfo> result, boolean fromCache) {
            // Cached and fresh results reach the listener the same way, because fromCache is not
            // passed on.
            mListener.onLoadHouseListSuccess(result, more);
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadHouseListFailure(error);
        }
    }
}
