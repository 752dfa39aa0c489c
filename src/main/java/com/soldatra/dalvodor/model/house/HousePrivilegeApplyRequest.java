/*
 * Post body applying for product_id with the applicant's name and phone.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BasePostRequest;

public class HousePrivilegeApplyRequest extends BasePostRequest {
    public String product_id;
    public String realname;
    public String phone;
}
