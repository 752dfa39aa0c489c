/*
 * Lets the user pick a search mode, group number or group name, and lists hot groups, each with a
 * join button. initData first loads the codes of groups the current user has stored locally into
 * mListstr, then requests the hot groups and binds them to the adapter. Rows whose group code is
 * in that list show a disabled "已加入" button. Tapping the search text opens
 * GroupSearchForwardActivity with the chosen mode. A join tap sends an application on a background
 * thread behind a progress dialog. It finishes the screen on success or shows a toast on failure.
 */
package com.soldatra.dalvodor.group;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.group.model.GroupInfoModel;
import com.soldatra.dalvodor.group.ui.PublicGroupsSeachActivity;
import com.soldatra.dalvodor.model.group.GroupMemberResponse;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GroupSearchActivity extends BaseActivity implements View.OnClickListener {
	private ListView mListView;
	private GroupSearAdapter mAdapter;
	private EMGroup group;
	private TextView tvgGoupText;
	private RadioButton rbGroupname;
	private RadioButton rbGroupnum;
	private ProgressBar progressBar;
	private int searchType = 1; // 1代表 按照群号搜索，0代表 按照 群名称搜索
	/**
	 * Group codes from the local database for the current uid. It stays null when there are none,
	 * and onUpdateView then skips the joined check.
	 */
	private List<String> mListstr;
	private DbUtils db = null;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.radio_groupname : // 按照群名称
				searchType = 0;
				// Both underlines are cleared first so that only the selected tab keeps one.
				clearTabUnderlines();
				Drawable drawable1 = getResources().getDrawable(R.drawable.hua_xian_1);
				tvgGoupText.setHint("请输入你要查找的群名称");
				rbGroupname.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable1);
				break;
			case R.id.radio_groupnum : // 按照群号码
				searchType = 1;
				clearTabUnderlines();
				tvgGoupText.setHint("请输入你要查找的群号");
				drawable1 = getResources().getDrawable(R.drawable.hua_xian_1);
				rbGroupnum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable1);
				break;
			case R.id.tvgroupText :
				// Passes the current mode, 0 or 1, to the forward screen, which performs the
				// actual search.
				GroupSearchForwardActivity.forward(this, searchType);
				break;
			default :
				break;
		}

	}

	public static void forward(Context context) {
		Intent intent = new Intent(context, GroupSearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initData() {
		super.initData();

		db = DbUtils.create(this);
		db.configAllowTransaction(true);
		db.configDebug(true);
		// Runs before the hot-group request is sent, so mListstr is already filled when rows are
		// first drawn.
		queryDataAndUpdateUI();

		progressBar = (ProgressBar) findViewById(R.id.loading);
		tvgGoupText = (TextView) findViewById(R.id.tvgroupText);
		rbGroupname = (RadioButton) findViewById(R.id.radio_groupname);
		rbGroupnum = (RadioButton) findViewById(R.id.radio_groupnum);
		Drawable drawable1 = getResources().getDrawable(R.drawable.hua_xian_1);
		// Underlines the group-number tab at start, matching the initial searchType of 1.
		rbGroupnum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable1);
		mListView = (ListView) findViewById(R.id.listView_group);
		mAdapter = new GroupSearAdapter(this);
		group = PublicGroupsSeachActivity.searchedGroup;
		// 获取热门群
		GroupReq.getHotGroups(DalvodorConfig.uid, new GroupCallback() {

			@Override
			public void success(Object m) {
				// The instanceof check only guards the List cast; the element type is assumed to
				// be GroupInfoModel.
				if (m != null && m instanceof List<?>) {
					List<GroupInfoModel> li = (List<GroupInfoModel>) m;
					mAdapter.setDataList(li);
					mListView.setAdapter(mAdapter);
				}
			}

			@Override
			public void error() {

			}
		});
		setOnClickListener(rbGroupname, rbGroupnum, tvgGoupText);

	}

	private void clearTabUnderlines() {
		rbGroupnum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		rbGroupname.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.group_search_title);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_group_search;
	}

	private final class GroupHoloder {
		private SimpleDraweeView group_group_icon;
		private TextView tv_grouphotname;
		private TextView tv_grouphotnum;
		private TextView tv_grouphotaddress;
		private Button bt_joingroup;
	}

	/**
	 * The adapter itself is the click listener of every join button, and each button carries its
	 * row's model as its tag.
	 */
	private class GroupSearAdapter extends AbBaseAdapter<GroupInfoModel> implements View.OnClickListener {

		public GroupSearAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.group_search_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			GroupInfoModel model = getItem(position);
			GroupHoloder gh = (GroupHoloder) convertView.getTag();
			if (gh == null) {
				gh = new GroupHoloder();
				gh.group_group_icon = (SimpleDraweeView) convertView.findViewById(R.id.group_group_icon);
				gh.tv_grouphotname = (TextView) convertView.findViewById(R.id.tv_grouphotname);
				gh.tv_grouphotnum = (TextView) convertView.findViewById(R.id.tv_grouphotnum);
				gh.tv_grouphotaddress = (TextView) convertView.findViewById(R.id.tv_grouphotaddress);
				gh.bt_joingroup = (Button) convertView.findViewById(R.id.bt_joingroup);
			}
			gh.bt_joingroup.setOnClickListener(this);
			gh.group_group_icon.setImageURL(model.headPic);
			gh.tv_grouphotname.setText(model.groupName);
			gh.tv_grouphotnum.setText(model.num);
			gh.tv_grouphotaddress.setText(model.location);
			gh.tv_grouphotname.setText(model.groupName);
			// onClick reads this tag to know which group the tapped button belongs to.
			gh.bt_joingroup.setTag(model);
			// The button's layout text is kept under its own id, so recycled rows start from the layout state.
			if (gh.bt_joingroup.getTag(R.id.bt_joingroup) == null) {
				// The layout's original button text is saved once under a separate key, so it can
				// be restored when a reused row belonged to a joined group.
				gh.bt_joingroup.setTag(R.id.bt_joingroup, gh.bt_joingroup.getText());
			}
			// The enabled state and text are reset on every bind, because a reused row may still
			// show the disabled "已加入" state from another group.
			gh.bt_joingroup.setEnabled(true);
			gh.bt_joingroup.setText((CharSequence) gh.bt_joingroup.getTag(R.id.bt_joingroup));
			// 判断是否已经加入 了该群,
			if (mListstr != null && mListstr.size() > 0) {
				if (mListstr.contains(model.groupCode)) {
					gh.bt_joingroup.setEnabled(false);
					gh.bt_joingroup.setText("已加入");
				}
			}

		}

		@Override
		public void onClick(View arg0) {
			// The model stored by onUpdateView tells which group to join.
			GroupInfoModel group = (GroupInfoModel) arg0.getTag();
			addToGroup(arg0, group);
		}

	}

	/**
	 * Collects group codes only. A DbException is printed and leaves mListstr unchanged.
	 */
	private void queryDataAndUpdateUI() {
		try {
			List<GroupMemberResponse> listFromDb = db.findAll(Selector.from(GroupMemberResponse.class).where(
					"user_id", "=", DalvodorConfig.uid));
			if (listFromDb != null && listFromDb.size() > 0) {
				mListstr = new ArrayList<String>();
				for (GroupMemberResponse op : listFromDb) {
					mListstr.add(op.groupcode);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public void addToGroup(View view, final GroupInfoModel model) {
		final String waitText = getResources().getString(R.string.Is_sending_a_request);
		// The application message is built by GroupReq from the group's head picture.
		final String requestTxt = GroupReq.sendInfoMation(null, model.headPic);
		final String requestSentText = getResources().getString(R.string.send_the_request_is);
		final String joinFailedText = getResources().getString(R.string.Failed_to_join_the_group_chat);
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(waitText);
		// The dialog cannot be dismissed by tapping outside, so it stays until the request
		// finishes.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Blocking call on the worker thread. Both outcomes return to the UI thread
					// through runOnUiThread before touching the dialog or showing toasts.
					EMGroupManager.getInstance().applyJoinToGroup(model.groupCode, requestTxt);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							pd.dismiss();
							AbToastUtil.showToast(GroupSearchActivity.this, requestSentText);
							// After a request is sent, the search screen is closed.
							finish();
						}
					});
				} catch (final EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							// The failure toast appends the exception message to the localized
							// error text.
							Toast.makeText(GroupSearchActivity.this, joinFailedText + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Fetches the group from the server into the group field and returns "1" when the current user
	 * is not a member, or "0" when they are.
	 */
	class TaskWithResult implements Callable<String> {
		private String groupid;

		public TaskWithResult(String groupid) {
			this.groupid = groupid;
		}

		@Override
		public String call() throws EaseMobException {
			group = EMGroupManager.getInstance().getGroupFromServer(groupid);
			String status;
			if (!group.getMembers().contains(EMChatManager.getInstance().getCurrentUser())) {
				status = "1";
			} else {
				status = "0";
			}
			return status;
		}
	}

}
