/*
 * User implementation that records a comment id, its forum id, the author's name and user id, and
 * a parent pid; getName returns the stored name unchanged.
 */
package com.soldatra.dalvodor.model.forum;

public class CommentToUser implements User {
    public long mId;

    public long mFid;

    public String name;

    public long mUserid;

    public long pid;

    public CommentToUser(long id, String name, long user_id, long fid, long pid) {
        super();
        mId = id;
        this.name = name;
        mUserid = user_id;
        mFid = fid;
        this.pid = pid;
    }

    @Override
    public CharSequence getName() {
        return name;
    }

}
