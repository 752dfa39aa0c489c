package com.soldatra.dalvodor.group.db;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.dao.AbDBDaoImpl;
import com.soldatra.dalvodor.group.huanxin.lib.InviteMessage;

/**
 * DAO for the invitations and join requests (new_friends_msgs).
 */
public class InviteMessgeDao extends AbDBDaoImpl<InviteMessage> {

    public InviteMessgeDao(Context context) {
        super(new AbDBHelper(context, "invite_msgs.db", null, 1, new Class<?>[] { InviteMessage.class }), InviteMessage.class);
    }

    /** Removes the messages from this user or group. */
    public void deleteMessage(String from) {
        delete("username = ?", new String[] { from });
    }
}
