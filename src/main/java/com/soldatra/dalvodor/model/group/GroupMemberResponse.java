package com.soldatra.dalvodor.model.group;

import com.easemob.chat.EMConversation;

import java.io.Serializable;

/**
 * A group as the group screens pass it on: its name, picture, description and place, its code,
 * owner and admin, member count, and (in the message list) its chat conversation.
 */
public class GroupMemberResponse implements Serializable {
    public String groupName;
    public String groupcode;
    public String headpic;
    public String description;
    public String location;
    public String user_id;
    public String admin;
    public String count;
    public transient EMConversation conversationInfo;
}
