/*
 * Serializable hot tag whose identity is aid alone; equals rejects null and other types, and
 * hashCode matches it through Long's hash.
 */
package com.soldatra.dalvodor.model.forum;

import java.io.Serializable;

public class ForumHotTagResponse implements Serializable {
    public long aid;

    public String content;

    @Override
    public int hashCode() {
        return Long.valueOf(aid).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ForumHotTagResponse)) return false;
        return ((ForumHotTagResponse) o).aid == aid;
    }
}
