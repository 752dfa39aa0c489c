/*
 * Serializable activity summary that can also be built from a MyActivityResponse item or a
 * home-page Banner. Both of those constructors copy only the id and leave every other field at its
 * default.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.model.user.MyActivityResponse;

import java.io.Serializable;

public class ActivityListResponse implements Serializable {
    public long id;

    public int type;

    public String add_time;

    /**
     * 标题.
     */
    public String title;

    public String short_title;

    public String cover_pic;

    public String city;

    public String group_id;

    public String address;

    public String intro;

    public String resume;

    public ActivityListResponse(MyActivityResponse.ActivityItem bean) {
        // Long.parseLong throws NumberFormatException when the string is null or not a whole
        // number.
        this.id = Long.parseLong(bean.id);
    }

    public ActivityListResponse(HomePageResponse.Banner bean) {
        // The banner's link string is read as the activity id, with the same parse rules.
        this.id = Long.parseLong(bean.link);
    }

    public ActivityListResponse() {}
}
