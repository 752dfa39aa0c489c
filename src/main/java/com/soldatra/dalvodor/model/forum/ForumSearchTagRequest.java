/*
 * Tag search request that carries only a keyword.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BaseRequest;

public class ForumSearchTagRequest extends BaseRequest {

    public String keyword;
}
