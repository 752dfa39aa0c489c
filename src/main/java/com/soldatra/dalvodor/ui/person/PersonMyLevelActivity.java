/*
 * Shows the signed-in person's current grade and experience from a PersonResponse passed in with
 * the intent, then fetches the level table through PersonMyLevelController and lists it. forward
 * puts the person into a bundle under EXTRA_BUNDLE, and initIntent reads it back into mPerson.
 * initData dereferences mPerson to fill the header, so mPerson must be set before initData runs.
 * The controller reports back through onMyLevelSuccess or onMyLevelFail, and onDestroy releases
 * it.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonMyLevelController;
import com.soldatra.dalvodor.model.person.PersonMyLevelRequest;
import com.soldatra.dalvodor.model.person.PersonMyLevelResponse;
import com.soldatra.dalvodor.model.person.PersonResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import cn.soldemex.af.view.ah.AutoHeightListView;

import java.util.List;

public class PersonMyLevelActivity extends BaseActivity implements PersonMyLevelController.MyLevelListener {
	/**
	 * Key under which forward, initIntent and onSaveInstanceState all store the PersonResponse;
	 * they must agree on it.
	 */
	private static final String EXTRA_PERSON = "person";
	private PersonMyLevelController mController;

	private AutoHeightListView mListView;
	private MyLevelAdapter mAdapter;
	private TextView mTvMylevel; // 现在的等级
	private TextView mTvNowExp; // 现在经纪点
	private TextView mTvNeedExp; // 升下一级需要经纪点
	private ProgressBar mPbExpBar; // 下一级经纪点进度
	private TextView mTvNowLevelName; // 当前等级
	private TextView mTvNextLevelName; // 下一等级

	/**
	 * Supplies grade, exper and next_grade for the header; it is never re-fetched here.
	 */
	private PersonResponse mPerson;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_mylevel;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.profile_mylevle);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (AutoHeightListView) findViewById(R.id.lv_levelList);
		mTvMylevel = (TextView) findViewById(R.id.tv_mylevelValue);
		mTvNowExp = (TextView) findViewById(R.id.tv_nolevelValue);
		mTvNeedExp = (TextView) findViewById(R.id.tv_needExpValue);
		mPbExpBar = (ProgressBar) findViewById(R.id.pb_expbar);
		mTvNowLevelName = (TextView) findViewById(R.id.tv_nowlevelname);
		mTvNextLevelName = (TextView) findViewById(R.id.tv_nextlevelname);
	}

	// 初始化显示数据
	@Override
	protected void initData() {
		super.initData();
		mTvMylevel.setText("Lv" + String.valueOf(mPerson.grade));
		mTvNowExp.setText(String.valueOf(mPerson.exper));
		// 红色显示
		String value = "<font color=#fe0000>" + mPerson.next_grade + "</font>";
		mTvNeedExp.setText(Html.fromHtml(String.format(getResources().getString(R.string.person_my_update_level), value)));
		// The bar's max is the sum of current and still-needed points, so the fill is the fraction
		// earned. For example, exper 300 and next_grade 200 give max 500 and progress 300, a 60%
		// bar.
		mPbExpBar.setMax(mPerson.next_grade + mPerson.exper);
		mPbExpBar.setProgress(mPerson.exper);
		mTvNowLevelName.setText("Lv" + String.valueOf(mPerson.grade));
		// The next-level label is simply grade + 1, so grade 3 shows "Lv4".
		mTvNextLevelName.setText("Lv" + String.valueOf(mPerson.grade + 1));

		// 获取数据
		mAdapter = new MyLevelAdapter(this);
		mListView.setAdapter(mAdapter);
		PersonMyLevelRequest req = new PersonMyLevelRequest();
		mController = new PersonMyLevelController(this);
		mController.setListener(this);
		mController.getMyLevel(req, false);
	}

	// 传递数据并打开页面
	public static void forward(Context context, PersonResponse pp) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_PERSON, pp);
		intent.putExtra(EXTRA_BUNDLE, bundle);
		intent.setClass(context, PersonMyLevelActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mPerson = (PersonResponse) bundle.getSerializable(EXTRA_PERSON);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores mPerson under the same key that forward uses, before calling super.
		outState.putSerializable(EXTRA_PERSON, mPerson);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The controller is created only in initData, so it can still be null if the activity is
		// destroyed before that.
		if (mController != null) {
			mController.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onMyLevelSuccess(List<PersonMyLevelResponse> out) {
		// addAll appends the returned rows to whatever the adapter already holds, and
		// notifyDataSetChanged makes the list redraw.
		mAdapter.addAll(out);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onMyLevelFail(NetworkError error) {
		// The error supplies its own user-facing message; nothing else on the page changes on
		// failure.
		AbToastUtil.showToast(this, error.getUserToast(this));
	}

	public class MyLevelAdapter extends AbBaseAdapter<PersonMyLevelResponse> {

		public MyLevelAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.person_mylevel_item;
		}

		private class Holder {
			private TextView grade;
			private TextView exper;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// Caches the two row views in the view's tag so that a recycled row skips
			// findViewById.
			Holder holder = (Holder) convertView.getTag();
			if (holder == null) {
				holder = new Holder();
				holder.exper = (TextView) convertView.findViewById(R.id.tv_exper);
				holder.grade = (TextView) convertView.findViewById(R.id.tv_grade);
				convertView.setTag(holder);
			}
			PersonMyLevelResponse mylevel = getItem(position);
			// Each row shows "Lv" before the response's field value and the val value as plain
			// text.
			holder.grade.setText("Lv" + String.valueOf(mylevel.field));
			holder.exper.setText(String.valueOf(mylevel.val));
		}

	}

}
