// Stand-in for Easemob 2.x's EMGroup: a chat group of the in-memory service, its owner first among
// its members.
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroup {

    private final String mId;
    final List<String> members = new CopyOnWriteArrayList<>();
    volatile String name;
    final String description;

    EMGroup(String id, String name, String description, String owner) {
        mId = id;
        this.name = name;
        this.description = description;
        members.add(owner);
    }

    public String getId() {
        return mId;
    }

    public List<String> getMembers() {
        return members;
    }
}
