/*
 * Review section with title, content, grade and pictures, plus a short title cut from the full
 * title and cached.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.Frescoable;

import java.io.Serializable;
import java.util.List;

public class HouseReviewDetailResponse implements Serializable {
    public String title;// 内含评分
    public String content;
    public int id;
    public float grade;
    public List<Pic> pics;

    public String shortTitle;
    public int getPicCount() {
        return pics == null ? 0 : pics.size();
    }


    public String getShortTitle() {
        // The text before the first '(' is cached, so "Layout(8.5)" gives "Layout"; with no '(' or
        // one at index 0 nothing is cached, null is returned and the search repeats on the next
        // call.
        if (shortTitle == null) {
            int pos = title.indexOf('(');
            if (pos > 0)
                shortTitle = title.substring(0, pos);
        }
        return shortTitle;
    }

    public static class Pic implements Serializable, Frescoable {
        public int id;
        public String path;
        public String description;
        public String is_cover;

        @Override
        public String getUrl() {
            return path;
        }
    }
}
