/*
 * Review of a listing: a remark, total_grade, assistant info and a small-bay flag, then groups of
 * graded Child items whose pictures can feed an image pager through getUrl. getGroupCount and
 * getChildCount report the list sizes and give 0 when the lists are null.
 */
package com.soldatra.dalvodor.model.house;

import cn.soldemex.af.demo.common.ImagePagerAdapter;

import com.soldatra.dalvodor.model.Frescoable;

import java.io.Serializable;
import java.util.List;

/**
 * response
 */
public class HouseReviewResponse implements Serializable {
    public String remark; //备注
    public String total_grade; //总分
    public AInfo assistant;
    public int is_small_bay;// 1-是  0-否
    public List<GroupInfo> list;
    /**
     * Typed as the nested BaseInfo below, not the common api BaseInfo.
     */
    public BaseInfo info;

    /** The development's basic review info; actual_intro is its on-site introduction. */
    public static class BaseInfo implements Serializable {
        public String actual_intro;
    }


    public static class GroupInfo implements Serializable {
        public String id;
        public String grade;
        public String title;
        public List<Child> children;

        public int getChildCount() {
            return children == null ? 0 : children.size();
        }
    }

    public static class Child implements Serializable {
        public String id;
        public String content;
        public String grade;
        public String title;
        public List<Pic> pics;
        /**
         * Only the value 1 marks an item as very poor.
         */
        public int is_low_grade; // 为1表示很差

        private String shortTitle;

        /**
         * Computes once, then caches, the part of title before the first '(', so "Traffic(walk)"
         * gives "Traffic"; a title that starts with '(' or has none is kept whole, and title must
         * be non-null on the first call.
         */
        public String getShortTitle() {
            if (shortTitle == null) {
                int index = title.indexOf('(');
                if (index > 0) {
                    shortTitle = title.substring(0, index);
                } else {
                    shortTitle = title;
                }
            }
            return shortTitle;
        }

        /**
         * Each picture serves as a pager image, with path as its URL.
         */
        public static class Pic implements Serializable, Frescoable, ImagePagerAdapter.IImage {

            public String description;
            public String path;

            @Override
            public String getUrl() {
                return path;
            }
        }
    }

    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

}
