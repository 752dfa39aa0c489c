// Stand-in for Easemob 2.x's EMMessage: one chat message, its kind, sender, time, body and extra
// attributes. The stand-in chat service carries no messages, so none is made here.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public Direct direct;
    private final Type mType;
    private final ChatType mChatType;
    private final String mFrom;
    private final long mMsgTime;
    private final MessageBody mBody;
    private final Map<String, Object> mAttributes = new HashMap<>();

    EMMessage(Type type, ChatType chatType, Direct direct, String from, long msgTime, MessageBody body) {
        mType = type;
        mChatType = chatType;
        this.direct = direct;
        mFrom = from;
        mMsgTime = msgTime;
        mBody = body;
    }

    public String getStringAttribute(String name) throws EaseMobException {
        Object value = mAttributes.get(name);
        if (!(value instanceof String)) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return (String) value;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = mAttributes.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public Type getType() {
        return mType;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public String getFrom() {
        return mFrom;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public MessageBody getBody() {
        return mBody;
    }
}
