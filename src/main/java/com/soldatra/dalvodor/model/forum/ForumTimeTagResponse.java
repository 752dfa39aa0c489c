package com.soldatra.dalvodor.model.forum;

import java.io.Serializable;

/**
 * A time tag a post can carry (timetags): its id is sent as the post's tid.
 */
public class ForumTimeTagResponse implements Serializable {
    public long id;
    public String val;
}
