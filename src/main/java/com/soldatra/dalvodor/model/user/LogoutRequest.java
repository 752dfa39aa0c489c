package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BasePostRequest;

/**
 * 登出请求request<br>
 */
public class LogoutRequest extends BasePostRequest {

}
