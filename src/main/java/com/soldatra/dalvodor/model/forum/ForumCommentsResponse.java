/*
 * Forum comment model holding author and reply-target details, pictures, dig counts, point
 * information and nested Child replies. Identity is the int id: equals compares only id and
 * hashCode returns id unchanged, so the two methods agree.
 */
package com.soldatra.dalvodor.model.forum;

import android.text.TextUtils;

import java.util.List;

public class ForumCommentsResponse {
    public int id, pid, user_id;

    public int fid;

    public String comment, add_time;

    public int to_user_id;

    public int floor, count;

    public String username, photo, level;

    public String touser_username, touser_nickname, touser_photo, touser_level;

    public List<ForumListResponse.MyPicture> pics;

    public int isdig;// 标识是否赞或踩

    public int point_sum;// 积分

    public int is_awarded;// 是否已授予积分

    public String status;

    public ForumDetailResponse.Digs digs;

    public List<Child> child;// 楼中楼回复
    
    @Override
    public boolean equals(Object o) {
        // Null or another type falls back to Object identity, which returns false.
        if (o == null || !(o instanceof ForumCommentsResponse)) return super.equals(o);
        return ((ForumCommentsResponse) o).id == this.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Child is a non-static inner class, so each instance holds a reference to an enclosing
     * ForumCommentsResponse; getName returns username, or an empty string when username is empty,
     * and never returns null.
     */
    public class Child implements User {
        public int id;

        public int pid;

        public String comment;
        public int fid;

        public String add_time;

        public int user_id;

        public int to_user_id;

        public int floor;

        public String username, photo, level;

        public String touser_username, touser_nickname, touser_photo, touser_level;

        public String status;

        @Override
        public CharSequence getName() {
            return !TextUtils.isEmpty(username) ? username : "";
        }
    }
}
