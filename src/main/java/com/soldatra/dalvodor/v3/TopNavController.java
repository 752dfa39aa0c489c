/*
 * Fetches the site navigation list from the site-nav endpoint and hands it to the NavListListener
 * set on the controller, together with a flag that tells whether it came from cache. loadTopNav
 * sends an empty BaseRequest and runs a ListTask that parses the reply as a list of TopNav.
 */
package com.soldatra.dalvodor.v3;

import android.content.Context;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;

import java.util.List;

public class TopNavController extends AppController<TopNavController.NavListListener> {

    public TopNavController(Context context) {
        super(context);
    }

    public void loadTopNav(boolean checkCache) {
        BaseRequest request = new BaseRequest();
        new ListTask().load2List(request, TopNav.class, checkCache);
    }

    private class ListTask extends AppController<NavListListener>.AppBaseTask<BaseRequest, List<TopNav>> {
        @Override
        public IUrl getUrl() {
            return new URLConst.Url("site-nav");
        }

        @Override
        public void onSuccess(List<TopNav> topNavs, boolean cached) {
            mListener.onLoadTopNavSuccess(topNavs, cached);
        }
    }

    public interface NavListListener {
        void onLoadTopNavSuccess(List<TopNav> list, boolean cached);
    }
}
