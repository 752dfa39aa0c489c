/*
 * Pay screen that charges one fee through either WeChat Pay or Alipay. initIntent reads the fee,
 * trade number, subject and description from the launching bundle, and initData shows the fee. The
 * pay button hands those values to WXPayUtil or PayUtil, depending on which checkbox is ticked.
 * While the screen is started, it closes itself when an ACTION_FINISH broadcast arrives.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.pay.PayUtil;
import com.soldatra.dalvodor.util.pay.WXPayUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PersonPayActivity extends BaseActivity {
	/**
	 * These bundle keys are shared with the callers that build the launch bundle and with
	 * onSaveInstanceState.
	 */
	public static final String EXTRA_FEE = "extra_fee";
	public static final String EXTRA_TRADE_NO = "extra_trade_no";
	public static final String EXTRA_SUBJECT = "extra_subject";
	public static final String EXTRA_DESC = "extra_desc";
	
	public static final String ACTION_FINISH = "action.finish";
	
	private String mFee = "";
	private TextView mTvFee;
	private RadioGroup mRg;
	private View mPay;
	private CheckBox mWxCh;
	private CheckBox mAliCh;
	private String mTradeNo = "";
	private String mSubject = "";
	private String mDesc = "";
	
	private IWXAPI msgApi;
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.order_pay);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_pay;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		msgApi = WXAPIFactory.createWXAPI(this, null);
		mTvFee = (TextView) findViewById(R.id.tv_fee);
		mRg = (RadioGroup) findViewById(R.id.rg_fee);
		mPay = findViewById(R.id.btn_pay);
		mPay.setOnClickListener(this);
		
		mWxCh = (CheckBox) findViewById(R.id.ch_wx_pay);
		mAliCh = (CheckBox) findViewById(R.id.ch_alipay);
		
		// the two pay options are mutually exclusive
		mWxCh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking one box checks the other. setChecked on the other box fires its
				// listener, which sets this box to the state it already has; CompoundButton does
				// not notify an unchanged state, so the pair does not loop.
				if(mWxCh.isChecked()){
					mAliCh.setChecked(false);
				}else{
					mAliCh.setChecked(true);
				}
			}
		});
		
		mAliCh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(mAliCh.isChecked()){
					mWxCh.setChecked(false);
				}else{
					mWxCh.setChecked(true);
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		mTvFee.setText(getResources().getString(R.string.order_pay_cny, mFee));
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mFee = bundle.getString(EXTRA_FEE);
		mTradeNo = bundle.getString(EXTRA_TRADE_NO);
		mSubject = bundle.getString(EXTRA_SUBJECT);
		mDesc = bundle.getString(EXTRA_DESC);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    // The values are saved under the same keys that initIntent reads.
	    outState.putString(EXTRA_FEE, mFee);
	    outState.putString(EXTRA_TRADE_NO, mTradeNo);
	    outState.putString(EXTRA_SUBJECT, mSubject);
	    outState.putString(EXTRA_DESC, mDesc);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == mPay){
			if(mWxCh.isChecked()){
				// WeChat Pay expects the amount in fen
				WXPayUtil pay = new WXPayUtil(msgApi, this,String.valueOf(Math.round(Float.parseFloat(mFee) * 100)),mTradeNo,mSubject,mDesc);
	        	pay.pay();
			}else if(mAliCh.isChecked()){
				// Alipay receives the fee string exactly as it was passed in, with no conversion.
				PayUtil p = new PayUtil(this,mFee,mTradeNo,mSubject,mDesc);
				p.pay();
			}
		}
	}
	
	/**
	 * The receiver is registered in onStart and removed in onStop, so ACTION_FINISH closes the
	 * screen only while it is started; a broadcast sent while it is stopped is missed.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(ACTION_FINISH.equals(intent.getAction())){
				finish();
			}
		}
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_FINISH);
		registerReceiver(mReceiver, filter);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(mReceiver);
	}
	
	/**
	 * The bundle travels under BaseActivity's EXTRA_BUNDLE key, and the screen starts for a result
	 * using the caller's request code.
	 */
	public static void forward(Activity context,Bundle b,int requestCode){
		Intent intent = new Intent(context,PersonPayActivity.class);
		intent.putExtra(EXTRA_BUNDLE, b);
		context.startActivityForResult(intent, requestCode);
	}
}
