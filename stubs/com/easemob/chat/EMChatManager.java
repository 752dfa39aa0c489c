// Stand-in for Easemob 2.x's EMChatManager, on a chat service kept in memory for this process: accounts
// made with createAccountOnServer, the one signed in, the chat options and the conversations. No
// messages come in, so conversations stay as the code leaves them. login answers on its own thread, as
// the SDK does: onSuccess for a known user name with its password, else onError(-1005).
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, String> mAccounts = new ConcurrentHashMap<>();
    private final Hashtable<String, EMConversation> mConversations = new Hashtable<>();
    private volatile String mCurrentUser;
    private EMChatOptions mChatOptions = new EMChatOptions();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void createAccountOnServer(String username, String password) throws EaseMobException {
        if (mAccounts.putIfAbsent(username, password) != null) {
            throw new EaseMobException(-1015, "user already exists");
        }
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (password != null && password.equals(mAccounts.get(username))) {
                    mCurrentUser = username;
                    callback.onSuccess();
                } else {
                    callback.onError(-1005, "invalid user or password");
                }
            }
        }).start();
    }

    public void logout(EMCallBack callback) {
        mCurrentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The signed-in user name, null before a login. */
    public String getCurrentUser() {
        return mCurrentUser;
    }

    /** The conversations are kept in memory only, so there is nothing stored to load. */
    public void loadAllConversations() {
    }

    /** By user name or group id. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return mConversations;
    }

    public EMChatOptions getChatOptions() {
        return mChatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        mChatOptions = options;
    }

    /** The conversation with this user (or group, by its id), made empty when there is none yet. */
    public EMConversation getConversation(String username) {
        synchronized (mConversations) {
            EMConversation conversation = mConversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username, EMGroupManager.getInstance().hasGroup(username));
                mConversations.put(username, conversation);
            }
            return conversation;
        }
    }

    /**
     * Sends a message on its own thread: the sender must be signed in, and a group message must go to a
     * group the service holds. The message joins its conversation; onError(-1005 / -1004) otherwise.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentUser == null) {
                    callback.onError(-1005, "not logged in");
                } else if (message.getChatType() == EMMessage.ChatType.GroupChat && !EMGroupManager.getInstance().hasGroup(message.getTo())) {
                    callback.onError(-1004, "group " + message.getTo() + " does not exist");
                } else {
                    getConversation(message.getTo()).addMessage(message);
                    callback.onSuccess();
                }
            }
        }).start();
    }

    /** Empties the conversation with this user or group; false if there is none. */
    public boolean clearConversation(String username) {
        EMConversation conversation = mConversations.get(username);
        if (conversation != null) {
            conversation.clear();
        }
        return conversation != null;
    }

    /** Removes the conversation with this user or group; false if there is none. */
    public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        return mConversations.remove(username) != null;
    }
}
