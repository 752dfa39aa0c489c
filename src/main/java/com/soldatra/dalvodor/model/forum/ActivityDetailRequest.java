/*
 * Request fetching one activity's details by its String id, with the config uid and token.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BasePostRequest;

public class ActivityDetailRequest extends BasePostRequest {

    /**
     * ID.
     */
    public String id;
}
