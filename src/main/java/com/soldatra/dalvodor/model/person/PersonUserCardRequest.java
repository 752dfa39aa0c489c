/*
 * Request naming the numeric uid whose card is fetched.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseRequest;

/**
 *获取用户info
 */
public class PersonUserCardRequest extends BaseRequest {

    public int uid;

}
