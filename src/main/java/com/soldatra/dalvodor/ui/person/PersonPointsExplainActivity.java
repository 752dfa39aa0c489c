/*
 * Lists the rules for earning points, loaded through PersonPointExplainController when the
 * screen's data is initialised. The activity registers itself as the controller's listener. On
 * success the returned rules are appended to the list adapter; on failure the error's toast text
 * is shown. onDestroy passes the destroy call on to the controller.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonPointExplainController;
import com.soldatra.dalvodor.model.person.PersonPointExplainResponse;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.List;

public class PersonPointsExplainActivity extends BaseActivity implements PersonPointExplainController.PointExplainTaskListener{
	
	private ListView mListView;
	private PersonPointExplainController mController;
	private ExplainAdapter mAdapter;
	
	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_points_explain;
	}
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.profile_point_explain);
	}
	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (ListView) findViewById(R.id.lv_point_explain);
		mAdapter = new ExplainAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		super.initData();
		mController = new PersonPointExplainController(this);
		mController.setListener(this);
		mController.getPointExplain();
	}
	
	public static void forward(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PersonPointsExplainActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if this screen is already in the task, the activities
		// above it are closed rather than a second copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
	}

	@Override
	protected void onDestroy() {
		// This guards against the activity being destroyed before initData has created the
		// controller.
		if (mController != null) {
			mController.onDestroy();
		}
		super.onDestroy();
	}


	@Override
	public void onPointExpSuccess(List<PersonPointExplainResponse> out) {
		// Results are appended to whatever the adapter already holds, and then the list redraws.
		mAdapter.addAll(out);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPointExpFaile(NetworkError error) {
		AbToastUtil.showToast(this, error.getUserToast(this));
	}

	private class ExplainAdapter extends AbBaseAdapter<PersonPointExplainResponse>{
		public ExplainAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.activity_person_point_explain_listrule;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// A recycled row reuses its tagged holder and skips the findViewById calls; a new row
			// builds a holder and tags it once.
			Holder holder = (Holder) convertView.getTag();
			if(holder == null){
				holder = new Holder();
				holder.t1 = (TextView) convertView.findViewById(R.id.tv_person_rule_t1);
				holder.t2 = (TextView) convertView.findViewById(R.id.tv_person_rule_t2);
				holder.t3 = (TextView) convertView.findViewById(R.id.tv_person_rule_t3);
				convertView.setTag(holder);
			}
			PersonPointExplainResponse res = getItem(position);
			holder.t1.setText(res.task);
			// The point value is shown with a fixed per-time suffix, and a null or empty
			// description shows a fixed placeholder in the third column.
			holder.t2.setText(res.point + "/次");
			holder.t3.setText(TextUtils.isEmpty(res.description)?"无":res.description);
		}

		private class Holder{
			private TextView t1,t2,t3;
		}
	}

}
