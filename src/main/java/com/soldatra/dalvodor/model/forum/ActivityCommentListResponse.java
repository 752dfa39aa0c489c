/*
 * Serializable model of one activity comment: its author, the user it replies to, nested Child
 * replies, pictures and a Dig good/bad tally. Comments are identified by id alone, because equals
 * compares only id and hashCode is derived from it. Lists and sets therefore treat two objects
 * with the same id as one comment, even when their other fields differ.
 */
package com.soldatra.dalvodor.model.forum;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ActivityCommentListResponse implements Serializable {
    public long id;

    public long aid;

    public long user_id;

    public int floor;

    public long pid;

    public long to_user_id;

    public String comment;

    public String add_time;

    public String status;

    public String username;

    public String nickname;

    public String photo;

    public String level;

    public String touser_username;

    public String touser_photo;

    public String touser_nickname;

    public String touser_level;

    public List<Child> child;

    public int count;

    public Dig digs;

    public int isdig;

    public List<ForumListResponse.MyPicture> pics;

    public static class Dig implements Serializable {
        public int good;

        public int bad;
    }

    /**
     * Child is a reply listed under a comment and uses its own Pic type for images; getName
     * prefers nickname and falls back to username, which may itself be null.
     */
    public static class Child implements User, Serializable {
        public long id;

        public long pid;

        public long fid;

        public long user_id;

        public int floor;

        public long to_user_id;

        public String comment;

        public String add_time;

        public String status;

        public String username;

        public String nickname;

        public String photo;

        public String level;

        public String touser_username;

        public String touser_photo;

        public String touser_nickname;

        public String touser_level;

        public List<Pic> pics;

        @Override
        public CharSequence getName() {
            return !TextUtils.isEmpty(nickname) ? nickname : username;
        }

        public static class Pic implements Serializable {
            public long id;
            public String path;
            public String thumbnail;
        }
    }

    @Override
    public boolean equals(Object o) {
        // For null or another type, this falls back to Object identity, which returns false.
        if (o == null || !(o instanceof ActivityCommentListResponse)) return super.equals(o);
        ActivityCommentListResponse response = (ActivityCommentListResponse) o;
        return response.id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves; for example, id
        // 4294967297 gives 4294967296, which casts to 0.
        return (int) (id ^ (id >>> 32));
    }
}
