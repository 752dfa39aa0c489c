package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BaseListResponse;

import java.util.List;

/**
 * List response that wraps forum post summaries in its list field.
 */
public class ForumNewListResponse extends BaseListResponse {
    public List<ForumListResponse> list;
}
