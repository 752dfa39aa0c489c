/*
 * Forum post detail with counters, int status flags, dig counts and time tags, plus attributes,
 * pictures and a notebook whose types are shared with ForumListResponse.
 */
package com.soldatra.dalvodor.model.forum;

import java.io.Serializable;
import java.util.List;

public class ForumDetailResponse {
    public int id;

    public int user_id;

    public String username;

    public int top;

    public String add_time;

    public int view_count;

    public int fav_count;

    public int comment_count;

    public String content;

    public String status;

    public int point_sum;//积分

    public int type;//论坛类型

    public int is_diged;//已顶楼

    public int is_faved;//已收藏

    public int is_awarded;//是否已授予积分

    public List<ForumListResponse.MyAttributes> attrs;

    public List<ForumListResponse.MyPicture> pics;

    public Digs digs;

    public ForumListResponse.NoteBook notebook;

    public List<TimeTag> timetag;

    public String photo;

    public String level;

    public String share_url;

    public String region;

    /**
     * Digs is a non-static inner class, so each instance is tied to an enclosing
     * ForumDetailResponse; ForumCommentsResponse also uses this type.
     */
    public class Digs {
        public int good;//赞数量

        public int bad;//踩数量
    }

    /**
     * TimeTag is static and Serializable, which lets ForumListResponse hold it in its serializable
     * timetag list.
     */
    public static class TimeTag implements Serializable {
        public int aid;

        public String val;
    }
}
