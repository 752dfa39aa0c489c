/*
 * Static settings shared by the payment code: Alipay and WeChat Pay account identifiers, signing
 * keys, the WeChat Pay unified order endpoint and two integer flags.
 */
package com.soldatra.dalvodor.util.pay;

public class Constants {
    //合作者身份 partner为必须参数.
    public static final String PARTNER = "YOUR_PARTNER_ID";

    //收款账号 seller 收款账号为必须参数
    public static final String SELLER = "YOUR_SELLER_ID";
    // 支付宝 appid
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    // 微信支付 appid
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    // 商户号
    public static final String MCH_ID = "YOUR_MCH_ID";

    // 商户API密钥
    public static final String API_KEY = "YOUR_API_KEY";

    //商户私钥，pkcs8格式
    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

    //支付宝公钥
    public static final String RSA_PUBLIC = "YOUR_RSA_PUBLIC_KEY";

    /**
     * Endpoint for WeChat Pay's unified order call.
     */
    public static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

    /**
     * The two flags hold distinct values, 1 and 2, so code that receives either can tell them
     * apart.
     */
    public static final int SDK_PAY_FLAG = 1;

    public static final int SDK_CHECK_FLAG = 2;
}
