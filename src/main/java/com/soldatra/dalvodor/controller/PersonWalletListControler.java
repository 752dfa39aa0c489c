/*
 * Loads the person's wallet data as a single PersonWalletsResponse from the PERSON_TEQUAN_LIST
 * address and hands it to a WalletListListener. Each load call builds a new ListTask. The success
 * callback forwards the parsed object, and the network-error callback forwards the NetworkError
 * unchanged.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.person.PersonWalletsResponse;

public class PersonWalletListControler extends Controller<PersonWalletListControler.WalletListListener> {
    public PersonWalletListControler(Context context) {
        super(context);
    }

    public void load(BaseRequest req, boolean needCache) {
        ListTask task = new ListTask();
        // Uses load rather than load2List because the task's output is one object, not a list;
        // needCache is passed straight through.
        task.load(req, PersonWalletsResponse.class, needCache);
    }

    private class ListTask extends Controller<WalletListListener>.RequestObjectTask<BaseRequest, PersonWalletsResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_TEQUAN_LIST;
        }

        @Override
        public void onSuccess(PersonWalletsResponse out, boolean fromCache) {
            mListener.onLoadSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadFailure(error);
        }
    }

    public interface WalletListListener {
        void onLoadSuccess(PersonWalletsResponse wallets);
        void onLoadFailure(NetworkError error);
    }
}
