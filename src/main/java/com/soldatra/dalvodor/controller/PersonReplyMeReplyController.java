/*
 * Posts a reply to a reply the user received and reports the outcome through ReplyMeReplyListener.
 * postReplyMeReply starts a private task that sends the PersonReplyMeReplyRequest to the
 * FORUM_COMMENT URL. The task passes the generic BaseResponse or the NetworkError to the listener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.PersonReplyMeReplyRequest;

public class PersonReplyMeReplyController extends Controller<PersonReplyMeReplyController.ReplyMeReplyListener> {
    public interface ReplyMeReplyListener{
        public void onReplySuccess(BaseResponse reply);
        public void onReplyFail(NetworkError error);
    }
    public PersonReplyMeReplyController(Context context) {
        super(context);
    }
    public void postReplyMeReply(PersonReplyMeReplyRequest request,boolean cache){
        PersonMyRemindReplyTask ps=new PersonMyRemindReplyTask();
        // BaseResponse is the class token, so only the generic response fields are parsed; the
        // cache flag is passed through even though this call sends a reply.
        ps.load(request,BaseResponse.class,cache);
    }
    private class PersonMyRemindReplyTask extends RequestObjectTask<PersonReplyMeReplyRequest,BaseResponse> {
        @Override
        public URLConst.Url getUrl() {
            // The reply is sent to the URL constant named FORUM_COMMENT, not to a reply-specific
            // constant.
            return URLConst.FORUM_COMMENT;
        }
        @Override
        public void onSuccess(BaseResponse out, boolean fromCache) {
            mListener.onReplySuccess(out);
        }
        @Override
        public void onError(NetworkError error) {
            mListener.onReplyFail(error);
        }
    }
}
