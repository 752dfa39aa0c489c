/*
 * Shows group notification records in a list with a check box per row, and builds each row's text
 * from the record's message type. It tracks the checked records so they can be deleted together.
 * The selection lives in mList, which the check box listener, updateInfos and deleteInfos all
 * change. Each change reports the new count through the listener given to setCheckListener, so
 * that listener must be set before any of them runs. deleteInfos removes each checked record from
 * storage, matched by its _id, and from the adapter's data list.
 */
package com.soldatra.dalvodor.group.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.db.storage.AbSqliteStorage;
import com.ab.db.storage.AbSqliteStorageListener;
import com.ab.db.storage.AbStorageQuery;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.group.db.GroupMsgReceiveDao;
import com.soldatra.dalvodor.group.db.ReceiveMessageModel;
import com.soldatra.dalvodor.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通知消息
 */

public class GroupNoticeAdapter extends AbBaseAdapter<ReceiveMessageModel> {

    /**
     * Handed to the storage helper as the table to delete from in deleteData.
     */
    private GroupMsgReceiveDao dao;
    /**
     * Records currently checked, kept in step with each model's isCheck flag; its size is the
     * count reported to the listener.
     */
    private List<ReceiveMessageModel> mList = new ArrayList<ReceiveMessageModel>();
    private AbSqliteStorage mAbSqliteStorage;
    public GroupNoticeAdapter(Context context) {
        super(context);
        dao = new GroupMsgReceiveDao(context);
        mAbSqliteStorage = AbSqliteStorage.getInstance(context);
    }

    /**
     * Deletes each checked record from storage and from the displayed list, redraws, then empties
     * the selection and reports zero; when nothing is checked, nothing happens and the listener is
     * not called.
     */
    public void deleteInfos() {
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                deleteData(mList.get(i));
                // Removal uses equals on the model, so the object held in mList is what gets taken
                // out of the data list.
                getDataList().remove(mList.get(i));

            }
            notifyDataSetChanged();
            mList.clear();
            listener.onCheckCountChanged(0);
        }
    }

    /**
     * Builds a query matching the record's _id column and hands it to the storage helper with the
     * dao; both callbacks are empty, so the caller gets no result back from the delete.
     */
    public void deleteData(ReceiveMessageModel model) {
        AbStorageQuery mAbStorageQuery = new AbStorageQuery();
        mAbStorageQuery.equals("_id", String.valueOf(model._id));
        mAbSqliteStorage.deleteData(mAbStorageQuery, dao, new AbSqliteStorageListener.AbDataDeleteListener() {

            @Override
            public void onSuccess(int rows) {
                
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                
            }
        });
    }

    /**
     * Checks or unchecks every row by setting each model's isCheck, redraws, then makes the
     * selection either all rows or none and reports its size. For example, with 5 rows and ischeck
     * true, mList ends with those 5 models and the listener gets 5; with an empty list the
     * listener is still called, with 0.
     */
    public void updateInfos(boolean ischeck) {
        List<ReceiveMessageModel> list = getDataList();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ReceiveMessageModel mod = list.get(i);
                mod.isCheck = ischeck;
                list.set(i, mod);
            }
            notifyDataSetChanged();
        }
        // Clearing first keeps a model from being held twice when all rows are checked after some
        // were already checked by hand.
        mList.clear();
        if (ischeck) {
            mList.addAll(list);
            listener.onCheckCountChanged(list.size());
        } else {
            listener.onCheckCountChanged(0);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.group_helper_item_view;
    }

    @Override
    public void onUpdateView(View view, int position) {
        // The holder cached in the view's tag spares the seven lookups when a row view is
        // recycled.
        ViewHolder holder = (ViewHolder)view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.checked = (CheckBox)view.findViewById(R.id.cb_item_check);
            holder.avator = (SimpleDraweeView)view.findViewById(R.id.iv_person_head);
            holder.reason = (TextView)view.findViewById(R.id.tv_desc);
            holder.name = (TextView)view.findViewById(R.id.tv_for_text);
            holder.status = (TextView)view.findViewById(R.id.user_state);
            holder.groupname = (TextView)view.findViewById(R.id.tv_group_name);
            holder.time = (TextView)view.findViewById(R.id.tv_date);
            view.setTag(holder);
        }
        final ReceiveMessageModel model = getItem(position);
        // The old listener is removed before setChecked because a recycled view still carries the
        // listener of the row it showed before, and setting the state would otherwise add or
        // remove that earlier model in mList and fire a count change.
        holder.checked.setOnCheckedChangeListener(null);
        holder.checked.setChecked(model.isCheck);
        holder.checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle updates the model flag and the selection together, so a redraw shows
                // the same state that deleteInfos will act on.
                if (isChecked) {
                    model.isCheck = true;
                    mList.add(model);
                } else {
                    model.isCheck = false;
                    mList.remove(model);
                }
                listener.onCheckCountChanged(mList.size());

            }
        });
        if (model != null) {
            // Each field this method fills is reset first, since recycled views keep text from
            // their previous row and not every message type sets every field.
            holder.name.setVisibility(View.GONE);
            holder.groupname.setText("");
            holder.reason.setText("");
            holder.time.setText("");
            // Invited, group-join receipt and refused-join rows set nothing further and keep the
            // cleared group name, reason and time.
            if (model.msgType == ReceiveMessageModel.invited_msg) {
                // nothing is shown for this message type
            } else if (model.msgType == ReceiveMessageModel.recept_group_join_msg) {
                String groupId = model.groupId;
                String inviter = model.inviter;
                String reason = model.reason;
                long time = model.time;
            } else if (model.msgType == ReceiveMessageModel.refuse_group_join_msg) {
                // nothing is shown for this message type
            } else if (model.msgType == ReceiveMessageModel.user_be_t) {
                String groupname = model.groupName;
                long time = model.time;
                holder.groupname.setText(groupname);
                // The whole suffix is passed as setText1, so the red span runs from index 1, after
                // the one-character prefix, to the end; color2 is null, so no second span is
                // added.
                String firsttxt = "您";
                String txt = "被请离了本群";
                String text = firsttxt + txt;
                setTextColor(text, txt, null, holder.reason, "#fe0000", null);
                holder.time.setText(DateUtils.getTimestampString(new Date(time)));
            } else if (model.msgType == ReceiveMessageModel.group_is_destroy) {
                String groupname = model.groupName;
                long time = model.time;
                holder.groupname.setText(groupname);
                String admincard = model.applyer;
                // An empty or null applyer falls back to a fixed title, so the green span has text
                // to match.
                if(TextUtils.isEmpty(admincard)){
                    admincard = "群主";
                }
                String endText = "解散了本群";
                String txt = admincard + endText;
                // With the fallback title of two characters, the green span covers indexes 0 to 2
                // and the red span 2 to 7.
                setTextColor(txt, admincard, endText, holder.reason, "#4dd875", "#fe0000");
                holder.time.setText(DateUtils.getTimestampString(new Date(time)));
            } else if (model.msgType == ReceiveMessageModel.user_send_join_group_agree) {
                String groupname = model.groupName;
                String accepter = model.accepter;
                long time = model.time;

                String text1 = "群主";
                String text2 = "同意了您的入群申请";
                String txt = text1 + text2;
                holder.groupname.setText(groupname);
                // The title is colored green and the five-character remainder red, the same split
                // as the group-dissolved case.
                setTextColor(txt, text1, text2, holder.reason, "#4dd875", "#fe0000");
                holder.time.setText(DateUtils.getTimestampString(new Date(time)));
            } else if (model.msgType == ReceiveMessageModel.user_send_join_group_refuse) {
                String groupname = model.groupName;
                String reason = model.reason;
                long time = model.time;

                String txt1 = "群主";
                String txt2 = "拒绝了您的入群请求";
                String txt = txt1 + txt2;
                holder.groupname.setText(groupname);
                setTextColor(txt, txt1, txt2, holder.reason, "#4dd875", "#fe0000");
                holder.time.setText(DateUtils.getTimestampString(new Date(time)));
            }else if (model.msgType == ReceiveMessageModel.user_have_joined_group) {
                String groupid = model.groupId;
                long time = model.time;
                String applyer = model.applyer;

                holder.groupname.setText(model.groupName);
                holder.time.setText(DateUtils.getTimestampString(new Date(time)));
                // setTextColor colors the applyer's name green; color2 is null, so the rest keeps
                // the view's default color.
                String txt = applyer + "加入了本群";
                setTextColor(txt, applyer, null, holder.reason, "#4dd875", null);
            } else if (model.msgType == ReceiveMessageModel.user_have_existed_group) {
                String groupId = model.groupId;
                long time = model.time;
                String groupname = model.groupName;

                holder.groupname.setText(groupname);
                holder.time.setText(DateUtils.getTimestampString(new Date(time)));
                // A null applyer becomes an empty string, so setTextColor adds no first span and
                // only the trailing text turns red.
                String admincard = model.applyer == null ? "" : model.applyer;
                String endText = "退群了";
                String txt = admincard + endText;
                setTextColor(txt, admincard, endText, holder.reason, "#4dd875", "#fe0000");
            }
        }
    }

    private static class ViewHolder {
        CheckBox checked;
        SimpleDraweeView avator;
        TextView time;
        TextView name;
        TextView groupname;
        TextView reason;
        TextView status;
    }

    /**
     * Colors the first occurrence of setText1 in parentStr with color1 and of setText2 with
     * color2, using exclusive spans so text inserted at either edge would not take the color. The
     * first span is skipped when setText1 is empty and the second when color2 is empty, which is
     * why callers pass null for color2 to get a single span. Colors are hex strings read by
     * Color.parseColor.
     */
    private void setTextColor(String parentStr, String setText1, String setText2, TextView tv,
            String color1, String color2) {
        SpannableString msp = new SpannableString(parentStr);
        if (!TextUtils.isEmpty(setText1)) {
            msp.setSpan(new ForegroundColorSpan(Color.parseColor(color1)),
                    parentStr.indexOf(setText1),
                    parentStr.indexOf(setText1) + setText1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(color2)) {
            msp.setSpan(new ForegroundColorSpan(Color.parseColor(color2)),
                    parentStr.indexOf(setText2),
                    parentStr.indexOf(setText2) + setText2.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(msp);
    }

    /**
     * Receiver of selection counts; each selection change path calls it without a null check.
     */
    private OnCheckListSizeListener listener;

    public interface OnCheckListSizeListener {
        void onCheckCountChanged(int checknum);
    }

    public void setCheckListener(OnCheckListSizeListener l) {
        listener = l;
    }

}
