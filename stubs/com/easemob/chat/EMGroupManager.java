// Stand-in for Easemob 2.x's EMGroupManager, on the groups the in-memory chat service holds for this
// process. Calls that need a user need one signed in; a group id the service doesn't hold is refused
// (EaseMobException), as the service refuses a group that doesn't exist. A request to join goes to the
// group's owner, who answers from another client, so it leaves the members as they are. The service starts
// with the groups of the server stand-in's seeds (old_groups.json, old_group_members.json in the directory
// dalvodor.server.data names), each as a group made in the app: its group code the id, its admin the owner,
// its members' user ids the members.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Map<String, EMGroup> mGroups = new ConcurrentHashMap<>();
    private final AtomicLong mLastId = new AtomicLong(System.currentTimeMillis());

    private EMGroupManager() {
        String dir = System.getProperty("dalvodor.server.data", "stubs/server/data");
        try {
            for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dir, "old_groups.json")),
                    StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                EMGroup group = new EMGroup(g.get("groupCode").getAsString(), g.get("groupName").getAsString(),
                        g.get("des").getAsString(), g.get("adminId").getAsString());
                mGroups.put(group.getId(), group);
            }
            for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dir, "old_group_members.json")),
                    StandardCharsets.UTF_8)).getAsJsonArray()) {
                EMGroup group = mGroups.get(e.getAsJsonObject().get("groupCode").getAsString());
                String member = e.getAsJsonObject().get("userId").getAsString();
                if (group != null && !group.members.contains(member)) {
                    group.members.add(member);
                }
            }
        } catch (IOException e) {
            // no seeds: the service starts with no groups
        }
    }

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** The groups are kept in memory only, so there is nothing stored to load. */
    public void loadAllGroups() {
    }

    public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvite,
            int maxUsers) throws EaseMobException {
        EMGroup group = new EMGroup(String.valueOf(mLastId.incrementAndGet()), groupName, desc, user());
        if (members != null) {
            for (String member : members) {
                if (!group.members.contains(member)) {
                    group.members.add(member);
                }
            }
        }
        mGroups.put(group.getId(), group);
        return group;
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        return group(groupId);
    }

    public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
        group(groupId);
        user();
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        group(groupId).members.remove(user());
    }

    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        group(groupId);
        mGroups.remove(groupId);
    }

    public void changeGroupName(String groupId, String groupName) throws EaseMobException {
        group(groupId).name = groupName;
    }

    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        group(groupId).members.remove(username);
    }

    boolean hasGroup(String groupId) {
        return groupId != null && mGroups.containsKey(groupId);
    }

    private EMGroup group(String groupId) throws EaseMobException {
        EMGroup group = groupId == null ? null : mGroups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group " + groupId + " does not exist");
        }
        return group;
    }

    private static String user() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }
}
