/*
 * Coupon list entry that reaches CardInfoFragment as an intent extra.
 */
package com.soldatra.dalvodor.my.card;

import cn.soldemex.af.demo.common.api.BaseInfo;

public class CardInfo extends BaseInfo {

    public int activity_id;
    public int status;
    public String title;
    public String deadline;
    public String cover_pic;

    /**
     * Only activity_id is compared. Non-CardInfo objects fall back to BaseInfo's equals.
     */
    public boolean equals(Object o) {
        if (o instanceof CardInfo) {
            return this.activity_id == ((CardInfo)o).activity_id;
        } else {
            return super.equals(o);
        }
    }
}
