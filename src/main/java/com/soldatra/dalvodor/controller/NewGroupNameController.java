/*
 * Checks a proposed group name by posting a GroupNameRequest to GroupURLConst.GROUP_NEW_NAME and
 * relaying the answer to a CheckNameListener. doPost creates a fresh PostTask per call; a parsed
 * response goes to afterCheck and a NetworkError goes to checkFailed.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.GroupController;
import com.soldatra.dalvodor.common.GroupURLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.group.GroupNameRequest;
import com.soldatra.dalvodor.model.group.GroupNameResponse;

public class NewGroupNameController extends GroupController<NewGroupNameController.CheckNameListener> {
    public class PostTask extends GroupController<NewGroupNameController.CheckNameListener>.RequestObjectTask<GroupNameRequest,GroupNameResponse>{
        public PostTask() {
            super();
        }

        @Override
        public GroupURLConst.GroupUrl getUrl() {
        	 return GroupURLConst.GROUP_NEW_NAME;
        }

        @Override
        public void onSuccess(GroupNameResponse out, boolean fromCache) {
            // afterCheck receives the response whatever its resultcode is, so deciding whether the
            // name is free is left to the listener.
            mListener.afterCheck(out);
        }
       
        @Override
        public void onError(NetworkError error) {
            mListener.checkFailed(error);
        }
    }

    public NewGroupNameController(Context context) {
        super(context);
    }

    public void doPost(final GroupNameRequest input) {
        PostTask task =  new PostTask();
        // The third argument sits where GroupListController passes its needCache flag; doPost
        // always passes false here.
        task.load(input, GroupNameResponse.class, false);
    }

    public static interface CheckNameListener {
        void afterCheck(GroupNameResponse out);
        
        void checkFailed(NetworkError error);
    }

}
