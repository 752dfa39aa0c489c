/*
 * Upload request carrying an image File, with uid and token set by the caller.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BaseRequest;

import java.io.File;

public class ForumPostPicRequest extends BaseRequest {
    public String uid, token;

    public File file;
}
