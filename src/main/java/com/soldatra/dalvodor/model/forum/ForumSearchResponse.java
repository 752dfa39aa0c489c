/*
 * Plain search hit holding an id, a count and content text.
 */
package com.soldatra.dalvodor.model.forum;

public class ForumSearchResponse {
    public int id, count;

    public String content;
}
