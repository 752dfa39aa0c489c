/*
 * Side-menu fragment that fills a user header (avatar, nickname, level badge, city, message icon)
 * from DalvodorConfig and turns taps into activity launches or fragment switches on the hosting
 * MainActivity. onResume calls refreshUserInfo, so the header shows the current login state each
 * time the menu resumes. Taps that need a login start LoginActivity with a request code.
 * onActivityResult then carries on to the intended screen once login returns RESULT_OK with data.
 * Logout asks for confirmation first. It then clears the stored user preferences, DalvodorConfig
 * and the IM session, and resets the header views directly.
 */
package com.soldatra.dalvodor.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.jpush.model.JpushMsgType;
import com.soldatra.dalvodor.locate.ui.LocationActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.person.PersonActivity;
import com.soldatra.dalvodor.ui.person.PersonRemindActivity;
import com.soldatra.dalvodor.util.LocalDBUtil;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;
import com.brivazo.tt.imservice.manager.IMLoginManager;

import java.util.List;

/**
 * 左边栏
 * 
 */
public class MainSlidingMenuFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request codes record which tap sent the user to LoginActivity, so onActivityResult can
	 * resume that action after login.
	 */
	private static final int REQ_LOGIN_NOTE = 1;
	private static final int REQ_LOGIN_PROFILE = 2;
	private static final int REQ_LOGIN_MSG = 3;
	private View mProfile, mNote;
	private SimpleDraweeView mUserIv;
	private TextView mUserTv, mLocTv;
	private View mSettings, mHouse, mGuess, mForum, mScan;
	private ImageView mMsgIv;
	private View mExit;
	private ImageView mVipIv;
	public static String SETTING = "setting";
	/**
	 * Reassigned from LocalDBUtil on every logged-in refresh before the message-state query.
	 */
	private DbUtils db = null;

	@Override
	protected int getContentLayout() {
		return R.layout.layout_sliding_left;
	}

	@Override
	public void initContentView(View view) {
		mUserIv = (SimpleDraweeView) view.findViewById(R.id.iv_head);
		mUserTv = (TextView) view.findViewById(R.id.tv_name);
		mLocTv = (TextView) view.findViewById(R.id.tv_loc);
		mMsgIv = (ImageView) view.findViewById(R.id.iv_msg);
		mVipIv = (ImageView) view.findViewById(R.id.iv_vip);
		mScan = view.findViewById(R.id.iv_scan);
		mHouse = view.findViewById(R.id.tv_house);
		mForum = view.findViewById(R.id.tv_forum);
		mNote = view.findViewById(R.id.tv_buy_note);
		mGuess = view.findViewById(R.id.tv_guess);
		mProfile = view.findViewById(R.id.tv_profile);
		mSettings = view.findViewById(R.id.tv_settings);
		mExit = view.findViewById(R.id.tv_exit);
		// onClick below tells these views apart by comparing the clicked view by reference against
		// these fields.
		setOnClickListener(mScan, mLocTv, mUserIv, mMsgIv, mHouse, mForum, mNote, mGuess, mProfile, mSettings, mExit);
		// Adds the status bar height to the existing top padding so the header is not drawn under
		// the status bar; h is 0 outside MainActivity, which leaves the padding unchanged.
		int h = getStatusBarHeight();
		if (h > 0) {
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
		}
	}

	/**
	 * Returns 0 when the fragment is detached or the host is not a MainActivity, because only
	 * MainActivity supplies the height.
	 */
	private int getStatusBarHeight() {
		return (getActivity() == null || !(getActivity() instanceof MainActivity)) ? 0 : ((MainActivity) getActivity())
				.getStatusBarHeight();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	/**
	 * Fills the header from DalvodorConfig. Any exception is printed and swallowed, so the views
	 * keep what they showed before.
	 */
	public void refreshUserInfo() {
		try {
			// The city is only overwritten when non-blank, so a blank value leaves the previously
			// shown city in place.
			if (!StringUtil.isBlank(DalvodorConfig.getCurrentCity())) {
				mLocTv.setText(DalvodorConfig.getCurrentCity());
			}
			if (DalvodorConfig.isLogin()) {
				mUserIv.setImageURL(DalvodorConfig.getUserIcon());
				mExit.setVisibility(View.VISIBLE);
				mUserTv.setText(DalvodorConfig.getNickName());
				Utils.showLevelImg(DalvodorConfig.getLevel(), mVipIv);
				/**
				 * 消息图标设置
				 */
				db = LocalDBUtil.getJudgmentDB(getActivity());
				// Local message rows in state "1" drive the icon: an empty list gives the plain
				// icon and one or more rows give the "new" icon. A null result falls back to the
				// user's msg counter, where 0 means plain and any other value means new. With no
				// user the icon is left as it was.
				List<JpushMsgType> listMsg = LocalDBUtil.queryMsgTypeState(db, "1");
				if (listMsg == null) {
					if (DalvodorConfig.getUser() != null) {
						if (DalvodorConfig.getUser().msg == 0) {
							mMsgIv.setImageResource(R.drawable.sliding_msg);
						} else {
							mMsgIv.setImageResource(R.drawable.sliding_msg_new);
						}
					}
				} else if (listMsg.size() == 0) {
					mMsgIv.setImageResource(R.drawable.sliding_msg);
				} else if (listMsg.size() > 0) {
					mMsgIv.setImageResource(R.drawable.sliding_msg_new);
				}
			} else {
				mUserIv.setImageResId(R.drawable.user_head_default);
				mExit.setVisibility(View.GONE);
				mUserTv.setText(R.string.sliding_not_login);
				mMsgIv.setImageResource(R.drawable.sliding_msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Each branch matches one header or menu view; a tap on any view not matched here does
		// nothing.
		if (v == mScan) {
			doScan();
		} else if (v == mMsgIv) {
			if (!DalvodorConfig.isLogin()) {
				// After a successful login, onActivityResult opens the reminders screen for
				// REQ_LOGIN_MSG.
				LoginActivity.forward(this, getActivity(), REQ_LOGIN_MSG);
			} else {
				PersonRemindActivity.forward(getActivity(), "0");
			}
		} else if (v == mUserIv) {
			// The avatar only reacts while logged out; when logged in a tap has no effect.
			if (!DalvodorConfig.isLogin()) {
				LoginActivity.forward(this, getActivity(), REQ_LOGIN_PROFILE);
			}
		} else if (v == mLocTv) {
			LocationActivity.forward(getActivity(), null, 0);
		} else if (v == mHouse) {
			// The house list and guess screens are chosen by literal keys, while forum and note
			// use MainActivity constants.
			switchFragment("fragment.house.list");
		} else if (v == mForum) {
			switchFragment(MainActivity.FRAGMENT_FORUM);
		} else if (v == mNote) {
			if (!DalvodorConfig.isLogin()) {
				LoginActivity.forward(this, getActivity(), REQ_LOGIN_NOTE);
			} else {
				switchFragment(MainActivity.FRAGMENT_NOTE);
			}
		} else if (v == mGuess) {
			switchFragment("fragment.guess");
		} else if (v == mSettings) {
		} else if (v == mProfile) {
			PersonActivity.forward(getActivity(), "0");
		} else if (v == mExit) {
			logout();
		}
	}

	/**
	 * Only acts when hosted by MainActivity: it brings the content view back first and then swaps
	 * the fragment. Under any other host nothing happens.
	 */
	private void switchFragment(String frag) {
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).showContent();
			((MainActivity) getActivity()).switchFragment(frag);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with non-null data is handled here. For example, REQ_LOGIN_NOTE opens the
		// note fragment, and REQ_LOGIN_PROFILE simply returns, leaving the header to the refresh
		// in onResume. Every other result goes on to the superclass.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQ_LOGIN_NOTE && data != null) {
				switchFragment(MainActivity.FRAGMENT_NOTE);
				return;
			} else if (requestCode == REQ_LOGIN_PROFILE && data != null) {
				return;
			} else if (requestCode == REQ_LOGIN_MSG && data != null) {
				PersonRemindActivity.forward(getActivity(), "0");
				return;
			} else if (requestCode == REQ_LOGIN_MSG && data != null) {
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 退出
	 */
	public void logout() {
		// The confirmation dialog does all the logout work in onPositiveClick; choosing the
		// negative button leaves the user logged in.
		AbDialogUtil.showAlertDialog(getActivity(), android.R.drawable.ic_dialog_alert,
				getActivity().getString(R.string.note_book_delete_dia_title),
				getActivity().getString(R.string.logout_dia_msg), new AbAlertDialogFragment.AbDialogOnClickListener() {

					@Override
					public void onPositiveClick() {
						// The whole userinfo preference file is cleared before
						// DalvodorConfig.logout. The IM kick-out flag is reset before the IM
						// logout.
						SharedPreferences preferences = getActivity().getSharedPreferences("userinfo", getActivity().MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();// 获取编辑器
						editor.clear();
						editor.commit();
						DalvodorConfig.logout(getActivity(), true);
						IMLoginManager.instance().setKickout(false);
						IMLoginManager.instance().logOut();
						if (StringUtil.isBlank(DalvodorConfig.token)) {
							mExit.setVisibility(View.GONE);
						}
						// The header is reset here directly, so the logged-out state shows at once
						// without waiting for the next refreshUserInfo.
						mExit.setVisibility(View.GONE);
						mVipIv.setVisibility(View.GONE);
						mUserTv.setText(R.string.sliding_not_login);
						mUserIv.setImageResId(R.drawable.user_head_default);
						mMsgIv.setImageResource(R.drawable.sliding_msg);
						Toast.makeText(getActivity(), "已退出", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onNegativeClick() {

					}
				});
	}

	/**
	 * Opens the scan screen with FLAG_ACTIVITY_CLEAR_TOP, so if an instance is already in the
	 * task, the activities above it are closed instead of a second copy being stacked.
	 */
	private void doScan() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

}
