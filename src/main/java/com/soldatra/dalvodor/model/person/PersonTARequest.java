/*
 * Request for one page of a given user's items; user_id selects whose, page starts at 1.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseRequest;

/**
 * 他的-贴子
 */
public class PersonTARequest extends BaseRequest {

    public int page = 1;
    public String user_id;

}
