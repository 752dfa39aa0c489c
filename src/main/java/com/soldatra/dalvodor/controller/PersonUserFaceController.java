/*
 * Uploads an image file to the PERSON_USERFACE URL and reports the result to
 * PersonUserFaceListener. upload creates a private UploadTask per call and hands it the file and
 * the ForumPostPicResponse class used to parse the reply. The task passes the file back with
 * either the parsed response or a failure message.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.UploadController;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;

import java.io.File;

public class PersonUserFaceController extends UploadController<PersonUserFaceController.PersonUserFaceListener> {
    public interface  PersonUserFaceListener{
        /**
         * The File is returned with each outcome, so a listener that starts several uploads can
         * match each result to its file.
         */
        void onUploadSuccess(File file, ForumPostPicResponse response);
        void onUploadFailure(File file, String message);
    }

    public PersonUserFaceController(Context context) {
        super(context);
    }

    public void upload(File file){
        UploadTask task = new UploadTask();
        // ForumPostPicResponse, the forum picture model, is the class token for parsing the
        // server's reply to this upload.
        task.upload(file, ForumPostPicResponse.class);
    }

    private class UploadTask extends AbUploadTask<ForumPostPicResponse>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_USERFACE;
        }

        @Override
        public void onUploadFailure(File file, String message) {
            mListener.onUploadFailure(file, message);
        }

        @Override
        public void onUploadSuccess(File file, ForumPostPicResponse response) {
            mListener.onUploadSuccess(file, response);
        }
    }
}
