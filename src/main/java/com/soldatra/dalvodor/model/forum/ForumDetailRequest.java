/*
 * Request fetching one forum post's detail by its String id.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BasePostRequest;

public class ForumDetailRequest extends BasePostRequest {

    /**
     * 论坛ID.
     */
    public String id;

}
