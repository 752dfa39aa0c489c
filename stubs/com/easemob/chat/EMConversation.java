// Stand-in for Easemob 2.x's EMConversation: the messages with one user or group, kept by
// EMChatManager in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat
    }

    private final String mUserName;
    private final EMConversationType mType;
    private final List<EMMessage> mMessages = new ArrayList<>();
    private int mUnreadMsgCount;

    EMConversation(String userName, boolean group) {
        mUserName = userName;
        mType = group ? EMConversationType.GroupChat : EMConversationType.Chat;
    }

    /** The user name, or the group id of a group conversation. */
    public String getUserName() {
        return mUserName;
    }

    public boolean isGroup() {
        return mType == EMConversationType.GroupChat;
    }

    public EMConversationType getType() {
        return mType;
    }

    public synchronized EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    public synchronized int getMsgCount() {
        return mMessages.size();
    }

    /**
     * This count stays 0 in this stub: addMessage never raises it and clear only resets it, while
     * Easemob counts the conversation's unread incoming messages.
     */
    public synchronized int getUnreadMsgCount() {
        return mUnreadMsgCount;
    }

    public synchronized void addMessage(EMMessage message) {
        mMessages.add(message);
    }

    synchronized void clear() {
        mMessages.clear();
        mUnreadMsgCount = 0;
    }
}
