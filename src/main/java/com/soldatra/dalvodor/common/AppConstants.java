/*
 * Holds fixed string constants: a region data file name and, in the nested Prefs class, the keys
 * under which settings and first-run flags are stored. Nothing here computes values; other code
 * reads these names so that all of it uses the same strings.
 */
package com.soldatra.dalvodor.common;

/**
 * 基本常量
 */
public final class AppConstants {

    public final static String REGION_FILE = "region.json";

    /**
     * SharePreference key
     */
    public static class Prefs {

        /**
         * Each value here is a SharedPreferences key, so changing a string makes data saved under
         * the old key unreachable, and two constants with the same string would share one entry.
         */
        public static final String KEY_UUID = "device.uuid";                           //设备id

        public static final String KEY_FIRST_LOGIN_STATE = "first_login_state";                 //登陆页面首次启动
        public static final String KEY_FIRST_ORDER_STATE = "first_order_state";                 //订单首次页面启动
        public final static String KEY_FIRST_USE_DEBUG_STATE = "first_use_debug_state";         //调试模式首次提示
        public static final String KEY_REGION_TIMESTAMP = "city.timestamp";                     //城市列表时间戳
        public static final String KEY_CLIENT_VERSION = "client.version";                     //客户端版本
        public static final String KEY_JPUSH_REGID = "jpush.regid";                               //jpush注册id

        public static final String KEY_NOTE_FIRST = "note.first";               //打开预订首次引导
        public static final String KEY_HOUSE_DISCUSS_FIRST = "house.discuss.first";              //打开房屋讨论首次引导
        public static final String KEY_HOUSE_REVIEW_FIRST = "house.review.first";               //打开房屋点评首次引导
        public static final String KEY_HOUSE_FLOOR_FIRST = "house.floor.first";               //打开房型图首次引导
        public static final String KEY_HOUSE_DETAIL_FIRST = "house.detail.first";              //打开楼盘详情首次引导
        public static final String KEY_FORUM_POST_FIRST = "forum.post.first";                //打开交流回帖首次引导
        public static final String KEY_FIRST_HOUSE_MAP_STATE = "first_house_map_state";               //地图首次启动
        public static final String KEY_HOUSE_FIRST = "house.first";                    //楼盘列表首次引导提示
        
        
        public final static String LOCATION_CITY = "locate.city";            // 定位城市
    }

    /**
     * A private constructor stops instances of the outer class; only its static members are meant
     * for use.
     */
    private AppConstants() {
    }
}
