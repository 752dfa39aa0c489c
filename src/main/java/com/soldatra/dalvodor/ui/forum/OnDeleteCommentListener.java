/*
 * Callback that receives a ForumDelRequest when a comment deletion is requested.
 */
package com.soldatra.dalvodor.ui.forum;

import com.soldatra.dalvodor.model.forum.ForumDelRequest;

public interface OnDeleteCommentListener {
    void onDeleteComment(ForumDelRequest delReq);
}
