/*
 * Loads a group member list through a RequestObjectTask against URLConst.HOUSE_LIST and reports it
 * to one GroupListListener. load builds a new LoadTask per call and passes the needCache flag
 * through unchanged; onSuccess ignores whether the response came from cache.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.group.GroupMemberRequest;
import com.soldatra.dalvodor.model.group.GroupMemberResponse;

public class GroupListController extends Controller<GroupListController.GroupListListener> {

    private class LoadTask extends RequestObjectTask<GroupMemberRequest, GroupMemberResponse> {

        @Override
        public void onSuccess(GroupMemberResponse out, boolean fromCache) {
            mListener.onLoaded(out);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_LIST;
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoaded(null);
        }

    }

    public GroupListController(Context context) {
        super(context);
    }

    public void load(final GroupMemberRequest req, final boolean needCache) {
        LoadTask task = new LoadTask();
        task.load(req, GroupMemberResponse.class, needCache);
    }

    public static interface GroupListListener {
        void onLoaded(GroupMemberResponse mem);
    }
}
