/*
 * Post request for one page of privileges, filtered by keyword.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BasePostRequest;

public class HousePrivilegeListRequest extends BasePostRequest {
    public int page;
    public String keyword;
}
