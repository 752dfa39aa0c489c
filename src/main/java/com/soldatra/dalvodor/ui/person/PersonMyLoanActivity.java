/*
 * Lists the user's loans in a paged RefreshableListView. initData creates a PersonLoanController
 * with this activity as listener and calls load. Each load builds a PersonOrderRequest for the
 * list view's current page. The controller answers through onLoadLoanSuccess or onLoadLoanFail,
 * which hand the page data or the error straight to the list view. Initial load, pull-to-refresh
 * and load-more all go through load(false). LoanAdapter picks a state icon per loan status, and
 * only status 8 rows offer a link to a web detail page.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonLoanController;
import com.soldatra.dalvodor.model.person.PersonLoanResponse;
import com.soldatra.dalvodor.model.person.PersonOrderRequest;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.H5Activity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

public class PersonMyLoanActivity extends BaseActivity implements PersonLoanController.LoanListener,
		RefreshableListView.Callback {

	private PersonLoanController mController;
	private LoanAdapter mAdapter;
	private RefreshableListView mListView;

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.person_my_loan);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_my_loan;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (RefreshableListView) findViewById(R.id.lv_loan_list);
		mListView.setCallback(this);
		// Registers the drawable and text the list view shows when it has no rows.
		mListView.initEmptyDataView(R.drawable.error_nodata_house, R.string.common_no_data);
		// The adapter is set here, before initData starts the first request, so the result can be
		// handed to it.
		mAdapter = new LoanAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		super.initData();
		mController = new PersonLoanController(this);
		mController.setListener(this);
		load(false);
	}

	/**
	 * The fromCache flag is passed unchanged to the controller's post.
	 */
	private void load(boolean fromCache) {
		PersonOrderRequest req = new PersonOrderRequest();
		// The page number comes from the list view, so this activity keeps no paging state of its
		// own; refresh and loadMore differ only in what getCurrentPage reports at call time.
		req.page = mListView.getCurrentPage();
		mController.post(req, fromCache);
	}

	@Override
	public void onLoadLoanSuccess(PersonLoanResponse out) {
		// Passes this page's items and the total page count to the list view.
		mListView.onLoadFinish(out.list, out.pageCount);
	}

	@Override
	public void onLoadLoanFail(NetworkError error) {
		mListView.onLoadFailed(error);
	}

	@Override
	public void refresh() {
		load(false);
	}

	@Override
	public void loadMore() {
		load(false);
	}

	public static void forward(Context context) {
		Intent intent = new Intent(context, PersonMyLoanActivity.class);
		context.startActivity(intent);
	}

	public class LoanAdapter extends AbBaseAdapter<PersonLoanResponse.LoanItemEntity> {

		public LoanAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.list_item_my_loan;
		}

		@Override
		public void onUpdateView(View view, int position) {
			// Views are looked up on every bind, with no holder cached in the tag.
			TextView title = (TextView) view.findViewById(R.id.tv_title);
			TextView cny = (TextView) view.findViewById(R.id.tv_cny);
			TextView limit = (TextView) view.findViewById(R.id.tv_limit);
			TextView rate = (TextView) view.findViewById(R.id.tv_rate);
			TextView date = (TextView) view.findViewById(R.id.tv_date);
			ImageView state = (ImageView) view.findViewById(R.id.iv_state);
			TextView open = (TextView) view.findViewById(R.id.tv_open);
			View llOpen = view.findViewById(R.id.ll_open);
			// Declared final so the anonymous click listener below can capture this row's entity.
			final PersonLoanResponse.LoanItemEntity res = getItem(position);
			title.setText(res.loan_title);
			cny.setText(res.price);
			limit.setText(res.loan_period);
			rate.setText(res.loan_rate);
			date.setText(res.begin_time);

			// Status 8 is the only case that shows the open row. Its click opens H5Activity with
			// res.extra and the loan-detail title.
			if (res.status == 8) { // 成功
				state.setBackgroundResource(R.drawable.loan_state_1);
				llOpen.setVisibility(View.VISIBLE);
				open.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						H5Activity.forward(PersonMyLoanActivity.this, res.extra,
								PersonMyLoanActivity.this.getResources().getString(R.string.person_my_loan_detail));
					}
				});
			} else if (res.status == 0) { // 审核中
				llOpen.setVisibility(View.GONE);
				state.setBackgroundResource(R.drawable.loan_state_3);
			} else if (7 == res.status) { // 关闭
				llOpen.setVisibility(View.GONE);
				state.setBackgroundResource(R.drawable.loan_state_4);
			} else if (1 == res.status) { // 待开户
				llOpen.setVisibility(View.GONE);
				state.setBackgroundResource(R.drawable.loan_state_2);
			}
		}
	}
}
