package com.soldatra.dalvodor.model.forum;

import java.io.Serializable;

/**
 * A user that a post can mention (@), from the vips list; the screen sets the spelling and the
 * initial of the username and sorts by them, "#" (no letter) last.
 */
public class ForumAtResponse implements Serializable, Comparable<ForumAtResponse> {
    public String id;
    public String username;
    public String photo;
    public String level;
    public String comment_count;
    public String dig_count;

    private String spelling = "";
    private String initial = "#";

    public String getSpelling() {
        return spelling;
    }

    public void setSpelling(String spelling) {
        this.spelling = spelling;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    @Override
    public int compareTo(ForumAtResponse o) {
        boolean other = "#".equals(initial), oOther = "#".equals(o.initial);
        if (other != oOther) {
            return other ? 1 : -1;
        }
        int c = initial.compareTo(o.initial);
        return c != 0 ? c : spelling.compareTo(o.spelling);
    }
}
