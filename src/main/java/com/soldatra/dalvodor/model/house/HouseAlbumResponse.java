/*
 * Album payload holding a list of pictures, each giving a full image URL and a thumbnail that
 * falls back to that URL.
 */
package com.soldatra.dalvodor.model.house;

import android.text.TextUtils;

import com.soldatra.dalvodor.model.Frescoable;

import java.io.Serializable;
import java.util.List;

public class HouseAlbumResponse implements Serializable {
    public int id;
    public String val;
    public List<Pic> pics;

    /**
     * Treats a null picture list as empty, so callers get 0 instead of a crash.
     */
    public int getPicCount() {
        return pics == null ? 0 : pics.size();
    }

    public static class Pic implements Serializable, Frescoable {
        public int id;
        public String description;
        public String path;
        public String thumb_path;

        @Override
        public String getUrl() {
            return path;
        }

        public String getThumb() {
            // A null or empty thumb_path falls back to the full path.
            if (TextUtils.isEmpty(thumb_path))
                return getUrl();
            return thumb_path;
        }
    }
}
