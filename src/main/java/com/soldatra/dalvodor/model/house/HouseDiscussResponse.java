/*
 * Paged discussion entries, each with author details, comment text, good and bad counts held in
 * Dig, and optional pictures whose URL is the raw path.
 */
package com.soldatra.dalvodor.model.house;

import com.soldatra.dalvodor.model.BaseListResponse;
import com.soldatra.dalvodor.model.Frescoable;

import java.io.Serializable;
import java.util.List;

public class HouseDiscussResponse extends BaseListResponse {
    public List<HouseDiscussInfo> list;

    public static class HouseDiscussInfo implements Serializable {
        public int id;
        public int pid;
        public String username;
        public String photo;
        public String level;
        public int uid;
        public String comment;
        public Dig digs;
        public List<Pic> pics;
        public String datetime;
        public int isdig;

        /**
         * A null pics list counts as zero pictures.
         */
        public int getPicCount() {
            return pics == null ? 0 : pics.size();
        }

        @Override
        public boolean equals(Object o) {
            // A null argument or a non-entry type falls back to identity equality.
            if (o == null || !(o instanceof HouseDiscussInfo))
                return super.equals(o);
            HouseDiscussInfo resp = (HouseDiscussInfo) o;
            // Entries match on the integer id alone, so two copies with id 5 compare equal even if
            // their comment or dig counts differ.
            return resp.id == this.id;
        }

        public static class Pic implements Serializable, Frescoable {
            public int id;
            public String path;
            public String thumbnail;

            @Override
            public String getUrl() {
                // The image URL is path; thumbnail is not used here.
                return path;
            }
        }

        public static class Dig implements Serializable {
            public int good;
            public int bad;
        }
    }
}
