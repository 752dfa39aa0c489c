/*
 * POST body for a property matching request: the user's guid, phone and captcha, a has_login flag
 * and the questionnaire answers as strings.
 */
package com.soldatra.dalvodor.model.house;

import android.os.Build;

import cn.soldemex.af.demo.common.api.BasePostRequest;

/**
 * 楼盘匹配 request
 */


public class HouseMatchRequest extends BasePostRequest {
    public String guid;
    public String phone;
    public String captcha;
    public int has_login;
    public String purchasebudget;
    public String purchaseregion;
    public String firstpay;
    public String buyuse;
    public String xuqiufangxing;
    public String housetype;
    public String demandproduct;
    public String hexinxuqiu;
    /**
     * Set to the device manufacturer when the request is constructed.
     */
    public String brand = Build.MANUFACTURER;
}
