/*
 * Extends BaseRequest directly, so uid (a long here) and token are set by the caller rather than
 * taken from the config.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BaseRequest;

public class ActivityApplyRequest extends BaseRequest {
    public long id;

    public long uid;

    public String token;

    public String telphone;

    public String realname;
}
