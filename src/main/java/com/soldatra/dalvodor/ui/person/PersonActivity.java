package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.soldatra.dalvodor.ui.BaseOverlayActivity;
import com.soldatra.dalvodor.ui.MainActivity;
import com.soldatra.dalvodor.ui.person.myforum.MyForumActivity;
import com.soldatra.dalvodor.ui.view.BadgeView;
import com.soldatra.dalvodor.util.LocalDBUtil;
import com.soldatra.dalvodor.util.Utils;

import java.util.List;

/**
 * 个人中心
 *
 */
public class PersonActivity extends BaseOverlayActivity implements PersonUserinfoController.PersonUserInfoListener, PersonSigninController.PersonSigninListener {

    /**
     * mLayoutLogin is shown only when logged out and mLayoutUser only when logged in; initData
     * switches between the two.
     */
    private LinearLayout mLayoutLogin, mLayoutUser, mLayoutMyRemind, mLayoutMyCollect, mLayoutLevel, mLayoutHistory;
    private TextView mTvPoints;
    private ImageView mIvRemind;
    private TextView mTvsignTitle;
    private TextView mTvGrade;
    private SimpleDrawViewWithLevelIcon mIvUserPhoto;
    private TextView mTvNickName;
    private TextView mTvSign;
    private BadgeView mBadgeView;
    private View myForum, myPoint, mSign, myActivty;
    private PersonResponse person;
    /**
     * Starts as "0" and is replaced by the EXTRA_ISJPUSH string that initIntent reads. The value
     * "1" makes the logo open MainActivity instead of just finishing.
     */
    private String Jpush = "0";
    public static final String EXTRA_ISJPUSH = "isjpush";
    private PersonSigninController mSigninController;
    private PersonUserinfoController mController;
    private Button mBtnPersonLogin;
    private Drawable mTitleBarBg;
    private ScrollView mScrollView;
    /**
     * Passed to LoginActivity; onActivityResult matches on it to reload the page after login.
     */
    private static final int REQ_LOGIN = 0x1;
    private DbUtils db = null;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_person;
    }

    @Override
    protected View getHeaderLayout() {
        return findViewById(R.id.layout_header);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.profile_title);
        mAbTitleBar.setBackgroundResource(R.color.bg_green_title);
        setTitleBarOverlay(true);
        mTitleBarBg = mAbTitleBar.getBackground();
        // Fully transparent at first so the overlaid title bar shows the content beneath it;
        // changeTitle raises the alpha as the page scrolls.
        mTitleBarBg.setAlpha(0);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        //滚动
        mScrollView = (ScrollView) findViewById(R.id.sv_person);
        //未登录
        mLayoutLogin = (LinearLayout) findViewById(R.id.ll_personlogin);

        mLayoutUser = (LinearLayout) findViewById(R.id.ll_personloginok);
        //积分
        mTvPoints = (TextView) findViewById(R.id.tv_points);
        //签到
        mSign = findViewById(R.id.ll_sign);
        //签到状态
        mTvSign = (TextView) findViewById(R.id.tv_sing);
        //头像
        mIvUserPhoto = (SimpleDrawViewWithLevelIcon) findViewById(R.id.sdw_personuserimg);
        mTvNickName = (TextView) findViewById(R.id.tv_personnickname);
        mLayoutMyRemind = (LinearLayout) findViewById(R.id.ll_person_myremind);

        mLayoutMyCollect = (LinearLayout) findViewById(R.id.ll_mycollect);
        //签名
        mTvsignTitle = (TextView) findViewById(R.id.tv_personsign);

        mTvGrade = (TextView) findViewById(R.id.tv_grade);

        myPoint = (LinearLayout) findViewById(R.id.ll_my_point);
        mLayoutLevel = (LinearLayout) findViewById(R.id.ll_mylevel_layout);
        //最近
        mLayoutHistory = (LinearLayout) findViewById(R.id.ll_history);
        //我的话题
        myForum = findViewById(R.id.my_forum_view);

        mIvRemind = (ImageView) findViewById(R.id.iv_tixingimg);
        //我的活动
        myActivty = findViewById(R.id.my_activity);

        mBadgeView = new BadgeView(this);
        mBadgeView.setTargetView(mIvRemind);
        mBadgeView.setBackgroundResource(R.drawable.unread);
        mBadgeView.setBadgeMargin(2, 0, 2, 0);

        // Every listed view routes through onClick, which decides whether login is required.
        setOnClickListener(mSign, mLayoutLogin, mLayoutMyRemind, mLayoutMyCollect, myForum, mLayoutLevel, mLayoutHistory, myActivty, myPoint, mLayoutUser);
        TextView t = new TextView(getApplicationContext());
        t.setMinimumHeight(AbViewUtil.dp2px(getApplicationContext(), R.dimen.title_bar_height));
        t.setMinWidth(mAbTitleBar.getMeasuredWidth());
    }

    @Override
    protected void initData() {
        super.initData();

        // Both controllers exist only when logged in, so mController and mSigninController stay
        // null for logged-out users. onClick touches mSigninController only in its logged-in
        // branch.
        if (DalvodorConfig.isLogin()) {
            mController = new PersonUserinfoController(this);
            mController.setListener(this);
            PersonRequest request = new PersonRequest();
            mController.getUserInfo(request, false);

            mSigninController = new PersonSigninController(this);
            mSigninController.setListener(this);

            mLayoutLogin.setVisibility(View.GONE);
            mLayoutUser.setVisibility(View.VISIBLE);
        } else {
            mLayoutLogin.setVisibility(View.VISIBLE);
            mLayoutUser.setVisibility(View.GONE);
            // When logged out the sign view stays enabled so a tap reaches onClick, which sends
            // the user to login.
            mSign.setEnabled(true);
            mTvPoints.setText("");
        }
    }


    /**
     * 渐变
     */
    public void changeTitle(int t) {
        // Maps scroll offset t in 0..h onto alpha 0..255, and caps it at 255 once past the bar
        // height. For example, h = 120 and t = 60 gives 60 * 255 / 120 = 127.
        int h = mAbTitleBar.getMeasuredHeight();
        if (t <= h) {
            // Multiplying before dividing keeps integer precision; t / h first would give 0 for
            // every t below h.
            mTitleBarBg.setAlpha(t * 255 / h);
        } else {
            mTitleBarBg.setAlpha(255);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mAbTitleBar.getLogoView()) {
            if (Jpush.equals("1")) {
                MainActivity.forward(this);
            } else {
                finish();
            }
        }else if(v.getId() == R.id.ll_history) {
            PersonHistoryActivity.forward(this);
        } else if (!DalvodorConfig.isLogin()) {
            // A result for REQ_LOGIN makes onActivityResult call initData again.
            LoginActivity.forward(null, this, REQ_LOGIN);
        } else {
            switch (v.getId()) {
                case R.id.ll_sign:
                    PersonRequest personRequest = new PersonRequest();
                    mSigninController.postsignin(personRequest, false);
                    break;
                case R.id.ll_person_myremind:
                    PersonRemindActivity.forward(this, Jpush);
                    break;
                case R.id.my_forum_view:
                    MyForumActivity.forward(this, 0);
                    break;
                case R.id.ll_mycollect:
                    PersonMyCollectActivity.forward(this);
                    break;
                case R.id.ll_my_point:
                    // Passes the nickname currently displayed, which is empty until
                    // onUserInfoSuccess has run.
                    PersonMyPointActivity.forward(this, mTvNickName.getText().toString());
                    break;
                case R.id.ll_mylevel_layout:
                    // person is null until user info has loaded.
                    PersonMyLevelActivity.forward(this, person);
                    break;
                case R.id.my_activity:
                    MyActivtyActivity.forward(this);
                    break;
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page reloads only when login returned an Intent; a null data leaves the logged-out
        // layout in place.
        if (requestCode == REQ_LOGIN && data!=null) {
            initData();
        }
    }

    public static void forward(Context context, String jpush) {
        Intent intent = new android.content.Intent();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ISJPUSH, jpush);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        intent.setClass(context, PersonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the same key that initIntent reads back.
        outState.putString(EXTRA_ISJPUSH, Jpush);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        Jpush = bundle.getString(EXTRA_ISJPUSH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the badge reflects messages read on other screens.
        checkDian();
    }

    @Override
    protected void onDestroy() {
        if (mController != null) {
            mController.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 查看提醒数
     */
    public void checkDian() {
        // Local message state takes priority. The cached user's msg count is used only when the
        // query returns null.
        db = LocalDBUtil.getJudgmentDB(this);
        List<JpushMsgType> listMsg = LocalDBUtil.queryMsgTypeState(db, "1");
        if (listMsg == null) {
            if (DalvodorConfig.getUser() != null) {
                if (DalvodorConfig.getUser().msg == 0) {
                    mBadgeView.setVisibility(View.GONE);
                } else {
                    mBadgeView.setVisibility(View.VISIBLE);
                }
            } else {
                mBadgeView.setVisibility(View.GONE);
            }
        } else if (listMsg.size() == 0) {
            mBadgeView.setVisibility(View.GONE);
        } else if (listMsg.size() > 0) {
            mBadgeView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onUserInfoSuccess(List<PersonResponse> out) {
        // Only the first entry is used; a null or empty list leaves the screen unchanged.
        if (out != null && out.size() > 0) {
            person = out.get(0);
            // Stored globally, so checkDian can fall back to this user's msg count.
            DalvodorConfig.setUser(person);
            // An empty photo URL leaves the current image as it is.
            if (!TextUtils.isEmpty(out.get(0).photo)) {
                mIvUserPhoto.setImageURL(out.get(0).photo);
            }
            mTvNickName.setText(out.get(0).nickname);
            Utils.showLevelImg(out.get(0).level,mIvUserPhoto);
            // is_signin of 0 means not yet signed today, so the sign view stays tappable; any
            // other value disables it.
            if (out.get(0).is_signin == 0) {
                mTvSign.setText(R.string.profile_today_sign);
                mSign.setEnabled(true);
            } else {
                mTvSign.setText(R.string.profile_sign_success);
                mSign.setEnabled(false);
            }
            mTvGrade.setText("Lv" + String.valueOf(out.get(0).grade));
            mTvPoints.setText(""+out.get(0).points);
            mTvsignTitle.setText("签名: " + out.get(0).sign);
            if (out.get(0).msg == 0) {
                mBadgeView.setVisibility(View.GONE);
            } else {
                mBadgeView.setVisibility(View.VISIBLE);
            }

            // Persists this response's message state for later checkDian calls.
            db = LocalDBUtil.getJudgmentDB(this);
            LocalDBUtil.updateMsgState(db, out.get(0));

        }
    }

    @Override
    public void onUserInfoFail(String message) {

    }

    @Override
    public void onSignSuccess(PersonSignResponse out) {
        // Disabled after success so the same visit cannot send a second sign-in.
        mSign.setEnabled(false);
        mTvSign.setTextColor(getResources().getColor(R.color.black_666666));
        mTvSign.setText(R.string.profile_sign_success);
        // The sign response carries the updated points total, replacing the figure from user info.
        mTvPoints.setText(""+ out.points);

    }

    @Override
    public void onSignFail(NetworkError error) {
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

}
