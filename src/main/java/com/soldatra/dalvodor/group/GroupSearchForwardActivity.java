/*
 * Runs a group search by name or by group number and lists the matches. forward() stores the
 * search type in a nested bundle, and initData reads it back to pick the input hint and the row
 * label; the same type is sent with the query as "0" or "1". A text watcher swaps the cancel and
 * submit buttons as the input becomes blank or not. Submit sends the request, the callback fills
 * the adapter or shows the not-found panel, and tapping a result opens that group's detail screen.
 */
package com.soldatra.dalvodor.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.group.model.GroupInfoModel;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.StringUtil;

import java.util.List;

public class GroupSearchForwardActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Button btnGroupsub, btnGroupcan;
	private EditText etInputTxt;
	private View llNotFound, llFound;
	/**
	 * Read in initData from the "bu" bundle; a value other than 0 or 1 sets no hint and makes each
	 * row show the group code.
	 */
	private int mSeaType;// type=0 is search by groupname
							// type=1 is search by groupnum
	private GroupSearAdapter mAdapter;
	private ListView mListView;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_groupcan:
			finish();
			break;
		case R.id.bt_groupsub:
			search();
			break;
		default:
			break;
		}
	}

	/**
	 * search group
	 */
	private void search() {
		// The type is sent as plain "0" or "1".
		GroupReq.searchGroups(DalvodorConfig.uid, etInputTxt.getText().toString(), mSeaType + "",
				new GroupCallback() {
					@SuppressWarnings({ "unchecked" })
					@Override
					public void success(Object result) {
						// A success whose result is null or not a List changes nothing, so the
						// previous panel and results stay on screen.
						if (result != null && result instanceof List) {
							llNotFound.setVisibility(View.GONE);
							llFound.setVisibility(View.VISIBLE);
							List<GroupInfoModel> list = (List<GroupInfoModel>) result;
							// The adapter is reused, its data replaced, and it is then attached to
							// the list again so the new rows show.
							mAdapter.setDataList(list);
							mListView.setAdapter(mAdapter);
						}
					}

					@Override
					public void error() {
						// On error the not-found panel replaces the results, and only this path
						// touches the soft keyboard.
						llNotFound.setVisibility(View.VISIBLE);
						llFound.setVisibility(View.GONE);
						// 隐藏软件盘
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
	}

	/**
	 * initData reads the type back through getExtras().getBundle("bu").getInt("setype"), so any
	 * other launch must use these same two keys.
	 */
	public static void forward(Context context, int setype) {
		Intent intent = new Intent(context, GroupSearchForwardActivity.class);
		Bundle bu = new Bundle();
		bu.putInt("setype", setype);
		intent.putExtra("bu", bu);
		context.startActivity(intent);
	}

	@Override
	protected void initData() {
		super.initData();
		llNotFound = findViewById(R.id.lay_groupsearnohave);
		llFound = findViewById(R.id.lay_groupsearhave);

		etInputTxt = (EditText) findViewById(R.id.edgroupText);
		mAdapter = new GroupSearAdapter(this);
		mSeaType = getIntent().getExtras().getBundle("bu").getInt("setype");

		btnGroupsub = (Button) findViewById(R.id.bt_groupsub);
		btnGroupcan = (Button) findViewById(R.id.bt_groupcan);

		mListView = (ListView) findViewById(R.id.listView_groupre);
		// Both buttons route to onClick, which dispatches on the view id.
		setOnClickListener(btnGroupcan, btnGroupsub);
		mListView.setOnItemClickListener(this);

		// For example, type 0 gets the group-name hint, and type 1 gets the group-number hint.
		if (mSeaType == 0) {
			etInputTxt.setHint("请输入你要查找的群名称");
		}
		if (mSeaType == 1) {
			etInputTxt.setHint("请输入你要查找的群号");
		}

		etInputTxt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// A blank input shows only cancel and any other input shows only submit, so after
				// the first edit the two never appear together.
				if (StringUtil.isBlank(editable)) {
					btnGroupsub.setVisibility(View.GONE);
					btnGroupcan.setVisibility(View.VISIBLE);
				} else {
					btnGroupcan.setVisibility(View.GONE);
					btnGroupsub.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.group_search_title);
		mAbTitleBar.setVisibility(View.GONE);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_group_searchforward;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter attached to the list, which holds the latest search
		// result.
		GroupInfoModel group = (GroupInfoModel) parent.getAdapter().getItem(position);
		if (group != null) {
			GroupDetailActivity.forward(this,group.groupCode,true);
		}
	}
	/**
	 * Builds one row per found group from the group_search_resu layout, labelled according to the
	 * activity's search type.
	 */
	private class GroupSearAdapter extends AbBaseAdapter<GroupInfoModel> implements View.OnClickListener {
		public GroupSearAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.group_search_resu;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			GroupInfoModel model = getItem(position);
			TextView text = (TextView) convertView.findViewById(R.id.tv_grouphotnum);
			// With mSeaType 0 a row reads the group name, and with any other value it reads the
			// group code.
			text.setText((mSeaType == 0) ? "群名称 : " + model.groupName : "群号 : " + model.groupCode);
			text.setTag(model);
		}

		@Override
		public void onClick(View v) {

		}
	}
}
