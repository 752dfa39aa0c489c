/*
 * Shows one group's management screen, with its name, head picture, introduction and member count,
 * and lets the user edit them. initData reads the GroupInfoModel from the intent extras. setValues
 * then overlays it with the locally stored GroupMemberResponse row for this group and the current
 * uid, and loadMemberInfo requests member details for the collected user ids. Every edit goes
 * through modifyGroupinfos, which sends only the changed fields to the server. On success it
 * updates the views and mGroupResp, then writes that row back through updateLocalData. A new head
 * picture is chosen in SelectPhotoActivity and uploaded by the controller, and the returned url is
 * then passed to modifyGroupinfos. While the screen is resumed, a broadcast receiver reloads the
 * members when MemberManagerActivity reports a change.
 */
package com.soldatra.dalvodor.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.GroupImagePostController;
import com.soldatra.dalvodor.group.adapter.MembersAdapter;
import com.soldatra.dalvodor.group.model.GroupInfoModel;
import com.soldatra.dalvodor.group.model.GroupMemInfoModel;
import com.soldatra.dalvodor.model.ModifyEntity;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;
import com.soldatra.dalvodor.model.group.GroupMemberResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.ModifyInfoActivity;
import com.soldatra.dalvodor.ui.SelectPhotoActivity;
import com.soldatra.dalvodor.ui.album.ImageItem;
import com.soldatra.dalvodor.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PostListener so that head-picture upload results arrive in onUploadSuccess and
 * onUploadFailure after setListener(this) in initData.
 */
public class GroupManageActivity extends BaseActivity implements GroupImagePostController.PostListener {
	/**
	 * Extras key under which forward stores the serialized GroupInfoModel and under which initData
	 * reads it back.
	 */
	public static String GROUPMODEL = "GroupInfoModel";

	private SimpleDraweeView ivHeadIcon;

	private TextView tvGroupName;

	private CheckBox cbCheck;

	private TextView tvGroupNums;

	private TextView tvIntroInfo;
	/** 头像 **/
	public final static int REQUSTCODE_HEADICON = 4097;

	/** 群介绍 **/
	public final static int REQUSTCODE_INTRODUCE = 4098;

	/** 相機 **/
	public final static int REQ_CAMERA = 1 << 1;

	/**
	 * The local database row for this group and user. It stays an empty new instance when no row
	 * exists, and edits and member counts are copied into it before updateLocalData writes it.
	 */
	private GroupMemberResponse mGroupResp;

	private View rlGroupName, manameMumber, groupIntro;

	private GridView gvMembersIcons;

	private GroupImagePostController mController;

	/**
	 * Holds the latest text typed into the rename dialog, set by the EditTextCallBack on each
	 * input and read when the confirm button is pressed.
	 */
	private String mGroupName = "";

	/**
	 * The group passed in by the caller. It stays null when the intent carries no extras, because
	 * setValues is then never called.
	 */
	private GroupInfoModel model;
	/**
	 * Filled only by a successful loadMemberInfo and handed to MemberManagerActivity. Until the
	 * first load succeeds it is null.
	 */
	private ArrayList<GroupMemInfoModel> memberList;
	private DbUtils db = null;
	/**
	 * The member ids sent to getMemberInfo. The broadcast receiver also compares its length with
	 * the new list to decide whether to reload.
	 */
	private String[] userids = null;

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.group_detail_group_manage);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_group_manage;
	}

	@Override
	protected void initContentView() {
		super.initContentView();

		rlGroupName = findViewById(R.id.rl_group_name);
		rlGroupName.setOnClickListener(this);

		// 群成员列表
		manameMumber = findViewById(R.id.rl_group_manage_mumber);
		manameMumber.setOnClickListener(this);
		gvMembersIcons = (GridView) findViewById(R.id.gv_numbers_icons);

		groupIntro = findViewById(R.id.gv_group_introduce);
		groupIntro.setOnClickListener(this);

		ivHeadIcon = (SimpleDraweeView) findViewById(R.id.iv_group_head_icon);
		ivHeadIcon.setOnClickListener(this);
		cbCheck = (CheckBox) findViewById(R.id.cb_ic_check);

		tvGroupNums = (TextView) findViewById(R.id.tv_group_numbers);
		tvIntroInfo = (TextView) findViewById(R.id.tv_group_introduce_info);
		tvGroupName = (TextView) findViewById(R.id.tv_group_name);
		gvMembersIcons.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any grid item opens the member manager with the whole list; the tapped position
				// is not used.
				MemberManagerActivity.forward(GroupManageActivity.this, memberList, model.groupCode);

			}
		});
		cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});
	}

	protected void initData() {
		super.initData();

		db = DbUtils.create(this);
		db.configAllowTransaction(true);
		db.configDebug(true);
		mController = new GroupImagePostController(this);
		mController.setListener(this);
		Bundle b = getIntent().getExtras();
		// Created up front so that count and edit updates always have an object to write into,
		// even when no local row is found.
		mGroupResp = new GroupMemberResponse();
		if (b != null) {
			model = (GroupInfoModel) b.getSerializable(GROUPMODEL);
			setValues();
		}
	}

	private void setValues() {
		// When a local row exists, its values replace the model's group code, name, location,
		// description, admin and head picture, so the stored copy wins over the caller's data.
		List<GroupMemberResponse> localDate = getLocalInfo();
		if (localDate != null && localDate.size() > 0) {
			mGroupResp = localDate.get(0);
			model.groupCode = mGroupResp.groupcode;
			model.groupName = mGroupResp.groupName;
			model.location = mGroupResp.location;
			model.des = mGroupResp.description;
			model.adminId = mGroupResp.admin;
			model.headPic = mGroupResp.headpic;
		}
		if (model != null) {
			List<GroupMemInfoModel> memlist = model.memberlist;
			if (memlist != null && memlist.size() > 0) {
				userids = new String[memlist.size()];
				// Shows the count from the passed member list at once, for example three members
				// gives "3人". loadMemberInfo replaces it when the server answers.
				tvGroupNums.setText(memlist.size() + "人");
				for (int i = 0; i < memlist.size(); i++) {
					userids[i] = memlist.get(i).userId;
				}
				loadMemberInfo();
			}
			tvGroupName.setText(model.groupName);
			tvIntroInfo.setText(model.des);
			ivHeadIcon.setImageURL(model.headPic);
		}
	}

	private void loadMemberInfo() {
		// On success, nameShow is cleared on every member, the count is stored as a string in
		// mGroupResp and saved, and a new adapter is set. A null or empty result leaves the grid
		// as it was, and errors are ignored.
		GroupReq.getMemberInfo(model.groupCode, userids, new GroupCallback() {

			@Override
			public void success(Object m) {
				if (m != null) {
					memberList = (ArrayList<GroupMemInfoModel>) m;
					if (memberList.size() > 0) {
						for (int i = 0; i < memberList.size(); i++) {
							memberList.get(i).nameShow = false;
						}
						// 刷新本地数据
						mGroupResp.count = String.valueOf(memberList.size());
						tvGroupNums.setText(memberList.size() + "人");
						updateLocalData();

						// A fresh adapter on each load makes the grid show exactly the latest
						// member list.
						MembersAdapter adapter = new MembersAdapter(GroupManageActivity.this, memberList);
						gvMembersIcons.setAdapter(adapter);
					}
				}

			}

			@Override
			public void error() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == rlGroupName) {
			modifyGroupName();
		} else if (v == manameMumber || v == gvMembersIcons) {
			MemberManagerActivity.forward(this, memberList, model.groupCode);
		} else if (v == groupIntro) {
			String txt = tvIntroInfo.getText().toString();
			ModifyEntity entity = new ModifyEntity();
			entity.setHintTxt("请输入对该群的介绍");
			// An empty introduction is passed as "" so the editor opens blank.
			if (!TextUtils.isEmpty(txt)) {
				txt = txt.toString();
			} else {
				txt = "";
			}
			entity.setModifyTxt(txt);
			entity.setTitleName("群管理");
			entity.setSecondTitle("群介绍");
			entity.setBtnTxt("完成");
			// The edited text comes back with result code ModifyInfoActivity.RESULTCODE, not RESULT_OK, so
			// onActivityResult handles it in its own branch.
			ModifyInfoActivity.forward(null, this, entity, REQUSTCODE_INTRODUCE);
		} else if (v == ivHeadIcon) {
			Bundle bundle = new Bundle();
			// Asks the photo picker to crop the image. The chosen picture comes back in
			// onActivityResult under REQ_CAMERA.
			bundle.putBoolean("extra.need.crop", true);
			SelectPhotoActivity.forward(null, this, REQ_CAMERA, bundle);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		IntentFilter filter = new IntentFilter();
		filter.addAction(MemberManagerActivity.MODIFY_USER_NUM);
		// Registered here and unregistered in onPause, so member-change broadcasts are only
		// handled while this screen is in the foreground. The two calls must stay paired, because
		// unregistering a receiver that is not registered throws.
		registerReceiver(mRecever, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mRecever);
	}

	private BroadcastReceiver mRecever = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(MemberManagerActivity.MODIFY_USER_NUM)) {
				ArrayList<GroupMemInfoModel> list = (ArrayList<GroupMemInfoModel>) intent
						.getSerializableExtra(MemberManagerActivity.EXTRA_GROUMEMBERS);
				// Reloads only for a non-empty list whose size differs from the current ids. For
				// example, five known ids and a broadcast of four reloads, while a list with the
				// same count but different members does not.
				if (list != null && list.size() > 0 && (userids == null || userids.length != list.size())) {
					userids = new String[list.size()];
					for (int i = 0; i < userids.length; i++) {
						userids[i] = list.get(i).userId;
					}
					loadMemberInfo();
				}

			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQ_CAMERA :
					ArrayList<ImageItem> list = (ArrayList<ImageItem>) data
							.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
					// Only the first returned image is uploaded.
					if (list.size() > 0) {
						mController.upload(new File(list.get(0).imagePath));
					}
					break;
				default :
					break;
			}

		} else if (resultCode == ModifyInfoActivity.RESULTCODE) {
			ModifyEntity entity = (ModifyEntity) data.getSerializableExtra(ModifyInfoActivity.EXTRA_ENTRY);
			// The description is saved only when the editor reports that the text was actually
			// changed.
			if (entity != null && entity.isModity()) {
				modifyGroupinfos(null, null, entity.getModifyTxt());
			}
		}
	}

	@Override
	public void onUploadSuccess(File file, ForumPostPicResponse out) {
		if (out != null) {
			// The uploaded picture's baseurl becomes the new head picture value sent to the
			// server.
			modifyGroupinfos(null, out.baseurl, null);
		}
	}

	@Override
	public void onUploadFailure(String message) {

	}

	private void modifyGroupName() {
		// The dialog's first button just closes it. The second confirms and closes it only when a
		// non-empty name has been typed.
		final Dialog taskDialog = new Dialog(this, R.style.ProgressHUD);
		View.OnClickListener firstListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				taskDialog.dismiss();
			}
		};
		View.OnClickListener secondListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(mGroupName)) {
					taskDialog.dismiss();
					modifyGroupinfos(mGroupName, null, null);
				} else {
					// An empty name keeps the dialog open and shows a toast instead of sending a
					// request.
					AbToastUtil.showToast(GroupManageActivity.this, "群名称不能为空");
				}
			}
		};
		Utils.EditTextCallBack etCallBack = new Utils.EditTextCallBack() {

			@Override
			public void onTextInput(String groupName) {
				mGroupName = groupName;
			}
		};
		Utils.modifyGroupNameDialog(this, taskDialog, etCallBack, firstListener, secondListener);
	}

	/**
	 * Builds the request from the non-empty arguments only. Each caller in this class passes
	 * exactly one of them, so the server receives a single field per edit.
	 */
	private void modifyGroupinfos(final String groupname, final String headpic, final String description) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (!TextUtils.isEmpty(groupname)) {
			map.put("groupname", groupname);
		}
		if (!TextUtils.isEmpty(headpic)) {
			map.put("headpic", headpic);
		}
		if (!TextUtils.isEmpty(description)) {
			map.put("description", description);
		}
		GroupReq.modifyGroupInfo(DalvodorConfig.uid, model.groupCode, map, new GroupCallback() {

			@Override
			public void success(Object m) {
				// Name and description are handled as exclusive branches, so when a name is given
				// a description in the same call would not be applied locally. The head picture is
				// checked on its own.
				if (!TextUtils.isEmpty(groupname)) {
					model.groupName = groupname;
					tvGroupName.setText(groupname);
					// 调用环信
					modifyGroupInfoHuanXin(groupname);
					mGroupResp.groupName = groupname;
				} else if (!TextUtils.isEmpty(description)) {
					tvIntroInfo.setText(description);
					mGroupResp.description = description;
				}
				if (!TextUtils.isEmpty(headpic)) {
					ivHeadIcon.setImageURL(headpic);
					mGroupResp.headpic = headpic;
				}
				// Writes the updated mGroupResp back to the database after every successful edit,
				// whichever field changed.
				updateLocalData();
				AbToastUtil.showToast(GroupManageActivity.this, "修改成功");
			}

			@Override
			public void error() {

			}
		});
	}

	/** 环信服务器更改名称 **/
	private void modifyGroupInfoHuanXin(final String groupname) {
		// The chat-service rename runs on a new thread to stay off the main thread. A failure is
		// only printed, and the name already changed locally stays as it is.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EMGroupManager.getInstance().changeGroupName(model.groupCode, groupname);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Starts this screen with the model serialized under GROUPMODEL, which initData expects.
	 */
	public static void forward(Activity context, GroupInfoModel model) {
		Intent ints = new Intent(context, GroupManageActivity.class);
		Bundle b = new Bundle();
		b.putSerializable(GROUPMODEL, model);
		ints.putExtras(b);
		context.startActivity(ints);
	}

	/**
	 * Looks up this group's row for the current uid. It returns null when the query throws a
	 * DbException, and setValues treats null and an empty list alike.
	 */
	private List<GroupMemberResponse> getLocalInfo() {
		List<GroupMemberResponse> list = null;
		try {
			list = db.findAll(Selector.from(GroupMemberResponse.class).where("groupcode", "=", model.groupCode)
					.and("user_id", "=", DalvodorConfig.uid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 更新本地数据 */
	public void updateLocalData() {
		try {
			// Updates the row matched by group code and current uid with the current fields of
			// mGroupResp.
			db.update(mGroupResp, WhereBuilder.b("groupcode", "=", model.groupCode).and("user_id", "=",
					DalvodorConfig.uid));
			AbLogUtil.e(getClass(), "update success groupid=" + model.groupCode);

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
