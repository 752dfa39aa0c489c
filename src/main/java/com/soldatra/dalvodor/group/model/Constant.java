/*
 * String keys shared across the group chat code: names of special list items, an account-removed
 * marker, and message attribute keys for voice calls, video calls and robot messages.
 */
package com.soldatra.dalvodor.group.model;

public class Constant {
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	// group chat group
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROBOT = "item_robots";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String ACCOUNT_REMOVED = "account_removed";
	public final static String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public final static String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	// 表明消息是机器人
	public final static String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
