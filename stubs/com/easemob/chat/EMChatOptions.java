// Stand-in for Easemob 2.x's EMChatOptions: how new messages are announced.
package com.easemob.chat;

public class EMChatOptions {

    private boolean mNoticeBySound = true;
    private boolean mNoticedByVibrate = true;

    public void setNoticeBySound(boolean notice) {
        mNoticeBySound = notice;
    }

    public boolean getNoticedBySound() {
        return mNoticeBySound;
    }

    public void setNoticedByVibrate(boolean notice) {
        mNoticedByVibrate = notice;
    }
}
