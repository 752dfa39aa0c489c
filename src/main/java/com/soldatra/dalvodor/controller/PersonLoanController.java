/*
 * Loads loan data from LOANLIST. It sends a PersonOrderRequest and parses the reply as one
 * PersonLoanResponse rather than a list, then hands it or the NetworkError to LoanListener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonLoanResponse;
import com.soldatra.dalvodor.model.person.PersonOrderRequest;

public class PersonLoanController extends
        Controller<PersonLoanController.LoanListener> {

    public interface LoanListener {
        void onLoadLoanSuccess(PersonLoanResponse res);

        void onLoadLoanFail(NetworkError error);
    }

    public PersonLoanController(Context context) {
        super(context);
    }


    /**
     * Despite the name post, this is a load in which the caller chooses the cache flag.
     */
    public void post(PersonOrderRequest res, boolean needCache) {
        OrderTask ps = new OrderTask();
        // This uses load, not load2List, so the reply is expected as one PersonLoanResponse
        // object.
        ps.load(res, PersonLoanResponse.class, needCache);
    }

    private class OrderTask extends
            RequestObjectTask<PersonOrderRequest, PersonLoanResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.LOANLIST;
        }

        @Override
        public void onSuccess(PersonLoanResponse out, boolean fromCache) {
            // fromCache is dropped before the listener is called.
            mListener.onLoadLoanSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadLoanFail(error);
        }
    }

}
