/*
 * Shows one chat group's details and lets the user join, leave or dissolve it, set their own group
 * card name, clear its chat history and switch message sound. initData reads the group id and
 * search flag from the Intent, fills the views from locally cached rows, then asks the app server
 * for the group detail with this activity as callback. success stores the GroupInfoModel, fills
 * the views and loads the SDK group on a worker thread to pick the bottom button's label. onClick
 * then branches on that label text. Leaving and dissolving run the SDK call first, then the app
 * server call, then delete the local row and finish with RESULT_OK. A receiver registered in
 * onResume and unregistered in onPause keeps the member grid current.
 */
package com.soldatra.dalvodor.group;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.adapter.AbBaseAdapter;
import com.ab.db.storage.AbSqliteStorage;
import com.ab.db.storage.AbSqliteStorageListener;
import com.ab.db.storage.AbStorageQuery;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.group.db.ChatInsidDao;
import com.soldatra.dalvodor.group.model.GroupInfoModel;
import com.soldatra.dalvodor.group.model.GroupMemInfoModel;
import com.soldatra.dalvodor.model.ModifyEntity;
import com.soldatra.dalvodor.model.group.GroupMemberResponse;
import com.soldatra.dalvodor.ui.ModifyInfoActivity;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the GroupCallback for the group-detail request started in initData, so success and error
 * below receive that result.
 */
public class GroupDetailActivity extends com.soldatra.dalvodor.ui.BaseActivity implements GroupCallback {

    public static String GROUPSETTING = "groupSetting";

    /**
     * Taken from the Intent extras. Used as the SDK group id, the app server group id and the
     * "groupcode" value in local database queries, so all three must use the same id.
     */
    private String groupid;

    /**
     * Updated by the dialog's text callback as the user types, and read when they confirm. It
     * holds the last text entered, not a saved value.
     */
    private String myGroupCardName;

    public static String GROUPID = "groupid";
    public static String MESGID = "msgid";

    /**
     * Key of a boolean extra. When true, setUiVisiable hides the rows that only make sense for
     * existing members.
     */
    public static String GROUPID_FROM_SEARCH = "from_search";

    private boolean fromsearch;

    private View rlClearView = null;

    private View rlmanageView = null;

    private View rlGroupCardView = null;

    private View llGridViewView = null;

    private View llQueryChatHistroyView = null;

    private View llChatVoiceView = null;

    private SimpleDraweeView ivHead = null;

    private GridView gvGroupMemberIcons;

    private ImageListAdapter adapter;

    /**
     * Set only by setGroupValues from a uid/adminId match. The confirm dialog uses it, not the
     * button label, to choose between dissolving and leaving.
     */
    private boolean isAdmin = false;

    /**
     * Request code forward uses, so the caller can match this screen's RESULT_OK after a leave or
     * a dissolve.
     */
    public static int DELETEGROUP_REQUESTCODE = 153;

    public static int MODIFY_NAME_DESC_RESULTCODE = 152;

    private Button btnFinish;


    private View tvShowTip;

    private TextView tvMyGroupName;

    private TextView tvGroupNums;

    private TextView tvGroupOwner;

    private TextView tvGroupName;

    private TextView tvGroupCode;

    private TextView tvGroupLocation;

    private CheckBox groupVoice;

    private TextView tvGroupIntroduce;

    /**
     * Stays null until cached rows or the server response supply it. Manage, join and card-rename
     * paths all read it.
     */
    private GroupInfoModel model = null;

    /**
     * Created in initData before any query. getLocalInfo and deleteLocalData both depend on it.
     */
    private DbUtils db = null;

    /**
     * Request code passed when opening the join-verification input screen.
     */
    private int REQUEST_JOIN_CODE = 0X101;

    /**
     * Written on the worker thread in getServerGroupInfo and read on the UI thread in
     * setGroupValues. It stays null until the first successful fetch.
     */
    private EMGroup mGroup;

    private String mCurrentUser;

    private boolean hasGroupVoice;

    /**
     * Cached rows read once in initData to show something before the server replies.
     */
    private List<GroupMemberResponse> oldInfo;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.title_activity_group_detail);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        // Each clickable row registers this activity, and onClick tells them apart by comparing
        // view references.
        rlGroupCardView = findViewById(R.id.rl_group_card);
        rlGroupCardView.setOnClickListener(this);

        rlmanageView = findViewById(R.id.rl_group_manage);
        rlmanageView.setOnClickListener(this);

        llGridViewView = findViewById(R.id.ll_group_member_icons);
        llGridViewView.setOnClickListener(this);

        llQueryChatHistroyView = findViewById(R.id.rl_query_chat_histy);
        llQueryChatHistroyView.setOnClickListener(this);

        rlClearView = findViewById(R.id.rl_clear_chat_histy);
        rlClearView.setOnClickListener(this);

        llChatVoiceView = findViewById(R.id.rl_group_chat_voice);
        llChatVoiceView.setOnClickListener(this);

        // Not clickable. It is only hidden for the search entry path.
        tvShowTip = findViewById(R.id.tv_show_introduce);

        ivHead = (SimpleDraweeView) findViewById(R.id.iv_head_icon);

        tvGroupName = (TextView) findViewById(R.id.group_name);
        tvGroupCode = (TextView) findViewById(R.id.tv_group_code);
        tvGroupLocation = (TextView) findViewById(R.id.tv_location);
        tvGroupOwner = (TextView) findViewById(R.id.tv_group_owner);
        tvMyGroupName = (TextView) findViewById(R.id.tv_my_card_name);
        tvGroupNums = (TextView) findViewById(R.id.tv_group_num);
        gvGroupMemberIcons = (GridView) findViewById(R.id.gv_member_head_icons);
        groupVoice = (CheckBox) findViewById(R.id.group_has_voice);
        tvGroupIntroduce = (TextView) findViewById(R.id.tv_introduce_info);


        btnFinish = (Button) findViewById(R.id.btn_do_finish);
        btnFinish.setOnClickListener(this);




        // Runs on user taps, and also whenever setGroupValues changes the box's state through
        // setChecked.
        groupVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasGroupVoice = isChecked;
                setGroupVoice(isChecked);
            }
        });
    }

    /**
     * One flag drives both sound and vibration, both in the SDK chat options and in the helper's
     * stored settings. No group id is passed, so the setting is not limited to this group.
     */
    private void setGroupVoice(boolean hasNotice){
        EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
        chatOptions.setNoticeBySound(hasNotice);
        chatOptions.setNoticedByVibrate(hasNotice);
        EMChatManager.getInstance().setChatOptions(chatOptions);
        GroupHXSDKHelper.getInstance().getModel().setSettingMsgSound(hasNotice);
        GroupHXSDKHelper.getInstance().getModel().setSettingMsgVibrate(hasNotice);
        AbLogUtil.e(getClass(),"setgroup_voice="+hasNotice);
    }

    @Override
    protected void initData() {
        super.initData();
        // The database must exist before getLocalInfo runs a few lines below.
        this.db = DbUtils.create(this);
        db.configAllowTransaction(true);
        db.configDebug(true);
        Bundle bun = getIntent().getExtras();
        // Without extras, groupid stays null and fromsearch stays false, so the screen acts as a
        // member view of a null group.
        if (bun != null) {
            groupid = bun.getString(GROUPID);
            fromsearch = bun.getBoolean(GROUPID_FROM_SEARCH);
        }
        // Created before setGroupValues, which clears and fills it.
        adapter = new ImageListAdapter(this);


        // Needs the views bound in initContentView and the fromsearch flag read just above.
        setUiVisiable();

        this.oldInfo = getLocalInfo();
        // Only the first matching row supplies the group-level fields. Head picture, member list,
        // admin card and my card stay unset in this model until the server detail arrives.
        if(oldInfo != null && oldInfo.size() > 0){
            GroupMemberResponse resp = oldInfo.get(0);
            if(resp !=null) {
                model = new GroupInfoModel();
                model.groupCode = resp.groupcode;
                model.groupName = resp.groupName;
                model.location = resp.location;
                model.des = resp.description;
                model.adminId = resp.admin;
                setGroupValues();
            }
        }


        // Asynchronous. The result arrives in success or error on this activity.
        GroupReq.getGroupDetail(DalvodorConfig.uid, groupid, this);
    }

    /**
     * Runs the blocking SDK fetch on a new thread and posts label updates back to the UI thread.
     * It is called from onResume and from success. On an EaseMobException only a stack trace is
     * printed, and the button keeps its label.
     */
    private void getServerGroupInfo() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    mGroup = EMGroupManager.getInstance().getGroupFromServer(groupid);
                    mCurrentUser = EMChatManager.getInstance().getCurrentUser();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (mGroup != null && model != null) {

                                // Membership is judged by the SDK group's member list. The
                                // dissolve label needs the current SDK user to be the app uid and
                                // the group's admin; before the group's detail has come, model is
                                // null, and success() asks again once it has.
                                if (mGroup.getMembers().contains(mCurrentUser)) {
                                    if (mCurrentUser.equals(DalvodorConfig.uid) && DalvodorConfig.uid.equals(model.adminId)) {
                                        btnFinish.setText("解散该群");
                                    } else {
                                        btnFinish.setText("退出");
                                    }
                                } else {
                                    btnFinish.setText("申请加入");
                                }
                            }
                        }
                    });
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Acts only for the search entry. It hides member-only rows and turns the button into a join
     * button. setGroupValues or getServerGroupInfo may replace the label later, once admin or
     * membership is known.
     */
    private void setUiVisiable() {
        if (fromsearch) {
            rlGroupCardView.setVisibility(View.GONE);
            rlmanageView.setVisibility(View.GONE);
            tvShowTip.setVisibility(View.GONE);
            llQueryChatHistroyView.setVisibility(View.GONE);
            rlClearView.setVisibility(View.GONE);
            llChatVoiceView.setVisibility(View.GONE);

            btnFinish.setBackgroundResource(R.drawable.long_green_btn_shape);
            btnFinish.setText(R.string.request_join);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on the member grid row and the voice row match no branch, so only super.onClick
        // runs for them.
        if (v == rlClearView) {
            doClearData();
        } else if (v == rlmanageView) {
            // Before the cache or the server has given a model, tapping manage does nothing.
            if (model != null) {
                GroupManageActivity.forward(this, model);
            }
        } else if (v == rlGroupCardView) {
            modifyGroupName();
        } else if (v == llQueryChatHistroyView) {
            ChatHistoryActivity.forward(this, groupid);
        } else if (v == btnFinish) {
            // The button's current label is the membership state. It is compared against the exact
            // literals set elsewhere in this class, so a label from any other source matches no
            // branch.
            if ("申请加入".equals(btnFinish.getText())) {
                ModifyEntity entity = new ModifyEntity();
                entity.setBtnTxt(getResources().getString(R.string.group_join_request));
                entity.setHintTxt(getResources().getString(R.string.group_please_input_check_info));
                entity.setTitleName(getResources().getString(R.string.group_title_check_info));
                // Opens a text-entry screen for the verification message. Its result is handled in
                // onActivityResult.
                ModifyInfoActivity.forward(null, this, entity, REQUEST_JOIN_CODE);
            } else if ("退出".equals(btnFinish.getText()) || "解散该群".equals(btnFinish.getText())) {
                doFinishButtonEvent();
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code and a non-null Intent are checked. The verification text comes from
        // the ModifyInfoActivity.EXTRA_ENTRY extra of the returned entity.
        if (resultCode == ModifyInfoActivity.RESULTCODE && data != null) {
            ModifyEntity entity = (ModifyEntity) data.getSerializableExtra(ModifyInfoActivity.EXTRA_ENTRY);
            // The entered text becomes the join reason passed to addToGroup.
            String desc = entity.getModifyTxt();
            addToGroup(desc);
        }
    }

    /**
     * Shows a modal progress dialog, sends the SDK join request on a worker thread, and dismisses
     * the dialog on the UI thread in both the success and the failure path.
     */
    public void addToGroup(String desc) {
        final String waitText = getResources().getString(R.string.Is_sending_a_request);
        final String joinRequestText = getResources().getString(R.string.Request_to_join);
        final String requestSentText = getResources().getString(R.string.send_the_request_is);
        // Needs a non-null model, because the request text combines the user's message with the
        // group's head picture.
        final String requestTxt = GroupReq.sendInfoMation(desc, model.headPic);
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(waitText);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMGroupManager.getInstance().applyJoinToGroup(groupid, requestTxt);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            AbToastUtil.showToast(GroupDetailActivity.this, requestSentText);
                        }
                    });
                } catch (final EaseMobException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(getApplicationContext(), "申请加入失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shows a confirm dialog. Cancel only closes it, and confirm closes it and then dissolves when
     * isAdmin is true or leaves otherwise.
     */
    private void doFinishButtonEvent() {
        final Dialog taskDialog = new Dialog(this, R.style.ProgressHUD);
        OnClickListener firstListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                taskDialog.dismiss();
            }
        };

        OnClickListener secondListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                taskDialog.dismiss();
                if (isAdmin) {
                    deleteGrop();
                } else {
                    exitGrop();
                }
            }
        };
        // The message is picked by isAdmin, matching the action the confirm listener will take.
        int dialogDesc = R.string.group_jiesan;
        if (isAdmin) {
            dialogDesc = R.string.group_jiesan;
        } else {
            dialogDesc = R.string.leave_group;
        }
        Utils.showDialog(this, taskDialog, dialogDesc, "取消", "确认", firstListener, secondListener);
    }

    /**
     * The app-server half of leaving, called after the SDK leave has succeeded. On success it
     * removes this user's local row for the group, reports RESULT_OK and closes. error does
     * nothing.
     */
    private void exitDGroup() {
        GroupReq.quitGroup(DalvodorConfig.uid, groupid, new GroupCallback() {
            @Override
            public void success(Object m) {
                deleteLocalData();
                AbToastUtil.showToast(GroupDetailActivity.this,"退出成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * 退出群
     */
    private void exitGrop() {
        // The SDK call blocks, so it runs on a worker thread and hands the next step back to the
        // UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The SDK leave must succeed before the app server is told. If it throws, the
                    // server call never happens and a failure message is shown to the user.
                    EMGroupManager.getInstance().exitFromGroup(groupid);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            exitDGroup();
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "退出失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }).start();

    }

    /**
     * Looks up cached rows whose groupcode equals groupid. On DbException it logs and returns
     * null, so callers check for null and for an empty list.
     */
    private List<GroupMemberResponse> getLocalInfo(){
        List<GroupMemberResponse> list = null;
        try {
            list = db.findAll(Selector.from(GroupMemberResponse.class).where("groupcode", "=", groupid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Deletes only the current user's row for this group, matching both groupcode and user_id.
     * Database errors are only logged.
     */
    private void deleteLocalData(){
        try {
            db.delete(GroupMemberResponse.class, WhereBuilder.b("groupcode", "=", groupid).and("user_id", "=", DalvodorConfig.uid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * The app-server half of dissolving, called after the SDK has deleted the group. The success
     * cleanup is posted to the UI thread, and a failure shows a toast.
     */
    private void doGroupJieSan(){
        GroupReq.dissolveGroup(DalvodorConfig.uid, groupid, new GroupCallback() {
            @Override
            public void success(Object m) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deleteLocalData();
                        AbToastUtil.showToast(GroupDetailActivity.this,"解散成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                finish();
            }

            @Override
            public void error() {
                AbToastUtil.showToast(GroupDetailActivity.this,"解散失败");
            }
        });
    }


    /**
     * 解散群
     */
    private void deleteGrop() {
        // The failure text is read on the UI thread before the worker starts, so the catch block
        // only needs this captured final.
        final String dissolveFailedText = getResources().getString(R.string.Dissolve_group_chat_tofail);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The SDK leaves and deletes the group. Only if it does not throw does the
                    // server dissolve request follow.
                    EMGroupManager.getInstance().exitAndDeleteGroup(groupid);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            doGroupJieSan();
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), dissolveFailedText + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }).start();

    }

    /**
     * Asks for confirmation. Only the confirm button clears the history.
     */
    private void doClearData() {
        final Dialog taskDialog = new Dialog(this, R.style.ProgressHUD);
        OnClickListener firstListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                taskDialog.dismiss();
            }
        };

        OnClickListener secondListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                taskDialog.dismiss();
                clearGroupHistory();

            }
        };
        Utils.showDialog(this, taskDialog, R.string.group_detail_group_clear_chat_history_sure, "取消", "确认", firstListener, secondListener);
    }

    /**
     * 清空群聊天记录
     */
    public void clearGroupHistory() {
        // Clears two stores. The app-side rows in the ChatInsidDao table whose groupid matches are
        // deleted asynchronously through AbSqliteStorage. The SDK conversation is cleared right
        // away, without waiting for that deletion. A failed database delete is ignored.
        AbSqliteStorage mAbSqliteStorage = AbSqliteStorage.getInstance(this);
        ChatInsidDao dao = new ChatInsidDao(this);
        AbStorageQuery mAbStorageQuery = new AbStorageQuery();
        mAbStorageQuery.equals("groupid", groupid);
        mAbSqliteStorage.deleteData(mAbStorageQuery, dao, new AbSqliteStorageListener.AbDataDeleteListener() {
            @Override
            public void onSuccess(int rows) {
                AbLogUtil.e(getClass(), "delete chathistory groupid=" + groupid + ",rows = " + rows);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
        EMChatManager.getInstance().clearConversation(groupid);

    }

    /**
     * Opens a text dialog for the user's own card name in this group. Typed text reaches
     * myGroupCardName through the callback, and confirming sends it to the server.
     */
    private void modifyGroupName() {


        final Dialog taskDialog = new Dialog(GroupDetailActivity.this, R.style.ProgressHUD);
        OnClickListener firstListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                taskDialog.dismiss();
            }
        };

        OnClickListener secondListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // On empty input the dialog stays open and a toast is shown, so no empty name is
                // ever sent.
                if (!TextUtils.isEmpty(myGroupCardName)) {
                    taskDialog.dismiss();
                    modifyMyNameRequest();
                } else {
                    AbToastUtil.showToast(GroupDetailActivity.this, "群名称不能为空");
                }
            }
        };
        Utils.EditTextCallBack etCallBack = new Utils.EditTextCallBack() {
            @Override
            public void onTextInput(String groupName) {
                myGroupCardName = groupName;
            }
        };
        Utils.modifyGroupNameDialog(this, taskDialog, etCallBack, firstListener, secondListener);

    }


    /**
     * Sends the new card name to the app server. On success it updates the label and model.myCard,
     * so model must be non-null by then. error does nothing.
     */
    private void modifyMyNameRequest() {
        GroupReq.changeGroupCard(DalvodorConfig.uid, groupid, myGroupCardName, new GroupCallback() {
            @Override
            public void success(Object m) {

                tvMyGroupName.setText(myGroupCardName);
                model.myCard = myGroupCardName;
            }

            @Override
            public void error() {

            }

        });
    }

    /**
     * Packs the group id and the search flag into the extras that initData reads.
     */
    public static void forward(Activity activity, String groupid, boolean isFromSearch) {
        Intent ints = new Intent(activity, GroupDetailActivity.class);
        Bundle b = new Bundle();
        b.putString(GroupDetailActivity.GROUPID, groupid);
        b.putBoolean(GroupDetailActivity.GROUPID_FROM_SEARCH, isFromSearch);
        ints.putExtras(b);
        // DELETEGROUP_REQUESTCODE is the request code, so the caller can tell this screen's result
        // apart from others.
        activity.startActivityForResult(ints, DELETEGROUP_REQUESTCODE);
    }

    @Override
    public void success(Object m) {
        // The instanceof check also rejects null. Any other result type is ignored and leaves the
        // cached view in place.
        if (m != null && m instanceof GroupInfoModel) {
            model = (GroupInfoModel) m;
            if (model != null) {
                // Fills the views with the fresh detail, then refetches the SDK group, so the
                // button label uses this model's adminId.
                setGroupValues();
                getServerGroupInfo();
            }

        }
    }

    @Override
    public void error() {

    }

    /**
     * Grid adapter for member avatars. Each cell loads the member's avatar URL into its image
     * view.
     */
    private class ImageListAdapter extends AbBaseAdapter<GroupMemInfoModel> {

        public ImageListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.group_item_gv_image;

        }

        public void onUpdateView(View convertView, int position) {
            SimpleDraweeView img = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_image);
            GroupMemInfoModel model = this.getItem(position);
            img.setImageURL(model.avatar);
        }

    }
    /**
     * Handles member-list changes from the member manager. A non-empty list replaces
     * model.memberlist, the count text and the grid contents, so model must be non-null by then.
     * Any matching broadcast is removed as a sticky broadcast after handling, so a later
     * registration in onResume does not deliver it again.
     */
    private BroadcastReceiver mRecever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(MemberManagerActivity.MODIFY_USER_NUM)){

                ArrayList<GroupMemInfoModel> list = (ArrayList<GroupMemInfoModel>) intent.getSerializableExtra(MemberManagerActivity.EXTRA_GROUMEMBERS);
                if(list !=null && list.size() > 0){
                    adapter.clear();
                    model.memberlist = list;
                    List<GroupMemInfoModel> remberlist = model.memberlist;
                    if(remberlist !=null && remberlist.size() > 0){

                        tvGroupNums.setText(remberlist.size()+"人");
                        adapter.addAll(remberlist);
                        adapter.notifyDataSetChanged();
                    }
                }
                removeStickyBroadcast(intent);
            }
        }
    };
    /**
     * Registers the receiver, which onPause unregisters. It then refreshes name, introduction and
     * head picture from the local cache and refetches the SDK group. On first start this runs
     * after initData, when model may still be null, so that fetch changes no label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MemberManagerActivity.MODIFY_USER_NUM);
        registerReceiver(mRecever,filter);

        List<GroupMemberResponse> list = getLocalInfo();
        if(list !=null && list.size() >0){
            GroupMemberResponse resp = list.get(0);
            tvGroupName.setText(resp.groupName);
            tvGroupIntroduce.setText(resp.description);
            ivHead.setImageURL(resp.headpic);
        }
        getServerGroupInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mRecever);
    }

    /**
     * Copies model into the views. Needs a non-null model and the adapter from initData.
     */
    private void setGroupValues(){

        ivHead.setImageURL(model.headPic);
        tvGroupName.setText(model.groupName);
        tvGroupCode.setText(model.groupCode);
        tvGroupOwner.setText(model.adminCard);
        tvGroupLocation.setText(model.location);
        tvMyGroupName.setText(model.myCard);
        tvGroupIntroduce.setText(model.des);
        // The box mirrors the chat client's current sound setting, so showing group values does
        // not change the user's notice choice.
        groupVoice.setChecked(EMChatManager.getInstance().getChatOptions().getNoticedBySound());

        // Admins see the manage row and the dissolve label. When arriving from search, the button
        // is hidden entirely for them.
        if (DalvodorConfig.uid.equals(model.adminId)) {
            isAdmin = true;
            rlmanageView.setVisibility(View.VISIBLE);
            btnFinish.setText("解散该群");
            if (fromsearch) {
                btnFinish.setVisibility(View.GONE);
            }

        } else {
            isAdmin = false;
            // For non-admins, the label is decided only once the SDK group is known. Until then
            // the label set earlier is kept.
            if (mGroup != null) {

                if (mGroup.getMembers().contains(mCurrentUser)) {

                    btnFinish.setText("退出");
                } else {
                    btnFinish.setText("申请加入");
                }
            }
            rlmanageView.setVisibility(View.GONE);

        }
        // The adapter is cleared first so entries are not duplicated across calls. A null list
        // leaves the count text unchanged. The adapter is attached to the grid only when there is
        // at least one member.
        adapter.clear();
        List<GroupMemInfoModel> list = model.memberlist;
        if (list != null) {
            tvGroupNums.setText(""+list.size()+"人");
            if (list.size() > 0) {
                adapter.addAll(list);
                gvGroupMemberIcons.setAdapter(adapter);
            }
        }

    }




}
