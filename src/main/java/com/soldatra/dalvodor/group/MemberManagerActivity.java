/*
 * Shows a group's members in a grid and lets the user remove them. A title-bar toggle switches the
 * adapter between normal and edit mode and attaches the item listener only in edit mode. A tap in
 * edit mode asks for confirmation, then deletes the member on the server through GroupReq. Only on
 * success is the member removed from the chat SDK group on a worker thread, and a main-thread
 * Handler then drops it from the adapter. onPause sends the adapter's current list as a sticky
 * broadcast so other screens can pick up the new membership.
 */
package com.soldatra.dalvodor.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.easemob.chat.EMGroupManager;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.group.adapter.MembersAdapter;
import com.soldatra.dalvodor.group.model.GroupMemInfoModel;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;

public class MemberManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static String MODIFY_USER_NUM = "com.soldatra.dalvodor.group_user_change";
	public static String EXTRA_GROUMEMBERS = "group_members";
	public static String EXTRA_GROUPCODE = "EXTRA_GROUPCODE";
	public static String EXTRA_DATACHATE = "extra_datachate";

	private TextView tvRightView;
	private GridView gvMembers;
	private MembersAdapter mAdapter;
	private ArrayList<GroupMemInfoModel> memberList;
	private String groupcode = "";
	
	/**
	 * Created with the activity, so handleMessage runs on the UI thread and can safely change the
	 * adapter the worker thread cannot touch.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				GroupMemInfoModel obj = (GroupMemInfoModel) msg.obj;
				mAdapter.deleteGroupObj(obj);
			}
		}
	};

	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.group_detail_group_manage);
		// The right-hand title view is the edit toggle, and its text doubles as the mode state.
		tvRightView = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_text);
		tvRightView.setText("编辑");
		tvRightView.setOnClickListener(this);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	};

	protected int getContentLayout() {
		return R.layout.activity_group_member_manager;
	};

	@Override
	protected void initContentView() {
		super.initContentView();
		gvMembers = (GridView) findViewById(R.id.gv_members);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == tvRightView) {// 编辑
			// The label text is the only record of the mode, so both strings here must match the
			// ones set below or the toggle stops working.
			if ("编辑".equals(tvRightView.getText())) {
				mAdapter.updateView(true);
				tvRightView.setText("完成");
				gvMembers.setOnItemClickListener(this);
			} else if ("完成".equals(tvRightView.getText())) {
				// Leaving edit mode detaches the item listener so taps no longer delete, and the
				// result carries the member count after deletions.
				gvMembers.setOnItemClickListener(null);
				mAdapter.updateView(false);
				tvRightView.setText("编辑");
				Intent data = new Intent();
				data.putExtra(EXTRA_DATACHATE, mAdapter.getCount());
				setResult(Activity.RESULT_OK, data);
			}
		}
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			memberList = (ArrayList<GroupMemInfoModel>) bundle.getSerializable(EXTRA_GROUMEMBERS);
			groupcode = bundle.getString(EXTRA_GROUPCODE);
			if (memberList != null) {
				// Each member is flagged to show its group nickname before the adapter is built.
				for (int i = 0; i < memberList.size(); i++) {//允许群昵称显示
					memberList.get(i).nameShow = true;
				}
				mAdapter = new MembersAdapter(this, memberList);
				gvMembers.setAdapter(mAdapter);
			} else {
				// Without a member list no adapter is created, so the edit toggle is hidden and
				// onPause sends nothing.
				tvRightView.setVisibility(View.GONE);
			}
		}
	}

	public static void forward(Activity context, ArrayList<GroupMemInfoModel> memberList, String groupCode) {
		Intent intent = new Intent(context, MemberManagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_GROUMEMBERS, memberList);
		bundle.putString(EXTRA_GROUPCODE, groupCode);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Intent intent = new Intent(MODIFY_USER_NUM);
		ArrayList<GroupMemInfoModel> list = mAdapter != null ? mAdapter.getDataList() : null;
		if (list != null) {
			intent.putExtra(EXTRA_GROUMEMBERS, list);
			// A sticky broadcast is kept after sending, so a receiver registered later still gets
			// the last member list.
			this.sendStickyBroadcast(intent);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (memberList != null) {
			// The grid position is used as an index into memberList, the list handed to the
			// adapter.
			final GroupMemInfoModel obj = memberList.get(position);
			final String[] members = new String[] { obj.userId };
			// The current user cannot be removed, and a toast explains this instead of opening the
			// dialog.
			if (DalvodorConfig.uid.equals(obj.userId)) {
				AbToastUtil.showToast(MemberManagerActivity.this, "不能删除群主");
			} else {
				deleteMember(obj, members);
			}
		}
	}

	/**
	 * @param obj
	 * @param members
	 */
	private void deleteMember(final GroupMemInfoModel obj, final String[] members) {
		// Cancel only closes the dialog, while confirm closes it and starts the deletion.
		final Dialog taskDialog = new Dialog(MemberManagerActivity.this, R.style.ProgressHUD);
		View.OnClickListener firstListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				taskDialog.dismiss();
			}
		};
		View.OnClickListener secondListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				taskDialog.dismiss();
				doDeleteMember(members, obj);
			}
		};
		Utils.showDialog(MemberManagerActivity.this, taskDialog, R.string.group_delete_number, "取消", "确认",
				firstListener, secondListener);
	}

	/**
	 * 删除群成员，要同步到环信
	 * 
	 * @param members
	 * @param obj
	 */
	private void doDeleteMember(final String[] members, final GroupMemInfoModel obj) {
		// The server delete runs first, and the SDK removal happens only on success. error() does
		// nothing, so the grid stays unchanged.
		GroupReq.deleteMembers(DalvodorConfig.uid, groupcode, members, new GroupCallback() {
			@Override
			public void success(Object result) {
				deleteMembersFromGroup(obj);
				AbLogUtil.i(getClass(), "delete_dd_member=" + obj.userId);
			}

			@Override
			public void error() {

			}
		});
	}

	/**
	 * 删除群成员group
	 * 
	 * @param obj
	 */
	protected void deleteMembersFromGroup(final GroupMemInfoModel obj) {
		// The SDK call runs off the UI thread. If it throws, the trace is printed and no message
		// is sent, so the member stays in the grid.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroupManager.getInstance().removeUserFromGroup(groupcode, obj.userId);
					AbLogUtil.i(getClass(), "delete_huanxin_member=" + obj.userId);
					Message msg = Message.obtain();
					msg.obj = obj;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
