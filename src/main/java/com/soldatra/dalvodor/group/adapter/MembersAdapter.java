/*
 * Lists group members, showing each one's avatar, nickname and an optional delete icon. It wraps
 * the caller's ArrayList rather than copying it, so deleteGroupObj and updateView change the
 * caller's list and then refresh the view. updateView turns every member's delete icon on or off
 * at once, and getView reads that flag and the name flag on each bind.
 */
package com.soldatra.dalvodor.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.group.model.GroupMemInfoModel;

import java.util.ArrayList;

/**
 * 所有用户
 * 
 */
public class MembersAdapter extends BaseAdapter {

    private ArrayList<GroupMemInfoModel> mList;
    private Context mContext;

    public MembersAdapter(Context context, ArrayList<GroupMemInfoModel> list) {
        mContext = context;
        mList = list;
    }

    public void deleteGroupObj(GroupMemInfoModel obj) {
        if (mList != null) {
            mList.remove(obj);
            notifyDataSetChanged();
        }
    }

    /**
     * Both branches return the wrapped list itself, null included, so callers see and change the
     * same objects the adapter draws.
     */
    public ArrayList<GroupMemInfoModel> getDataList() {
        if (mList != null && mList.size() > 0) {
            return mList;
        }
        return mList;
    }

    public void updateView(boolean candelete) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                GroupMemInfoModel obj = mList.get(i);
                obj.canDelete = candelete;
                mList.set(i, obj);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Needs the list given to the constructor to be non-null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused without a holder, so the three child lookups run on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_member_item, null);
        }
        SimpleDraweeView image = (SimpleDraweeView)convertView.findViewById(R.id.iv_group_head_icon);
        TextView tvName = (TextView)convertView.findViewById(R.id.tv_mumber_name);
        View deleteView = convertView.findViewById(R.id.iv_delete_icon);
        GroupMemInfoModel obj = mList.get(position);
        if (obj != null) {
            String gname = obj.nickName;
            boolean candelete = obj.canDelete;
            boolean showname = obj.nameShow;
            // Both visibilities are set on every bind because a recycled view keeps the state of
            // the member it showed before.
            if (candelete) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
            if (showname) {
                tvName.setVisibility(View.VISIBLE);
            } else {
                tvName.setVisibility(View.GONE);
            }
            tvName.setText(gname);
            image.setImageURL(obj.avatar);
        }
        return convertView;
    }
}
