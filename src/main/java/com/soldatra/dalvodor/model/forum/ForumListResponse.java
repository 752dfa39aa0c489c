/*
 * Serializable forum post summary that extends BaseCollectResponse and holds author details,
 * attributes, pictures, time tags and an optional notebook. The nested NoteBook, MyAttributes and
 * MyPicture types are also used by the detail and comment models in this package.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.Frescoable;
import com.soldatra.dalvodor.model.person.BaseCollectResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumListResponse extends BaseCollectResponse implements Serializable {

    /**
     * A fixed serialVersionUID lets stored instances be read back as long as the class shape stays
     * compatible; each nested type pins its own value for the same reason.
     */
    private static final long serialVersionUID = -2972962186372472376L;

    public int fid;

    public ArrayList<MyAttributes> attrs;

    public String forum_cat_id;

    public String status;

    public int user_id;

    public String add_time;

    public String content, username, level, photo;

    public ArrayList<MyPicture> pics;

    public ArrayList<ForumDetailResponse.TimeTag> timetag;

    public int top;

    public String count;

    public int viewcount;

    public String type;

    public NoteBook notebook;

    public static class NoteBook implements Serializable {

        private static final long serialVersionUID = -3249239523323598817L;

        public int nid;

        public String noteuser;

        public String notecover;

        public String notename;
    }

    public static class MyAttributes implements Serializable {

        private static final long serialVersionUID = 2452295900626309205L;

        public int aid;

        public String content;
    }

    public static class MyPicture implements Serializable, Frescoable {

        private static final long serialVersionUID = 8213692217837199133L;

        public int id;

        public String path, thumbnail;

        /**
         * Returns the full-size path, not the thumbnail.
         */
        @Override
        public String getUrl() {
            return path;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares the id inherited from BaseCollectResponse; null or another type falls back to
        // Object identity.
        if (o == null || !(o instanceof ForumListResponse)) return super.equals(o);
        ForumListResponse other = (ForumListResponse) o;
        return this.id == other.id;
    }

}
