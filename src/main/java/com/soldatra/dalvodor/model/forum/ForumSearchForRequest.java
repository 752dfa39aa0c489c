/*
 * Paged search query with a keyword, pid and type, built on BaseRequest.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BaseRequest;

public class ForumSearchForRequest extends BaseRequest {

    public String keyword;

    public int pid;
    
    public String type;
    
    public int page;
}
