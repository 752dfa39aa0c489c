package com.soldatra.dalvodor.group.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.group.GroupHXSDKHelper;
import com.soldatra.dalvodor.group.huanxin.lib.HXSDKHelper;
import com.soldatra.dalvodor.group.model.Constant;
import com.soldatra.dalvodor.model.group.GroupMemberResponse;
import com.soldatra.dalvodor.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The group count is always the length of this array, two. getChildrenCount and getChildView
     * index mDatalist by group position, so mDatalist must hold one inner list per title before
     * the list is drawn.
     */
    private String[] group_title_arry = new String[] {"我创建的群组", "我加入的群组"};

    private Context mContext;
    private ArrayList<ArrayList<GroupMemberResponse>> mDatalist = null;

    public ExpandableListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list is ignored. On the first fill, while mDatalist is empty, all inner lists are
     * appended. On later calls, only entries already present are swapped for entries of the new
     * list that equal them. Entries that exist only in the new list are not added, and entries
     * missing from it are not removed.
     */
    public void setDataList(ArrayList<ArrayList<GroupMemberResponse>> list) {
        if (list != null) {
            // After this mDatalist is never null, so the null check below always passes.
            checkListNull();
            // 先作一个替换
            if (mDatalist != null) {
                if (mDatalist.size() > 0) {
                    for (int i = 0; i < mDatalist.size(); i++) {
                        ArrayList<GroupMemberResponse> childlist = mDatalist.get(i);
                        if (childlist != null && childlist.size() > 0) {
                            for (int j = 0; j < childlist.size(); j++) {
                                GroupMemberResponse resp = childlist.get(j);
                                for (int k = 0; k < list.size(); k++) {
                                    ArrayList<GroupMemberResponse> list2 = list.get(k);
                                    for (int l = 0; l < list2.size(); l++) {
                                        GroupMemberResponse resp2 = list2.get(l);
                                        if (resp2 != null && resp != null) {
                                            if (resp2.equals(resp)) {
                                                // Replacing at index j keeps the row's position and
                                                // loads the newer data, such as the conversation,
                                                // into it. Putting childlist back at i stores the
                                                // same list object again.
                                                childlist.set(j, resp2);
                                                mDatalist.set(i, childlist);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The inner lists are added by reference, so later changes to them made by the
                    // caller show up here.
                    mDatalist.addAll(list);
                }
                notifyDataSetChanged();
            }
        }

    }

    private void checkListNull() {
        if (mDatalist == null) {
            mDatalist = new ArrayList<ArrayList<GroupMemberResponse>>();
        }
    }

    @Override
    public int getGroupCount() {

        return group_title_arry.length;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return group_title_arry[groupPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if mDatalist is null or has no inner list at this position.
        return mDatalist.get(groupPosition).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatalist.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // The child id is only the position within its group, so the same id occurs in both
        // groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = (RelativeLayout)RelativeLayout.inflate(mContext, R.layout.group_title_layout,
                    null);
        }
        TextView group_title = (TextView)convertView.findViewById(R.id.group_title);
        group_title.setText(group_title_arry[groupPosition]);
        View divider = convertView.findViewById(R.id.group_divider);
        // Only group 0 sets the divider. It is shown while no data is loaded and hidden once
        // mDatalist has any inner list.
        if (groupPosition == 0) {
            if (mDatalist == null) {
                divider.setVisibility(View.VISIBLE);
            } else if (mDatalist.size() <= 0) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = (LinearLayout)LinearLayout.inflate(mContext, R.layout.group_child_item_layout,
                    null);
        }
        SimpleDraweeView ivHeadicon = (SimpleDraweeView)convertView.findViewById(R.id.iv_group_icon);
        TextView tvGroupname = (TextView)convertView.findViewById(R.id.tv_group_name);
        TextView tvTime = (TextView)convertView.findViewById(R.id.tv_time);
        TextView tvMessage = (TextView)convertView.findViewById(R.id.tv_message);
        TextView tvMessagenum = (TextView)convertView.findViewById(R.id.tv_msg_num);
        ArrayList<GroupMemberResponse> list = mDatalist.get(groupPosition);
        // Guards against inner lists that are shorter than the position being bound.
        if (list != null && list.size() > 0 && childPosition < list.size()) {
            GroupMemberResponse resp = list.get(childPosition);
            if (resp != null) {
                String name = resp.groupName;

                String headpic = resp.headpic;
                ivHeadicon.setImageURL(headpic);
                tvGroupname.setText(name);
                EMConversation convercation = resp.conversationInfo;
                if (convercation != null) {
                    EMMessage msg = convercation.getLastMessage();
                    if (msg != null) {
                        // 设置时间
                        long time = msg.getMsgTime();
                        // The time shown is the send time of the conversation's last message.
                        tvTime.setText(DateUtils.getTimestampString(new Date(time)));
                    }
                    // 设置未读消息条数
                    int unreadcount = convercation.getUnreadMsgCount();
                    if (unreadcount > 0) {
                        tvMessagenum.setVisibility(View.VISIBLE);
                        tvMessagenum.setText(String.valueOf(unreadcount));
                    } else {
                        tvMessagenum.setVisibility(View.GONE);
                    }

                    // 显示最新聊天内容
                    if (convercation.getMsgCount() != 0) {
                        EMMessage lastMessage = convercation.getLastMessage();
                        String txt = getMessageDigest(lastMessage, mContext);
                        if (!TextUtils.isEmpty(txt)) {
                            tvMessage.setVisibility(View.VISIBLE);
                            // The digest may carry a font tag for the mention marker, so it is
                            // parsed as HTML.
                            tvMessage.setText(Html.fromHtml(txt));
                        } else {
                            tvMessage.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Rows without a conversation hide the time, the unread count and the preview.
                    tvMessagenum.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.GONE);
                    tvTime.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds the one-line preview. It produces type-specific text, then adds either a mention
     * marker or the sender name in front. Types not listed return "", so the caller hides the
     * preview.
     */
    private String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        String sendername = "";
        String aituserid = "";
        String aitusername = "";
        // The attributes are read in order. If one is missing, the exception ends the block, and
        // it and the ones after it stay "".
        try {
            sendername = message.getStringAttribute("sendername");
            aituserid = message.getStringAttribute("aituserid");
            aitusername = message.getStringAttribute("aitusername");
        } catch (EaseMobException e) {
            AbLogUtil.e(getClass(), "receive_no_@info");
        }
        switch (message.getType()) {
            case LOCATION:
                // A received location returns here, so it skips the sender and mention prefixing
                // below.
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    digest = context.getResources().getString(
                            com.soldatra.dalvodor.R.string.location_recv);
                    digest = String.format(digest, message.getFrom());
                    return digest;
                } else {
                    digest = context.getResources().getString(
                            com.soldatra.dalvodor.R.string.location_prefix);
                }
                break;
            case IMAGE:
                ImageMessageBody imageBody = (ImageMessageBody)message.getBody();
                digest = context.getResources().getString(com.soldatra.dalvodor.R.string.picture)
                        + imageBody.getFileName();
                break;
            case VOICE:
                digest = context.getResources().getString(com.soldatra.dalvodor.R.string.voice);
                break;
            case VIDEO:
                digest = context.getResources().getString(com.soldatra.dalvodor.R.string.video);
                break;
            case TXT:
                if (((GroupHXSDKHelper)HXSDKHelper.getInstance()).isRobotMenuMessage(message)) {
                    digest = ((GroupHXSDKHelper)HXSDKHelper.getInstance())
                            .getRobotMenuMessageDigest(message);
                }else if(message.getBooleanAttribute(Constant.MESSAGE_ATTR_IS_VOICE_CALL, false)){
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = context.getResources().getString(com.soldatra.dalvodor.R.string.voice_call) + txtBody.getMessage();
                }else{
                    TextMessageBody txtBody = (TextMessageBody)message.getBody();
                    digest = txtBody.getMessage();
                }
                break;
            case FILE:
                digest = context.getResources().getString(com.soldatra.dalvodor.R.string.file);
                break;
            default:
                return "";
        }
        System.out.println(digest);
        // Used when the current user is the one mentioned. The text from the first ":" onward is
        // kept, with the highlighted marker and the sender name in front. For example, "Tom: hi"
        // from sender Ann becomes the marker, then "Ann: hi".
        if (!TextUtils.isEmpty(aituserid) && aituserid.equals(DalvodorConfig.uid)){
            // 有人@我
            String strs = digest.substring(digest.indexOf(":"));
            if (strs != null){
                digest = "<font color=\"#FF9900\">[有人@我]</font>" + sendername + strs;
            }
        } else{
            // A digest of exactly two space-separated words whose first word is the sender id
            // becomes the fixed join-approval notice. If the first word is anything else, the text
            // is left without a prefix. Any other word count gets "sendername:" in front.
            String[] infos = digest.split(" ");
            if (infos != null && infos.length == 2) {
                if (infos[0].equals(message.getFrom())) {
                    digest = "群主同意了您的入群申请";
                }
            } else {
                digest = sendername + ":" + digest;
            }
        }
        
        return digest;
    }

}
