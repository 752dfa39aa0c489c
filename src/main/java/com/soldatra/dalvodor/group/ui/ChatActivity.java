/*
 * Reads the chat type, target id and name from the intent before the base screen's setup needs
 * them, then shows the conversation's text lines. A send builds a text message and hands it to the
 * chat manager. Its callback does its work through runOnUiThread: on success it stores a group
 * text in ChatInsidDao, clears the box and rebuilds the list from the conversation; on failure it
 * shows a toast with the error.
 */
package com.soldatra.dalvodor.group.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.group.GroupDetailActivity;
import com.soldatra.dalvodor.group.db.ChatInsidDao;
import com.soldatra.dalvodor.group.db.ChatModel;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The chat SDK's conversation screen: a single (1) or group (2) chat, titled with the user's name or the
 * group id, listing the conversation's text messages and sending new ones; a group chat's 群详情 opens the
 * group's detail. A group's sent texts are kept in chatuser (ChatInsidDao), which the group's chat history reads.
 */
public class ChatActivity extends BaseActivity {

    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_NAME = "userName";

    private String toChatUsername;
    private String userName;
    private boolean group;
    private EditText etMessage;
    private Button btnSend;
    private ArrayAdapter<String> adapter;
    private TextView tvDetail;

    /**
     * With a fragment the fragment starts the screen and gets its result, else the activity does;
     * chatType 2 opens a group chat and any other value a single chat, as GroupMainActivity does
     * with 2 and request code 0.
     */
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
        // A missing extra falls back to 1, so only an explicit 2 makes a group chat.
        group = getIntent().getIntExtra(EXTRA_CHAT_TYPE, 1) == 2;
        // The fields are set before super.onCreate because the base onCreate calls initHeaderView
        // and initData, which read userName, group and toChatUsername.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.group_chat_activity;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // Without a name the title falls back to the user or group id.
        mAbTitleBar.setTitleText(userName != null ? userName : toChatUsername);
        if (group) {
            // Only a group chat gets the detail entry; for a single chat tvDetail stays null and
            // onClick never matches it.
            tvDetail = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_text);
            tvDetail.setText(R.string.group_detail_entry);
            tvDetail.setOnClickListener(this);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        etMessage = (EditText) findViewById(R.id.et_sendmessage);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        adapter = new ArrayAdapter<String>(this, R.layout.group_chat_item);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The result is set as soon as the screen is filled, so the caller gets RESULT_OK however
        // the screen is later left.
        showMessages();
        setResult(RESULT_OK);
    }

    private void showMessages() {
        adapter.clear();
        EMConversation conversation = EMChatManager.getInstance().getAllConversations().get(toChatUsername);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getBody() instanceof TextMessageBody) {
                    String from = message.direct == EMMessage.Direct.SEND ? DalvodorConfig.getNickName() : message.getFrom();
                    adapter.add(from + ": " + ((TextMessageBody) message.getBody()).getMessage());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tvDetail) {
            GroupDetailActivity.forward(this, toChatUsername, false);
        } else if (v == btnSend) {
            String text = etMessage.getText().toString();
            // Text that is blank after trimming is not sent, but a non-blank text is sent
            // untrimmed.
            if (!TextUtils.isEmpty(text.trim())) {
                sendText(text);
            }
        }
    }

    private void sendText(final String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        // For a group chat the receipt is the group id, for a single chat the user id.
        message.setReceipt(toChatUsername);
        message.setAttribute("sendername", DalvodorConfig.getNickName());
        if (group) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The time is taken when the send starts, so the stored line carries that moment, to the
        // minute, and not the moment of success.
        final long time = System.currentTimeMillis();
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only group texts are written to chatuser; a single chat's texts stay in
                        // the SDK's conversation alone.
                        if (group) {
                            ChatModel chat = new ChatModel();
                            chat.groupid = toChatUsername;
                            chat.text = text;
                            chat.nickname = DalvodorConfig.getNickName();
                            chat.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
                            new ChatInsidDao(ChatActivity.this).insert(chat);
                        }
                        // The box is cleared only on success, so after a failure the text stays
                        // for another try.
                        etMessage.setText("");
                        showMessages();
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK's error text is appended straight after the failure string.
                        AbToastUtil.showToast(ChatActivity.this, getString(R.string.group_send_failed) + error);
                    }
                });
            }

            // Progress is ignored, since the screen shows no sending state.
            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
