/*
 * Shows the user's point total, a list of point tasks and a list of point records. initData
 * creates two controllers, each with this activity as listener, and fires the record request, then
 * the points request. Their callbacks fill MyPointRecordAdapter and MyPointAdapter respectively.
 * forward starts the page only for a non-empty points string, carrying it under EXTRA_USERNAME.
 * initIntent reads that string into points, and onSaveInstanceState writes it back, while the
 * displayed total comes from the server response. A text view on the right of the title bar opens
 * the points explanation page.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonMyPointController;
import com.soldatra.dalvodor.controller.PersonPointRecordController;
import com.soldatra.dalvodor.model.person.PersonMyPointRequest;
import com.soldatra.dalvodor.model.person.PersonMyPointResponse;
import com.soldatra.dalvodor.model.person.PersonPointRecordRequest;
import com.soldatra.dalvodor.model.person.PersonPointRecordResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import cn.soldemex.af.view.ah.AutoHeightListView;

import java.util.List;

public class PersonMyPointActivity extends BaseActivity implements PersonMyPointController.MyPointListener,
		PersonPointRecordController.PointRecordListener {
	/**
	 * Holds the points string passed to forward, despite its name.
	 */
	private static final String EXTRA_USERNAME = "username";

	private PersonMyPointController mController;
	private MyPointAdapter mAdapter;
	private TextView mTvPoint;
	private TextView mTvPointExplain; // 积分规则

	private AutoHeightListView mLvTask;
	private AutoHeightListView mLvRecord;
	private MyPointRecordAdapter mRecAdapter; // 经纪点记录
	private PersonPointRecordController mRecController;
	/**
	 * Starts empty and is replaced by whatever initIntent finds under EXTRA_USERNAME.
	 */
	private String points = "";

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_mypoint;
	}

	// 顶部
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.profile_myjifen);
		// addRightView inflates layout_title_text and returns its view; the cast assumes that
		// layout's root is a TextView.
		mTvPointExplain = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_text);
		mTvPointExplain.setText(R.string.profile_point_explain);
		// Routes clicks to onClick, which tells this view apart by identity.
		setOnClickListener(mTvPointExplain);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mLvTask = (AutoHeightListView) findViewById(R.id.lv_mypointlist);
		mAdapter = new MyPointAdapter(this);
		mLvTask.setAdapter(mAdapter);

		mLvRecord = (AutoHeightListView) findViewById(R.id.lv_point_record);
		mRecAdapter = new MyPointRecordAdapter(this);
		mLvRecord.setAdapter(mRecAdapter);

		mTvPoint = (TextView) findViewById(R.id.tv_point);

	}

	@Override
	protected void initData() {
		super.initData();
		mController = new PersonMyPointController(this);
		mController.setListener(this);
		mRecController = new PersonPointRecordController(this);
		mRecController.setListener(this);
		PersonPointRecordRequest reqRec = new PersonPointRecordRequest();
		// The two requests are independent; either callback may arrive first, since each fills its
		// own list.
		mRecController.getPointRecord(reqRec, false);
		PersonMyPointRequest req = new PersonMyPointRequest();
		mController.getMyPoint(req, false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mTvPointExplain) { // 积分规则
			PersonPointsExplainActivity.forward(this);
		}
	}

	public static void forward(Context context, String points) {
		// TextUtils.isEmpty is true for both null and "", so in either case nothing is started.
		if (!TextUtils.isEmpty(points)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString(EXTRA_USERNAME, points);
			intent.putExtra(EXTRA_BUNDLE, bundle);
			intent.setClass(context, PersonMyPointActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought forward and
			// the activities above it are closed, instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(EXTRA_USERNAME, points);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		points = bundle.getString(EXTRA_USERNAME);
	}

	@Override
	protected void onDestroy() {
		if (mController != null) {
			mController.onDestroy();
		}
		if (mRecController != null) {
			mRecController.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onMyPointSuccess(PersonMyPointResponse out) {
		// The total is formatted into a string resource with out.points as its argument.
		mTvPoint.setText(getResources().getString(R.string.person_my_point_get, out.points));
		// Tasks are appended with addAll.
		mAdapter.addAll(out.tasks);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onMypointFaile(NetworkError error) {
		AbToastUtil.showToast(this, error.getUserToast(this));
	}

	@Override
	public void onPointRecordSuccess(List<PersonPointRecordResponse> out) {
		// The record list goes in whole through setDataList, unlike the task list.
		mRecAdapter.setDataList(out);
		mRecAdapter.notifyDataSetChanged();
	}

	/**
	 * A failed record request leaves the record list as it was and shows no toast.
	 */
	@Override
	public void onPointRecordFaile(NetworkError error) {

	}

	// 记录
	public class MyPointRecordAdapter extends AbBaseAdapter<PersonPointRecordResponse> {

		public MyPointRecordAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.list_item_point_record;
		}

		private class Holder {
			private TextView task; // 任务
			private TextView date; // 日期
			private TextView num; // 数值
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// Caches the three row views in the tag so recycled rows skip the lookups.
			Holder holder = (Holder) convertView.getTag();
			if (holder == null) {
				holder = new Holder();
				holder.task = (TextView) convertView.findViewById(R.id.tv_task);
				holder.date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.num = (TextView) convertView.findViewById(R.id.tv_num);

				convertView.setTag(holder);
			}
			PersonPointRecordResponse mypoint = getItem(position);

			// Only the first log entry of each record is shown: its task and its point prefixed
			// with "+" (point 10 shows "+10"), next to the record's date.
			PersonPointRecordResponse.Logs logs = mypoint.logs.get(0);
			holder.task.setText(logs.task);
			holder.date.setText(mypoint.date);
			holder.num.setText("+" + logs.point);
		}

	}

	// 任务
	public class MyPointAdapter extends AbBaseAdapter<PersonMyPointResponse.Tasks> {

		public MyPointAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.person_mypoint_item;
		}

		private class Holder {
			private TextView task; // 任务
			private TextView description; // 描述
			private TextView completionText; // 完成情况
			private TextView limit; // 限制条件
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			Holder holder = (Holder) convertView.getTag();
			if (holder == null) {
				holder = new Holder();
				holder.task = (TextView) convertView.findViewById(R.id.tv_task);
				holder.description = (TextView) convertView.findViewById(R.id.tv_description);
				holder.completionText = (TextView) convertView.findViewById(R.id.tv_completionText);
				holder.limit = (TextView) convertView.findViewById(R.id.tv_limit);
				convertView.setTag(holder);
			}
			PersonMyPointResponse.Tasks mypoint = getItem(position);
			holder.task.setText(mypoint.task);
			holder.description.setText(PersonMyPointActivity.this.getResources()
					.getString(R.string.profile_point_desc, mypoint.point));
			// The first task row hides and clears the limit text. Every other row sets both
			// visibility and text, so a recycled view never keeps the previous row's state.
			if (position == 0) {
				holder.limit.setVisibility(View.GONE);
				holder.limit.setText("");
			} else {
				holder.limit.setVisibility(View.VISIBLE);
				holder.limit.setText(PersonMyPointActivity.this.getResources()
						.getString(R.string.profile_point_limit, mypoint.num));
			}

			// finished is a string parsed with Integer.valueOf and compared to num. For example,
			// finished "2" with num 3 gives 2 < 3, so the row shows the not-done text in
			// yellow_ff7354. Finished "3" reaches the else branch and shows the done text in
			// black_999999.
			if (Integer.valueOf(mypoint.finished) < mypoint.num) { // 还没完成
				holder.completionText.setText(R.string.profile_mypoint_failure);
				holder.completionText.setTextColor(PersonMyPointActivity.this.getResources()
						.getColor(R.color.yellow_ff7354));
			} else {
				holder.completionText.setText(R.string.profile_mypoint_success);
				holder.completionText.setTextColor(PersonMyPointActivity.this.getResources()
						.getColor(R.color.black_999999));
			}
		}

	}

}
