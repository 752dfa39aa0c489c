/*
 * Holds a login call's result: several token fields, user ids, phone, prompt and title texts, and
 * a type code initialised to 1 on construction. It is Serializable, so it can be passed or stored
 * as an object.
 */
package com.soldatra.dalvodor.model.user;

import java.io.Serializable;

public class LoginResponse implements Serializable {
    public String uid;
    /**
     * 返回说明
     */
    public String prompt;

    /**
     * 用户有openid直接请求接口获取token
     */
    public String token;
    public String new_token;
    /**
     * 旧接口(common.URLConst)登录返回的 token
     */
    public String sessionval;

    public String wechat_token;
    /**
     * 用户选择界面时的title
     */
    public String title;

    /**
     * 如果用户为新用户，该字段为占位字符，请弹窗记录用户输入的电话号码
     */
    public String placeholder;

    public String phone;

    public String user_id;
    /**
     * 是否提示游客
     */
    public int is_special;
    /**
     * 登录类型(1正常用户，2为游客类型,0用户登录错误)
     */
    public int type = 1;
}
