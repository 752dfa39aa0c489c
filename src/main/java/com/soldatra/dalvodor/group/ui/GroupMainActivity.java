/*
 * Each time the screen comes to the front it rebuilds its two sections from the group rows stored
 * on this device for the current uid. A row whose admin is that uid goes under created (section
 * 0), any other row under joined (section 1), and both sections are expanded. Tapping a group
 * opens ChatActivity as a group chat keyed by its groupcode.
 */
package com.soldatra.dalvodor.group.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.group.NewGroupActivity;
import com.soldatra.dalvodor.group.adapter.ExpandableListAdapter;
import com.soldatra.dalvodor.model.group.GroupMemberResponse;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * My groups: the groups I created and those I joined, as stored on this device; a group opens its chat,
 * 新建 a new group.
 */
public class GroupMainActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    private ExpandableListView mListView;
    private ExpandableListAdapter mAdapter;
    private TextView tvNew;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, GroupMainActivity.class));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.group_main_activity;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.group_main_title);
        tvNew = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_text);
        tvNew.setText(R.string.new_group);
        tvNew.setOnClickListener(this);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mListView = (ExpandableListView) findViewById(R.id.group_list);
        // This empty adapter is replaced in onResume, which runs after creation.
        mAdapter = new ExpandableListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lists are rebuilt on every resume, so a group made in NewGroupActivity shows when
        // the user comes back.
        ArrayList<GroupMemberResponse> created = new ArrayList<GroupMemberResponse>();
        ArrayList<GroupMemberResponse> joined = new ArrayList<GroupMemberResponse>();
        try {
            List<GroupMemberResponse> mine = DbUtils.create(this)
                    .findAll(Selector.from(GroupMemberResponse.class).where("user_id", "=", DalvodorConfig.uid));
            // A null result leaves both sections empty.
            if (mine != null) {
                for (GroupMemberResponse group : mine) {
                    (DalvodorConfig.uid.equals(group.admin) ? created : joined).add(group);
                }
            }
        } catch (DbException e) {
            // A failed query leaves both sections empty; the screen still shows.
            e.printStackTrace();
        }
        // The order of adding fixes the section indexes that expandGroup(0) and expandGroup(1)
        // below rely on.
        ArrayList<ArrayList<GroupMemberResponse>> lists = new ArrayList<ArrayList<GroupMemberResponse>>();
        lists.add(created);
        lists.add(joined);
        mAdapter = new ExpandableListAdapter(this);
        mAdapter.setDataList(lists);
        mListView.setAdapter(mAdapter);
        // Both sections open expanded, even when empty.
        mListView.expandGroup(0);
        mListView.expandGroup(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tvNew) {
            NewGroupActivity.forward(this);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        GroupMemberResponse group = (GroupMemberResponse) mAdapter.getChild(groupPosition, childPosition);
        // Type 2 makes it a group chat, with groupcode as the chat id and groupName as the title;
        // returning true marks the click as handled.
        ChatActivity.forward(this, null, 2, group.groupcode, group.groupName, 0);
        return true;
    }
}
