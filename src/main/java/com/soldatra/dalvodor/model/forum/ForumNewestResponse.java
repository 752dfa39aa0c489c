package com.soldatra.dalvodor.model.forum;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumNewestResponse implements Serializable {

    /** 最新 */
    public ArrayList<ForumListResponse> list;

    public CateInfo info;

    /**
     * CateInfo is Serializable, so a ForumNewestResponse with a non-null info
     * can be serialized.
     */
    public static class CateInfo implements Serializable {
        public String forum_cat_id;

        public String forum_cat_title;

        public String forum_description;

        public String forum_head;

        public String forum_thumb;

        public String is_delete;

        public String sort;
    }

}
