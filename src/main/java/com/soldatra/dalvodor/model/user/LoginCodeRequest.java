/*
 * Request type that adds one phone field to the fields of BaseRequest.
 */
package com.soldatra.dalvodor.model.user;

import cn.soldemex.af.demo.common.api.BaseRequest;

public class LoginCodeRequest extends BaseRequest {
    public String phone;
}
