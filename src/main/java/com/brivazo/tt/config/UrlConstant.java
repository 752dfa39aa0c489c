/*
 * Holds static configuration values: a password and its MD5 digest, plus two server endpoint
 * strings that are each passed through ApiHost.apply once, when the class loads.
 */
package com.brivazo.tt.config;

import cn.soldemex.af.demo.common.api.ApiHost;

import com.soldatra.dalvodor.util.pay.MD5;

/**
 * 此处放url和地址，端口等配置信息
 */
public class UrlConstant {
    public static final String AVATAR_URL_PREFIX = "";

    public final static String USER_PASSWORD = "YOUR_USER_PASSWORD";
    /**
     * Computed from the platform-default byte encoding of USER_PASSWORD when the class
     * initializes, so editing that constant changes this digest too.
     */
    public final static String MD5_PASSWORD = MD5.getMessageDigest(USER_PASSWORD.getBytes());


    /** 分配ip和端口的address */
    public final static String ACCESS_MSG_ADDRESS = ApiHost.apply("http://203.0.113.10:8080/msg_server");


    /** 异步转持久 */
    public final static String ASYNC_USER_INFO = ApiHost.apply("http://203.0.113.10/newuser/add");


}
