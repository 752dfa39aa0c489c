/*
 * Serializable search result holding a match count and the matching forum post summaries.
 */
package com.soldatra.dalvodor.model.forum;

import java.io.Serializable;
import java.util.List;

public class ForumSearchListResponse implements Serializable {
    public int forum_count;

    public List<ForumListResponse> search_result;
}
