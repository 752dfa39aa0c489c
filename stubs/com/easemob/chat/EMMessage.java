// Stand-in for Easemob 2.x's EMMessage: one chat message, its kind, sender, time, body and extra
// attributes. The stand-in chat service carries no messages in; a message is made only to be sent
// (createSendMessage, then EMChatManager.sendMessage).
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
    private ChatType mChatType;
    private final String mFrom;
    private final long mMsgTime;
    private MessageBody mBody;
    private String mTo;
    private final Map<String, Object> mAttributes = new HashMap<>();

    EMMessage(Type type, ChatType chatType, Direct direct, String from, long msgTime, MessageBody body) {
        mType = type;
        mChatType = chatType;
        this.direct = direct;
        mFrom = from;
        mMsgTime = msgTime;
        mBody = body;
    }

    /** A message to send, from the signed-in user, now; its body, receiver and chat type are set next. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, ChatType.Chat, Direct.SEND, EMChatManager.getInstance().getCurrentUser(),
                System.currentTimeMillis(), null);
    }

    public void addBody(MessageBody body) {
        mBody = body;
    }

    public void setReceipt(String to) {
        mTo = to;
    }

    public String getTo() {
        return mTo;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public void setAttribute(String name, String value) {
        mAttributes.put(name, value);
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
