/*
 * Loads a house album as a list of HouseAlbumResponse and reports the result to an AlbumListener.
 * loadAlbumList creates a new ListTask on each call. That task targets URLConst.HOUSE_ALBUM and
 * sends success to onLoadAlbumListSuccess and any NetworkError to onLoadAlbumListFailure, through
 * the inherited mListener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseAlbumRequest;
import com.soldatra.dalvodor.model.house.HouseAlbumResponse;

import java.util.List;

public class HouseAlbumController extends Controller<HouseAlbumController.AlbumListener> {
    private class ListTask extends RequestObjectTask<HouseAlbumRequest, List<HouseAlbumResponse>> {
        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_ALBUM;
        }

        @Override
        public void onSuccess(List<HouseAlbumResponse> out, boolean fromCache) {
            mListener.onLoadAlbumListSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadAlbumListFailure(error);
        }
    }

    public void loadAlbumList(HouseAlbumRequest req, boolean needCache) {
        ListTask task = new ListTask();
        // The element class, not List, is passed because the task's result type is a list of
        // HouseAlbumResponse.
        task.load2List(req, HouseAlbumResponse.class, needCache);
    }

    public HouseAlbumController(Context context) {
        super(context);
    }

    public interface AlbumListener {
        void onLoadAlbumListSuccess(List<HouseAlbumResponse> response);

        void onLoadAlbumListFailure(final NetworkError error);
    }
}
