/*
 * Loads the user's orders from the ORDERLIST URL as one PersonOrderResponse object rather than a
 * Java List, and passes it to OrderListListener. load creates a private OrderTask per call. The
 * task relays either the parsed object or the NetworkError to the listener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonOrderRequest;
import com.soldatra.dalvodor.model.person.PersonOrderResponse;

public class PersonOrderListController extends Controller<PersonOrderListController.OrderListListener>{
    public interface OrderListListener{
        public void onLoadOrderSuccess(PersonOrderResponse order);
        public void onLoadOrderFail(NetworkError error);
    }

    public PersonOrderListController(Context context) {
        super(context);
    }
    public void load(PersonOrderRequest request,boolean cache){
        OrderTask ps=new OrderTask();
        // load is given PersonOrderResponse.class because the task's output type is a single
        // object, so any order entries must sit inside that response.
        ps.load(request,PersonOrderResponse.class,cache);
    }

    private class OrderTask extends RequestObjectTask<PersonOrderRequest,PersonOrderResponse>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.ORDERLIST;
        }

        @Override
        public void onSuccess(PersonOrderResponse out, boolean fromCache) {
            mListener.onLoadOrderSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadOrderFail(error);
        }
    }
    
}
