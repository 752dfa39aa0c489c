/*
 * Callback that receives an object and text when a comment is posted.
 */
package com.soldatra.dalvodor.ui.forum;

public interface OnClickCommentListener {
    public void onPostComment(Object obj, String text);
}
