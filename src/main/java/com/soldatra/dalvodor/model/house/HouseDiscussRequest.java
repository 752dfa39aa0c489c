/*
 * Post request for one page of discussion entries of a given pid.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BasePostRequest;

public class HouseDiscussRequest extends BasePostRequest {
    public int page;
    public String pid;
}
