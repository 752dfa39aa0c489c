/*
 * Shows the user's recent chat conversations and keeps their names and icons filled in. Each time
 * the fragment resumes, is refreshed or returns from a chat with RESULT_OK, getMessageList
 * rebuilds the shared myEMConversations list from the chat SDK. It then asks for user cards for
 * single chats and group info for group chats, and hands a copy of the list to the list view
 * through the handler. The user-card and group-info callbacks later write names and icons into
 * those shared entries and refresh the adapter. A long press offers deletion of a conversation,
 * and each row shows a one-line digest of the last message built by getMessageDigest.
 */
package com.soldatra.dalvodor.group.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbLogUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.PersonUserCardController;
import com.soldatra.dalvodor.group.GroupCallback;
import com.soldatra.dalvodor.group.GroupHXSDKHelper;
import com.soldatra.dalvodor.group.GroupReq;
import com.soldatra.dalvodor.group.GroupSearchActivity;
import com.soldatra.dalvodor.group.db.InviteMessgeDao;
import com.soldatra.dalvodor.group.huanxin.lib.HXSDKHelper;
import com.soldatra.dalvodor.group.model.Constant;
import com.soldatra.dalvodor.group.model.GroupInfoModel;
import com.soldatra.dalvodor.model.person.PersonUserCardRequest;
import com.soldatra.dalvodor.model.person.PersonUserCardResponse;
import com.soldatra.dalvodor.ui.SlidingContentFragment;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageMainFragfment extends SlidingContentFragment implements RefreshableListView.Callback,
        PersonUserCardController.UserCardListener {

    private ImageView searchIv;
    private ImageView groupsIv;

    private RefreshableListView mListView;

    private MessageAdapter mMessageAdapter;

    /**
     * Fetches user cards for single chats, and reports back through onUserCardSuccess and
     * onUserCardFail.
     */
    private PersonUserCardController mController;
    /**
     * Holds the wrappers that the callbacks fill in. It is cleared and rebuilt on every reload.
     */
    private ArrayList<MyEMConversation> myEMConversations = new ArrayList<MyEMConversation>();

    /**
     * The request code used when opening a chat. onActivityResult only reloads the list when it
     * sees this code.
     */
    public static int CHATROOT_REQUESTCODE = 145;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_main_message;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.main_bottom_group_title);
        mLeftView.setVisibility(View.GONE);
        searchIv = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
        searchIv.setImageResource(R.drawable.group_search_green);
        groupsIv = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
        groupsIv.setImageResource(R.drawable.title_menu);
        setOnClickListener(searchIv, groupsIv);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    protected void initContentView(View container) {
        super.initContentView(container);
        mListView = (RefreshableListView) container.findViewById(R.id.message_list);
        mMessageAdapter = new MessageAdapter(getActivity());
        mListView.setCallback(this);
        mListView.setAdapter(mMessageAdapter);
        mListView.setEnableLoadingMore(false);
        mListView.initEmptyDataView(R.drawable.error_nodata_forum, R.string.loading_empty_result_message);
        mController = new PersonUserCardController(getActivity());
        mController.setListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each item is the same wrapper object that getMessageList created, so the names
                // filled in by the callbacks are visible here.
                MyEMConversation my = (MyEMConversation) parent.getAdapter().getItem(position);
                // Groups are opened with type 2 and no display name. Single chats use type 1 plus
                // the user name from the loaded card, which is still null if that card has not
                // arrived yet.
                if (my.conversation.getType().equals(EMConversation.EMConversationType.GroupChat)) {
                    // 2: group chat
                    ChatActivity.forward(getActivity(), MessageMainFragfment.this, 2,
                            my.conversation.getUserName(), null, CHATROOT_REQUESTCODE);

                } else {
                    // 1: single chat
                    ChatActivity.forward(getActivity(), MessageMainFragfment.this, 1,
                            my.conversation.getUserName(), my.userName, CHATROOT_REQUESTCODE);
                }

            }
        });
        // The context menu is registered on the inner list, which is why its positions need the
        // offset applied in onContextItemSelected.
        registerForContextMenu(mListView.getRefreshableView());
    }

    /**
     * Delivers the loaded list (what == 0) to the list view. Any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                @SuppressWarnings("unchecked")
                ArrayList<MyEMConversation> list = (ArrayList<MyEMConversation>) msg.obj;
                mListView.onLoadFinish(list, 0);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        getMessageList();
    }

    /**
     * Posting to the list view runs the load on the UI thread after a 300 ms delay. Because of
     * this, several quick calls (resume plus refresh, say) each trigger their own full reload.
     */
    private void getMessageList() {
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<EMConversation> conversationList = GroupReq.loadConversationsWithRecentChat();
                ArrayList<String> mGroupCodes = new ArrayList<String>();
                ArrayList<String> mChatCodes = new ArrayList<String>();
                // The shared list is emptied first so that reloads don't add duplicates. Entries
                // already sent to the list view are not affected, because they came from an
                // earlier copy.
                myEMConversations.clear();
                for (int i = 0; i < conversationList.size(); i++) {
                    MyEMConversation conversation = new MyEMConversation();
                    conversation.conversation = conversationList.get(i);
                    myEMConversations.add(conversation);
                    // Conversations are sorted by type: group codes go to one list and single-chat
                    // user names to the other. Both lists are then used for the lookups below.
                    if (conversationList.get(i).getType() == EMConversation.EMConversationType.GroupChat) {
                        mGroupCodes.add(conversationList.get(i).getUserName());
                    } else {
                        mChatCodes.add(conversationList.get(i).getUserName());
                    }
                }
                // Lookups are skipped when a list is empty, so an account with no chats of that
                // type makes no requests.
                if (mChatCodes.size() > 0) {
                    loadChatUserInfo(mChatCodes);
                }
                if (mGroupCodes.size() > 0) {
                    String[] array = new String[mGroupCodes.size()];
                    mGroupCodes.toArray(array);
                    // Group info comes back through the callback, which goes to getGroupInfo.
                    // Errors are ignored, so those rows keep empty names and icons.
                    GroupReq.getGroupsInfo(array, new GroupCallback() {
                        @Override
                        public void success(Object m) {
                            getGroupInfo(m);
                        }

                        @Override
                        public void error() {

                        }
                    });
                }

                // A copy is sent so that later clears of the shared list don't empty what the list
                // view holds. The element objects are still shared, so callbacks that fill them in
                // still reach the rows.
                ArrayList<MyEMConversation> list = new ArrayList<MyEMConversation>(myEMConversations);
                Message msg = Message.obtain();
                msg.obj = list;
                msg.what = 0;
                handler.sendMessage(msg);

            }
        }, 300);
    }

    /**
     * Sends one user-card request for each single-chat user. For example, three chats give three
     * requests, each matched later in onUserCardSuccess.
     */
    private void loadChatUserInfo(ArrayList<String> mChatCodes) {
        if (mChatCodes != null && mChatCodes.size() > 0) {
            for (int i = 0; i < mChatCodes.size(); i++) {
                PersonUserCardRequest usercard = new PersonUserCardRequest();
                // Single-chat user names must be numeric uids. A non-numeric name throws
                // NumberFormatException here.
                usercard.uid = Integer.parseInt(mChatCodes.get(i));
                mController.getUserCard(usercard, false);
            }
        }
    }

    /**
     * Merges group info into the matching wrappers by group code. This compares every conversation
     * with every returned model, and a non-matching model leaves the row as it was.
     */
    private void getGroupInfo(Object m) {

        if (m != null) {
            @SuppressWarnings("unchecked")
            ArrayList<GroupInfoModel> mModels = (ArrayList<GroupInfoModel>) m;
            if (myEMConversations != null && myEMConversations.size() > 0) {
                for (int i = 0; i < myEMConversations.size(); i++) {
                    MyEMConversation my = myEMConversations.get(i);
                    for (int j = 0; j < mModels.size(); j++) {
                        if (my.conversation.getUserName().equals(mModels.get(j).groupCode)) {
                            my.groupIcon = mModels.get(j).headPic;
                            my.groupName = mModels.get(j).groupName;
                            // This stores the same object back into the list. The fields were
                            // already changed on the shared wrapper.
                            myEMConversations.set(i, my);
                        }
                    }
                }
                // The adapter is notified only when there is at least one conversation.
                mMessageAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == searchIv) {
            GroupSearchActivity.forward(getActivity());
        } else if (v == groupsIv) {
            GroupMainActivity.forward(getActivity());
        }
    }

    /**
     * Only a successful return from a chat opened with CHATROOT_REQUESTCODE reloads the list.
     * Other results keep the current rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHATROOT_REQUESTCODE) {
                getMessageList();
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        boolean deleteMessage = false;
        // "Delete message" also removes the stored messages. "Delete conversation" passes false,
        // so only the conversation entry goes.
        if (item.getItemId() == R.id.delete_message) {
            deleteMessage = true;
            handled = true;
        } else if (item.getItemId() == R.id.delete_conversation) {
            deleteMessage = false;
            handled = true;
        }
        if (!handled) {
            return super.onContextItemSelected(item);
        }
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // The menu position is one ahead of the adapter index. For example, position 3 maps to
        // adapter item 2.
        int position = info.position - 1;
        MyEMConversation conversation = mMessageAdapter.getItem(position);
        if (conversation != null) {
            EMConversation tobeDeleteCons = conversation.conversation;
            // The third argument tells the SDK whether to remove the conversation's stored
            // messages. That value was chosen from the menu item above.
            EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(),
                    deleteMessage);
            // Invite records kept under the same user name are deleted as well. The row is then
            // dropped from the adapter without a reload.
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
            inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
            mMessageAdapter.remove(conversation);
        }
        // Execution only gets here when handled is true, so this always returns true.
        return handled ? true : super.onContextItemSelected(item);
    }

    @Override
    public void refresh() {
        getMessageList();
    }

    @Override
    public void loadMore() {

    }

    /**
     * Matches the returned card to single-chat wrappers by comparing out.id with the conversation
     * user name. It copies the photo and name into each match and refreshes the adapter for every
     * match.
     */
    @Override
    public void onUserCardSuccess(PersonUserCardResponse out) {
        if (out != null && myEMConversations != null && myEMConversations.size() > 0) {
            for (int i = 0; i < myEMConversations.size(); i++) {
                MyEMConversation conversation = myEMConversations.get(i);
                if (conversation.conversation.getType() == EMConversation.EMConversationType.Chat
                        && conversation.conversation.getUserName().equals(out.id)) {
                    conversation.userIcon = out.photo;
                    conversation.userName = out.username;
                    myEMConversations.set(i, conversation);
                    mMessageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onUserCardFail(NetworkError error) {

    }

    /**
     * Pairs an SDK conversation with the display data loaded for it. Group fields are used for
     * group chats and user fields for single chats.
     */
    private class MyEMConversation {
        public EMConversation conversation;
        public String groupIcon;
        public String groupName;

        public String userIcon;
        public String userName;
    }

    @SuppressWarnings("deprecation")
    private class MessageAdapter extends AbBaseAdapter<MyEMConversation> {

        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.group_child_item_layout;
        }

        /**
         * Fills one row. The title and icon are set only when there is a last message, and the
         * unread badge and digest are handled separately below.
         */
        @Override
        public void onUpdateView(View convertView, int position) {
            SimpleDraweeView ivGroupIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_group_icon);
            TextView tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            TextView tvMsgNum = (TextView) convertView.findViewById(R.id.tv_msg_num);

            MyEMConversation myconversation = getItem(position);
            if (myconversation != null) {
                EMConversation conversation = myconversation.conversation;
                EMMessage msg = conversation.getLastMessage();

                // A conversation with no last message leaves the time, title and icon as the
                // recycled view had them.
                if (msg != null) {
                    long time = msg.getMsgTime();
                    tvTime.setText(DateUtils.getTimestampString(new Date(time)));

                    if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                        tvGroupName.setText(myconversation.groupName);
                        ivGroupIcon.setImageURL(myconversation.groupIcon);
                    } else {
                        tvGroupName.setText(myconversation.userName);
                        ivGroupIcon.setImageURL(myconversation.userIcon);
                    }
                }

                // The badge shows the exact unread count, for example 5, and is hidden at 0.
                int unreadcount = conversation.getUnreadMsgCount();
                if (unreadcount > 0) {
                    tvMsgNum.setVisibility(View.VISIBLE);
                    tvMsgNum.setText(String.valueOf(unreadcount));
                } else {
                    tvMsgNum.setVisibility(View.GONE);
                }

                // An empty conversation skips the digest, so the recycled view's previous text
                // visibility stays as it was.
                if (conversation.getMsgCount() != 0) {
                    // 把最后一条消息的内容作为item的message内容
                    EMMessage lastMessage = conversation.getLastMessage();
                    String txt = getMessageDigest(lastMessage, mContext);
                    if (!TextUtils.isEmpty(txt)) {
                        tvMessage.setVisibility(View.VISIBLE);
                        // The text is parsed as HTML because the digest can carry a font tag for
                        // the @-mention marker.
                        tvMessage.setText(Html.fromHtml(txt));
                    } else {
                        tvMessage.setVisibility(View.GONE);
                    }
                }
            } else {
                // A null item hides the time, badge and digest. It does not restore them when the
                // view is reused.
                tvMsgNum.setVisibility(View.GONE);
                tvMessage.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
            }
        }

        /**
         * Removes by object identity from the adapter's list and redraws. Null is ignored.
         */
        public void remove(MyEMConversation conversation) {
            if (conversation != null) {
                getDataList().remove(conversation);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     */
    private String getMessageDigest(EMMessage message, Context context) {
        // Builds the preview text from the message type, then rewrites it for @-mentions, the
        // owner-approval notice, or a group sender prefix.
        String aituserid = "";
        String sendername = "";
        // A missing attribute throws and stops the remaining reads. Values read before that keep
        // their text, and the others stay empty.
        try {
            sendername = message.getStringAttribute("sendername");
            aituserid = message.getStringAttribute("aituserid");
            message.getStringAttribute("aitusername");
        } catch (EaseMobException e) {
            AbLogUtil.e(getClass(), "receive_no_@info");
        }
        String digest = "";
        // Each supported type picks a resource string or the message text. Unknown types return an
        // empty string, which onUpdateView turns into a hidden digest.
        switch (message.getType()) {
            case LOCATION: // 位置消息
                // A received location returns right away with the sender formatted in, so it skips
                // all the mention and prefix handling below.
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    digest = context.getResources().getString(R.string.location_recv);
                    digest = String.format(digest, message.getFrom());
                    return digest;
                } else {
                    digest = context.getResources().getString(R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                // Image previews append the file name to the picture label.
                ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                digest = context.getResources().getString(R.string.picture) + imageBody.getFileName();
                break;
            case VOICE:// 语音消息
                digest = context.getResources().getString(R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = context.getResources().getString(R.string.video);
                break;
            case TXT: // 文本消息
                // Text messages are checked first for robot menus, then for voice-call records,
                // and otherwise use the plain message text.
                if (((GroupHXSDKHelper) HXSDKHelper.getInstance()).isRobotMenuMessage(message)) {
                    digest = ((GroupHXSDKHelper) HXSDKHelper.getInstance()).getRobotMenuMessageDigest(message);
                } else if (message.getBooleanAttribute(Constant.MESSAGE_ATTR_IS_VOICE_CALL, false)) {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = context.getResources().getString(R.string.voice_call) + txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                }
                break;
            case FILE: // 普通文件消息
                digest = context.getResources().getString(R.string.file);
                break;
            default:
                return "";
        }
        System.out.println(digest);
        // The mention rewrite applies only when the @-target equals the current user's uid.
        if (!TextUtils.isEmpty(aituserid) && aituserid.equals(DalvodorConfig.uid)) {
            // Keeps the text from the first colon onward. For example, "Li:hi" gives ":hi", which
            // becomes the marker plus sendername plus ":hi". A digest with no colon is left
            // unchanged.
            String strs = digest.indexOf(":") >= 0 ? digest.substring(digest.indexOf(":")) : null;
            if (strs != null) {
                digest = "<font color=\"#FF9900\">[有人@我]</font>" + sendername + strs;
            }
        } else {
            // 两段内容且首段为发送者时，显示为群主同意入群申请
            String[] infos = digest.split(" ");
            // A digest of exactly two space-separated parts whose first part is the sender becomes
            // the fixed approval text. Two parts with a different first part stay unchanged.
            if (infos != null && infos.length == 2) {
                if (infos[0].equals(message.getFrom())) {
                    digest = "群主同意了您的入群申请";
                }
            } else {
                // Only digests that don't split into exactly two parts reach this branch. In a
                // group chat they get the prefix, so "a b c" from sender Li becomes "Li:a b c".
                EMMessage.ChatType type = message.getChatType();
                if (type == EMMessage.ChatType.GroupChat) {
                    digest = sendername + ":" + digest;
                }
            }
        }

        return digest;
    }

}
