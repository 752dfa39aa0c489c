/*
 * Fetches wallet detail as one WalletDetailResponse from the PERSON_MY_WALLET_CASH URL and
 * delivers it to RedPackageListener. load builds a private ListTask each time it is called and
 * starts it with the caller's WalletDeatilRequest and cache flag. The task forwards the parsed
 * object or the NetworkError to the listener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.WalletDeatilRequest;
import com.soldatra.dalvodor.model.person.WalletDetailResponse;

public class PersonRedPackageControler extends Controller<PersonRedPackageControler.RedPackageListener>{
    public interface RedPackageListener{
        public void onLoadSuccess(WalletDetailResponse wallet);
        public void onLoadFailure(NetworkError error);
    }
    public PersonRedPackageControler(Context context) {
        super(context);
    }
    public void load(WalletDeatilRequest request,boolean cache){
        ListTask ps=new ListTask();
        // Despite its name, ListTask uses the single-object load, because its output type is one
        // WalletDetailResponse.
        ps.load(request,WalletDetailResponse.class,cache);
    }
    private class ListTask extends RequestObjectTask<WalletDeatilRequest,WalletDetailResponse> {
        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_MY_WALLET_CASH;
        }
        @Override
        public void onSuccess(WalletDetailResponse out, boolean fromCache) {
            // fromCache is not passed on, so the listener receives cached and fresh wallet data
            // the same way.
            mListener.onLoadSuccess(out);
        }
        @Override
        public void onError(NetworkError error) {
            mListener.onLoadFailure(error);
        }
    }
}
