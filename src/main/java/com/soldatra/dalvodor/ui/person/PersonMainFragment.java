/*
 * The personal-center tab. It shows either the logged-in profile block or a login prompt, loads
 * the profile and performs sign-in through two controllers, and takes their results through the
 * listener callbacks on this class. Clicks on the scan and settings icons always open those
 * screens. Every other entry opens its screen only when the user is logged in, and otherwise opens
 * LoginActivity. checkDian sets the unread badges from local message records, or from the cached
 * user when the query returns null. A receiver registered in onStart and unregistered in onStop
 * re-runs checkDian on push or order broadcasts, and re-runs initData on login broadcasts.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.facebook.drawee.view.SimpleDrawViewWithLevelIcon;
import com.lidroid.xutils.DbUtils;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.PersonSigninController;
import com.soldatra.dalvodor.controller.PersonUserinfoController;
import com.soldatra.dalvodor.jpush.model.JpushMsgType;
import com.soldatra.dalvodor.model.person.PersonRequest;
import com.soldatra.dalvodor.model.person.PersonResponse;
import com.soldatra.dalvodor.model.person.PersonSignResponse;
import com.soldatra.dalvodor.ui.MipcaActivityCapture;
import com.soldatra.dalvodor.ui.SlidingContentFragment;
import com.soldatra.dalvodor.ui.person.myforum.MyForumActivity;
import com.soldatra.dalvodor.ui.settings.SettingsActivity;
import com.soldatra.dalvodor.ui.view.BadgeView;
import com.soldatra.dalvodor.util.LocalDBUtil;
import com.soldatra.dalvodor.util.Utils;

import java.util.List;

/**
 * 主页--个人中心
 */
public class PersonMainFragment extends SlidingContentFragment implements PersonUserinfoController.PersonUserInfoListener,PersonSigninController.PersonSigninListener{
	private View mLoan,mPacket,mSign,mPreview;
	private ImageView mScan, mSetting,mIvRemind;
	private LinearLayout mLayoutUser, mLayoutLogin, mLayoutMyRemind,
			mLayoutMyCollect, mLayoutLevel, mLayoutHistory;
	private View myForum, myPoint, myActivty;
	private TextView mTvNickName,mTvsignTitle, mTvPoints, mTvSign, mTvGrade;
	private SimpleDrawViewWithLevelIcon mIvUserPhoto;
	private PersonResponse person;//个人信息
	/**
	 * Passed to SettingsActivity.forward together with REQ_SETTING.
	 */
	public static String SETTING = "setting";

	/* 如果onActivityResult的result==OK，重新获取个人数据 */
	private static final int REQ_LOGIN = 1;
	/**
	 * Each request code is handled in onActivityResult, where a RESULT_OK for any of them reloads
	 * the profile through initData.
	 */
	private static final int REQ_CONFIG = 2;
	private static final int REQ_SETTING = 3;
	public static final String ACTION_JSPUSH = "com.action.jspush";
	public static final String ACTION_LOGIN="com.action.login";

	private PersonUserinfoController mController;
	private PersonSigninController mSigninController;
	
	/**
	 * Passed as-is to PersonRemindActivity.forward when the reminders entry is clicked.
	 */
	private String isJpush="0";//1有信息提醒,0无
	
	private DbUtils db = null;
	
	//信息提醒气泡
	private BadgeView mBadgeView;
	//我的预约的气泡
	private View mOrderUnread;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mLeftView.setVisibility(View.GONE);
		mAbTitleBar.setTitleText(R.string.main_bottom_person_title);
		// 扫一扫
		mScan = (ImageView) View.inflate(getActivity(),
				R.layout.layout_title_icon, null);
		mScan.setBackgroundResource(R.drawable.title_scan);
		int pad = AbViewUtil.dp2px(getActivity(),R.dimen.activity_horizontal_margin);
		mAbTitleBar.getLeftlayout().setPadding(pad, 0, 0, 0);
		mAbTitleBar.addLeftView(mScan);

		// 设置
		mSetting = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
		mSetting.setBackgroundResource(R.drawable.title_settings);

		setOnClickListener(mScan, mSetting);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

	}

	@Override
	protected void initContentView(View view) {
		super.initContentView(view);
		mLayoutLogin = (LinearLayout) view.findViewById(R.id.ll_personlogin);// 未登录
		mLayoutUser = (LinearLayout) view.findViewById(R.id.ll_personloginok);// 登录
		mTvPoints = (TextView) view.findViewById(R.id.tv_points);

		mSign = view.findViewById(R.id.ll_sign);
		mTvSign = (TextView) view.findViewById(R.id.tv_sing);

		mIvUserPhoto = (SimpleDrawViewWithLevelIcon) view
				.findViewById(R.id.sdw_personuserimg);
		mTvNickName = (TextView) view.findViewById(R.id.tv_personnickname);

		mLayoutMyRemind = (LinearLayout) view.findViewById(R.id.ll_person_myremind);// 我的提醒
		mLayoutMyCollect = (LinearLayout) view.findViewById(R.id.ll_mycollect);// 我的收藏

		mTvsignTitle = (TextView) view.findViewById(R.id.tv_personsign);// 签名
		mTvGrade= (TextView) view.findViewById(R.id.tv_grade);// 等级
		myPoint = view.findViewById(R.id.ll_my_point);
		mLayoutLevel = (LinearLayout) view.findViewById(R.id.ll_mylevel_layout);// 我的等级
		mLayoutHistory = (LinearLayout) view.findViewById(R.id.ll_history);// 浏览历史
		myForum = view.findViewById(R.id.my_forum_view);// 我的帖子

		mIvRemind=(ImageView)view.findViewById(R.id.iv_tixingimg);
		
		myActivty = view.findViewById(R.id.my_activity);//我的活动
		
		//我的预约
		mPreview=view.findViewById(R.id.ll_preview);
		
		//tab2提醒
		mBadgeView = new BadgeView(getActivity());
		// The message badge sits on the reminders icon. checkDian and onUserInfoSuccess switch it
		// between VISIBLE and GONE.
		mBadgeView.setTargetView(mIvRemind);
		mBadgeView.setBackgroundResource(R.drawable.unread);
		mBadgeView.setBadgeMargin(2, 0, 2, 0);
		
		//预约气泡
		mOrderUnread=view.findViewById(R.id.iv_unread);
		//我的贷款
		mLoan=view.findViewById(R.id.ll_loan);
		//我的红包
		mPacket=view.findViewById(R.id.ll_my_packet);
		
        // All of these views go through the login check in onClick, and the switch there picks the
        // destination by view id.
        setOnClickListener(mSign, mLayoutLogin, mLayoutMyRemind, mLayoutMyCollect,
                myForum, mLayoutLevel, mLayoutHistory, myActivty, myPoint, mLayoutUser,mPreview,mLoan,mPacket);

		// initData runs only after every view above is assigned, because it changes their
		// visibility and text.
		initData();
	}

	protected void initData() {
		
		// Each call creates new controllers with this fragment as listener. initData also runs
		// again from the receiver and from onActivityResult.
		mController = new PersonUserinfoController(this.getActivity());
		mController.setListener(this);
		
		mSigninController = new PersonSigninController(this.getActivity());
		mSigninController.setListener(this);

		if (DalvodorConfig.isLogin()) {
			PersonRequest request = new PersonRequest();
			// The result comes back asynchronously in onUserInfoSuccess or onUserInfoFail, which
			// fill in the profile views.
			mController.getUserInfo(request, false);
			mLayoutLogin.setVisibility(View.GONE);
			mLayoutUser.setVisibility(View.VISIBLE);
		} else {
			
			// When logged out, the sign button is reset to its enabled "sign today" state and the
			// points and grade text are blanked. Stale values from an earlier session do not
			// remain.
			mLayoutLogin.setVisibility(View.VISIBLE);
			mLayoutUser.setVisibility(View.GONE);
			// 设置签到为可以签到状态
			mSign.setEnabled(true);
			mTvSign.setText(R.string.profile_today_sign);
			mTvPoints.setText("");
			mTvGrade.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mScan) {
			//扫描二维码
			doScan();
		}else if (v == mSetting) {
			//设置;
			SettingsActivity.forward(this, getActivity(), SETTING,REQ_SETTING);
		} else {
			// Any click other than scan or settings needs a login. The REQ_LOGIN result then
			// triggers initData, which refreshes this tab.
			if (!DalvodorConfig.isLogin()) {//未登录
				LoginActivity.forward(this, getActivity(), REQ_LOGIN);
			} else {//已经登录
				switch (v.getId()) {
				case R.id.ll_personloginok:// 用户资料
					PersonConfigActivity.forward(this,getActivity(), REQ_CONFIG);
					break;
				case R.id.ll_sign:// 签到
					PersonRequest personRequest = new PersonRequest();
					// The result arrives in onSignSuccess, which disables the button and shows the
					// new points, or in onSignFail, which shows a toast.
					mSigninController.postsignin(personRequest, false);
					break;
				case R.id.ll_person_myremind:// 我的提醒
					PersonRemindActivity.forward(getActivity(),isJpush);
					break;
				case R.id.my_forum_view:// 我的帖子
					MyForumActivity.forward(getActivity(), 0);
					break;
				case R.id.ll_mycollect:// 我的收藏
					PersonMyCollectActivity.forward(getActivity());
					break;
				case R.id.ll_my_packet:// 我的钱包
					MyWalletActivity.forward(getActivity());
					break;
				case R.id.ll_my_point:// 我的积分
					// Points are passed as the text currently shown, which is empty until
					// onUserInfoSuccess has filled it.
					PersonMyPointActivity.forward(getActivity(), mTvPoints.getText().toString());
					break;
				case R.id.ll_mylevel_layout:// 我的等级
					// person is set only by onUserInfoSuccess, so it is null if the profile has
					// not loaded yet.
					PersonMyLevelActivity.forward(getActivity(), person);
					break;
				case R.id.my_activity:// 我的活动
					MyActivtyActivity.forward(getActivity());
					break;
				case R.id.ll_history:// 浏览历史
					PersonHistoryActivity.forward(getActivity());
					break;
				case R.id.ll_preview:// 我的预约
					PersonOrderHistoryActivity.forward(getActivity());
					break;
				case R.id.ll_loan:// 我的贷款
					PersonMyLoanActivity.forward(getActivity());
					break;
				default:
					break;
				}
			}
		}

	}
	
	
	private void doScan(){
		// 进入自己的扫一扫
		Intent intent = new Intent();
		intent.setClass(getActivity(), MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
	}
	
	//广播拿到tab2的角标
	@Override
	public void onStart() {
		super.onStart();
		// The receiver is registered here and unregistered in onStop, so broadcasts sent while the
		// fragment is stopped are not received. onResume calls checkDian to pick up any change
		// made in that time.
		IntentFilter filter=new IntentFilter();
		filter.addAction(PersonMainFragment.ACTION_JSPUSH);
		filter.addAction(PersonMainFragment.ACTION_LOGIN);
		// This literal must match the one checked in onReceive.
		filter.addAction("action.order");
		filter.addAction(LoginActivity.ACTION_LOGIN_SUCCESS);
		getActivity().registerReceiver(receiver, filter );		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		checkDian();
	}
	
	public void checkDian(){
		
		db = LocalDBUtil.getJudgmentDB(getActivity());		
		// Message-type records are read from the local judgment database, queried with state "1".
		List<JpushMsgType>listMsg=LocalDBUtil.queryMsgTypeState(db, String.valueOf(1));
		// A null result falls back to the msg and msg_order counts on the cached user. The order
		// dot shows only when there are no general messages, and with no cached user both
		// indicators are hidden.
		if(listMsg==null){
			if(DalvodorConfig.getUser()!=null){
				mBadgeView.setVisibility(DalvodorConfig.getUser().msg != 0 ? View.VISIBLE : View.GONE); //有消息
				mOrderUnread.setVisibility(DalvodorConfig.getUser().msg == 0 && DalvodorConfig.getUser().msg_order != 0 ? View.VISIBLE : View.GONE);
				
			}else{
				mBadgeView.setVisibility(View.GONE);
				mOrderUnread.setVisibility(View.GONE);
			}
			
		}else if(listMsg.size()==0){
    		mBadgeView.setVisibility(View.GONE);
    		mOrderUnread.setVisibility(View.GONE);
		}else if(listMsg.size() > 0){
			     	// Records of type dig, comment or call count as messages, and order records
			     	// count as orders. Other types are ignored. For example, the types dig, order
			     	// and order give mycount 1 and ordercount 2, so the badge shows and the order
			     	// dot stays hidden.
			     	int mycount=0,ordercount=0;
			 for(int i=0;i<listMsg.size();i++){//遍历
			 JpushMsgType msg=listMsg.get(i);
			 if("dig".equals(msg.type)||"comment".equals(msg.type)||"call".equals(msg.type))
				 mycount++;
			 else if("order".equals(msg.type))	 
				 ordercount++;
			 }
			 mBadgeView.setVisibility(mycount > 0 ? View.VISIBLE : View.GONE);
			 mOrderUnread.setVisibility(mycount == 0 && ordercount > 0 ? View.VISIBLE : View.GONE);
		}
	}

	private BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Push and order broadcasts only refresh the badges.
			if(ACTION_JSPUSH.equals(intent.getAction())||"action.order".equals(intent.getAction())){				
				checkDian();//检查气泡
			}else if(ACTION_LOGIN.equals(intent.getAction())||LoginActivity.ACTION_LOGIN_SUCCESS.equals(intent.getAction())){
				// Login broadcasts reload the whole profile.
				initData();
				//发完后remove掉，不再接受
				context.removeStickyBroadcast(intent);
			}
		}
	};

	@Override
	public void onUserInfoSuccess(List<PersonResponse> out) {
		// A null or empty list leaves the views unchanged, and only the first record is used.
		if (out != null&&out.size()>0) {
			// It is cached through DalvodorConfig.setUser, and checkDian later reads msg and
			// msg_order from it.
			person = out.get(0);
			
			//user数据 native 存储
			DalvodorConfig.setUser(person);
			
			// An empty photo URL keeps whatever image the view already shows.
			if (!TextUtils.isEmpty(out.get(0).photo)) {
				mIvUserPhoto.setImageURL(out.get(0).photo);
			}
			
			mTvNickName.setText(out.get(0).nickname);
			
			//设置level值
			Utils.showLevelImg(out.get(0).level, mIvUserPhoto);
			
			// is_signin of 0 means not yet signed in today, so the button stays clickable. Any
			// other value disables it.
			if (out.get(0).is_signin == 0) {//未签到
				mTvSign.setText(R.string.profile_today_sign);
				mSign.setEnabled(true);
			} else {//已签到
				mTvSign.setText(R.string.profile_sign_success);
				mSign.setEnabled(false);
			}
			// Grade 3, for example, is shown as "Lv3".
			mTvGrade.setText("Lv"+String.valueOf(out.get(0).grade));
			mTvPoints.setText("" + out.get(0).points);
			mTvsignTitle.setText("签名: "+String.valueOf(out.get(0).sign));
			
			// Only the message badge is updated here. The order dot is left for checkDian.
			if (out.get(0).msg == 0) //无消息
			mBadgeView.setVisibility(View.GONE);
		    else
		    mBadgeView.setVisibility(View.VISIBLE);	
			
			//修改数据库数据
			db = LocalDBUtil.getJudgmentDB(getActivity());
			// The profile is written to the local database so that later checkDian calls read the
			// updated message state.
			LocalDBUtil.updateMsgState(db, out.get(0));
		}
	}

	@Override
	public void onUserInfoFail(String message) {

	}

	@Override
	public void onSignSuccess(PersonSignResponse out) {
		// Disabling the button stops a second sign-in from the same view until initData or
		// onUserInfoSuccess enables it again.
		mSign.setEnabled(false);
		mTvSign.setText(R.string.profile_sign_success);
		mTvPoints.setText("" + out.points);
	}

	@Override
	public void onSignFail(NetworkError error) {
		AbToastUtil.showToast(getActivity(), error.getUserToast(getActivity()));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, and any other request code, leave the screen as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQ_LOGIN://登录
			case REQ_CONFIG://修改资料
			case REQ_SETTING://设置
				//刷新数据
				initData();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// This pairs with registerReceiver in onStart. Both must stay in matching lifecycle
		// callbacks, or the receiver is registered twice or unregistered while not registered.
		getActivity().unregisterReceiver(receiver);
	}
	
	@Override
	public void onDestroy() {
		if (mController != null)
			mController.onDestroy();
		super.onDestroy();
	}
}
