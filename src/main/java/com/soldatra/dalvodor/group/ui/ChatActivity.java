package com.soldatra.dalvodor.group.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat SDK's conversation screen: a single (1) or group (2) chat, titled with the user's name or the
 * group id, listing the conversation's text messages.
 */
public class ChatActivity extends BaseActivity {

    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_NAME = "userName";

    private String toChatUsername;
    private String userName;

    public static void forward(Activity activity, Fragment fragment, int chatType, String userId, String userName, int requestCode) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(EXTRA_CHAT_TYPE, chatType);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_NAME, userName);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        toChatUsername = getIntent().getStringExtra(EXTRA_USER_ID);
        userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.group_chat_activity;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(userName != null ? userName : toChatUsername);
    }

    @Override
    protected void initData() {
        super.initData();
        List<String> texts = new ArrayList<String>();
        EMConversation conversation = EMChatManager.getInstance().getAllConversations().get(toChatUsername);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getBody() instanceof TextMessageBody) {
                    texts.add(message.getFrom() + ": " + ((TextMessageBody) message.getBody()).getMessage());
                }
            }
        }
        ((ListView) findViewById(R.id.chat_list)).setAdapter(new ArrayAdapter<String>(this, R.layout.group_chat_item, texts));
        setResult(RESULT_OK);
    }
}
