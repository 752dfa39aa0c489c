/*
 * Request holding the page number for a news listing; page defaults to 0 unless set.
 */
package com.soldatra.dalvodor.model.news;

import com.soldatra.dalvodor.model.BaseRequest;

public class NewsRequest extends BaseRequest {

    public int page;

}
