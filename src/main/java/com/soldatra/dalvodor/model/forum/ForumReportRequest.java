/*
 * Report request naming a type, a target oid and its text content.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BasePostRequest;

public class ForumReportRequest extends BasePostRequest {

    public String type;

    public String oid;

    public String content;
}
