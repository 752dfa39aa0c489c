/*
 * Shows the result of a completed withdrawal. forward packs a WalletTXSuccessResponse into a
 * Bundle stored under EXTRA_BUNDLE, initIntent reads it back into mData, and initData copies its
 * info, bank and withdraw_num into three text views. initData therefore needs initIntent to have
 * run first with a bundle holding the response. The finish button posts a sticky TiXianEvent so
 * the withdrawal list can reload, then closes the screen.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.person.TiXianEvent;
import com.soldatra.dalvodor.model.person.WalletTXSuccessResponse;
import com.soldatra.dalvodor.ui.BaseActivity;

import de.greenrobot.event.EventBus;

public class TiXianFinishActivity extends BaseActivity {

	/**
	 * Key for the response in both the launch bundle and the saved-state bundle.
	 */
	private static String EXTRA_DATA = "extra_data";

	private TextView mTvWenxinTip;
	private TextView mTvBackNum;
	private TextView mTvTixianMoney;
	private Button mBtnFinish;

	private WalletTXSuccessResponse mData;

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(getString(R.string.wallet_tixian_detial));
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_mywallet_tixian_finish;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mTvWenxinTip = (TextView) findViewById(R.id.tv_wenxin_tip);
		mTvBackNum = (TextView) findViewById(R.id.tv_back_num);
		mTvTixianMoney = (TextView) findViewById(R.id.tv_tixian_money);
		mBtnFinish = (Button) findViewById(R.id.btn_finish);
		setOnClickListener(mBtnFinish);
	}

	@Override
	protected void initData() {
		super.initData();
		mTvWenxinTip.setText(mData.info);
		mTvBackNum.setText(mData.bank);
		// If withdraw_num is an int, passing it straight to setText would be read as a string
		// resource id, so String.valueOf turns it into text first.
		mTvTixianMoney.setText(String.valueOf(mData.withdraw_num));
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mData = (WalletTXSuccessResponse) bundle.getSerializable(EXTRA_DATA);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The response is saved under the same key initIntent reads, and a null mData is simply
		// not written.
		if (mData != null)
			outState.putSerializable(EXTRA_DATA, mData);
		super.onSaveInstanceState(outState);
	}

	// /////////////////////////////////////////
	// / ClickListener
	// /////////////////////////////////////////

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mBtnFinish) {
			refreshList();//重新获取提现列表
			finish();
		}
	}

	//重新获取提现列表
	private void refreshList(){
		TiXianEvent event = new TiXianEvent();
		event.type = 1;
		// postSticky keeps the event in EventBus, so a subscriber that registers after this screen
		// has finished still receives it.
		EventBus.getDefault().postSticky(event);
	}

	// /////////////////////////////////////////
	// / static intents
	// /////////////////////////////////////////

	public static void forward(Activity context, WalletTXSuccessResponse data) {
		Intent intent = new Intent(context, TiXianFinishActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_DATA, data);
		intent.putExtra(EXTRA_BUNDLE, bundle);
		context.startActivity(intent);
	}
}
