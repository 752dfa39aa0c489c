/*
 * Shows the user's withdrawable cash and a history list, both filled from one wallet-detail
 * response loaded through the red-package controller. initContentView registers with EventBus,
 * wires pull-to-refresh, the list callback and the controller, then loads with cache allowed;
 * onDestroy unregisters. The latest response is kept in mData so the submit button can pass its
 * amount on to the bind-card screen. A TiXianEvent of type 1 triggers a reload.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonRedPackageControler;
import com.soldatra.dalvodor.model.person.TiXianEntity;
import com.soldatra.dalvodor.model.person.TiXianEvent;
import com.soldatra.dalvodor.model.person.WalletDeatilRequest;
import com.soldatra.dalvodor.model.person.WalletDetailResponse;
import com.soldatra.dalvodor.ui.BaseFragment;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import de.greenrobot.event.EventBus;

public class MyWalletCashFragment extends BaseFragment implements
		PersonRedPackageControler.RedPackageListener, RefreshableListView.Callback {
	private TextView tvCurrentCash;
	private Button btnSubmit;
	private RefreshableListView mListview;
	private PullToRefreshScrollView mSvRoot;
	private HistoryAdapter mHistoryAdapter;
	private PersonRedPackageControler mPersonRedPackageControler;
	/**
	 * Null until the first successful load; tiXian treats null the same as a zero balance.
	 */
	private WalletDetailResponse mData;
	/**
	 * Reused across submit taps; tiXian overwrites its fields each time before forwarding it.
	 */
	private TiXianEntity mEntity;

	@Override
	protected int getContentLayout() {
		return R.layout.mywallet_cach_fragment;
	}

	@Override
	protected void initContentView(View view) {
		super.initContentView(view);
		EventBus.getDefault().register(this);
		tvCurrentCash = (TextView) view.findViewById(R.id.tv_current_cash);
		btnSubmit = (Button) view.findViewById(R.id.btn_submit);
		mListview = (RefreshableListView) view.findViewById(R.id.listview);
		mListview.initEmptyDataView(R.drawable.error_nodata_forum,
				R.string.wallet_red_package_no);

		btnSubmit.setOnClickListener(this);

        mSvRoot = (PullToRefreshScrollView) view.findViewById(R.id.sv_content);
        mSvRoot.setMode(PullToRefreshBase.Mode.BOTH);
        mSvRoot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The pull indicator is stopped right away and again in onLoadSuccess, so a failed
                // load, which does not touch it, cannot leave it spinning.
                mSvRoot.onRefreshComplete();
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mSvRoot.onRefreshComplete();
                loadMore();
            }
        });

		mPersonRedPackageControler = new PersonRedPackageControler(getActivity());
		mPersonRedPackageControler.setListener(this);

		mHistoryAdapter = new HistoryAdapter(getActivity());
		mListview.setAdapter(mHistoryAdapter);
		mListview.setCallback(this);

		mEntity = new TiXianEntity();
		loadData(true);
	}

	private void loadData(boolean needCache) {
		WalletDeatilRequest request = new WalletDeatilRequest();
		// refresh and loadMore both come here without a page of their own, so the page sent is
		// whatever the list view currently reports.
		request.page = mListview.getCurrentPage();
		mPersonRedPackageControler.load(request, needCache);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btnSubmit) {
			tiXian();
		}
	}

	private void tiXian() {
        // Example: no data yet, or a withdraw_num of 0, shows the cannot-withdraw toast; a
        // positive amount is copied into mEntity.
        if (mData == null || mData.withdraw_num == 0) {
            AbToastUtil.showToast(getActivity(), getString(R.string.wallet_cannot_tixian));
        } else {
            mEntity.money = mData.withdraw_num;
            // Cash withdrawals send sms_type 0, extra_id "-1" and log_type "0", while the te-quan
            // fragment sends 1 for these codes together with a real apply id.
            mEntity.sms_type = 0;
            mEntity.extra_id = String.valueOf(-1);
            mEntity.log_type = String.valueOf(0);
            PersonBindCardActivity.forward(getActivity(), mEntity);
        }
	}

	@Override
	public void onLoadSuccess(WalletDetailResponse response) {
		this.mData = response;
		tvCurrentCash.setText(String.valueOf(response.withdraw_num));
		mListview.onLoadFinish(response.list, 0);
        mSvRoot.onRefreshComplete();
	}

	@Override
	public void onLoadFailure(NetworkError error) {
		// Only a toast is shown; the balance and list keep their previous content.
		AbToastUtil.showToast(getActivity(), error.getMessage());

	}

	@Override
	public void refresh() {
		loadData(false);
	}

	@Override
	public void loadMore() {
		loadData(false);
	}

	private class HistoryAdapter extends AbBaseAdapter<WalletDetailResponse.HistoryItem> {

		public HistoryAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.mywallet_cach_tixian_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			TextView tvFromTitle = (TextView) convertView
					.findViewById(R.id.tv_from_title);
			TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			TextView tvCash = (TextView) convertView.findViewById(R.id.tv_cash);

			WalletDetailResponse.HistoryItem item = getItem(position);

			tvFromTitle.setText(item.title);
			tvTime.setText(item.datetime);
			tvCash.setText(item.num);
		}
	}
	
	/**
	 * EventBus delivers TiXianEvent here on the main thread because of the method name. Type 1
	 * reloads the balance and history, and other types are ignored.
	 */
	public void onEventMainThread(TiXianEvent tiXianEvent) {
		if (tiXianEvent != null) {
			if (tiXianEvent.type == 1) {
				refresh();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
