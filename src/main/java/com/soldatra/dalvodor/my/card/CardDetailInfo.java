/*
 * Response model for the coupon/info request, read by CardInfoFragment to pick its layout. Integer
 * flags such as has_login, is_activated and has_expired are compared against 0 and 1 there.
 */
package com.soldatra.dalvodor.my.card;

import cn.soldemex.af.demo.common.api.BaseInfo;

import com.google.gson.annotations.SerializedName;
import com.soldatra.dalvodor.model.WShareInfo;

import java.util.List;

public class CardDetailInfo extends BaseInfo {

    public String activity_rules;
    public String title = "领购房豪礼";
    /**
     * Filled from the JSON key content and shown as the reward text.
     */
    @SerializedName("content")
    public String reward;
    public List<FissionsBean> fissions;
    /**
     * Target helper count. It is also the progress bar maximum, with already_fission_num as the
     * progress.
     */
    public int should_fission_num;

    public int already_fission_num;
    public int remain_fission_num;
    public int already_helped;

    public int is_activated;
    public int has_login;

    public int coupon_id;
    public String coupon_code;
    public String rules;


    public String share_popup_pic;
    public WShareInfo wxa_share;

    public String top_banner_pic;
    public int has_expired;
    public int has_used;
    public int activity_id;

    public static class FissionsBean {

        public String nickname;
        public String head_pic;
    }
}
