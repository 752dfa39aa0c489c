/*
 * Shows another user's profile card: forward starts it with a non-zero uid packed in a bundle,
 * initIntent reads that uid back, and initData asks PersonUserCardController for the card. The
 * controller answers through the UserCardListener callbacks. onUserCardSuccess fills the header,
 * sign, sex, age, intro, level and topic and notebook counts, while onUserCardFail only shows a
 * toast. The uid and the photo URL kept from the response are shared with onClick, which opens the
 * topic list, the notebook list or the full-size avatar. The controller is created in initData and
 * released in onDestroy only if it exists.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDrawViewWithLevelIcon;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonUserCardController;
import com.soldatra.dalvodor.model.person.PersonUserCardRequest;
import com.soldatra.dalvodor.model.person.PersonUserCardResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.SingleImageActivity;
import com.soldatra.dalvodor.util.Utils;

/**
 *         explain ：我的页面名片
 */
public class PersonUserCardActivity extends BaseActivity implements
        PersonUserCardController.UserCardListener {

    /**
     * Key for the uid in both the launch bundle and the saved instance state.
     */
    public final static String EXTRA_UID = "uid";
    private PersonUserCardController mController;

    private SimpleDrawViewWithLevelIcon mIvUserImg;
    private TextView mTvUserName; // 用户昵称
    private TextView mTvSign; // 用户签名
    private TextView mTvSex; // 性别
    private TextView mTvAge; // 年龄
    private TextView mTvIntro; // 个人资料
    private LinearLayout mLayoutMyForum; // 我的论坛TA的话题
    private LinearLayout mLayoutBook; // TA的笔记
    private TextView mTvMyForum; // 话题数
    private TextView mTvMyBook; // 笔记
    private TextView mTvUserLevel; // 等级
    /**
     * Stays 0 until initIntent assigns it; forward refuses to start this screen with 0.
     */
    private int uid = 0;
    /**
     * Set from the latest successful response; a null or empty value makes the avatar click do
     * nothing.
     */
    private String userInfoImgUrl;

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.perfile_usercard);
        setTitleBarOverlay(true);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_person_usercard;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mIvUserImg = (SimpleDrawViewWithLevelIcon) findViewById(R.id.sdw_userinfoimg);
        mTvUserName = (TextView) findViewById(R.id.tv_userinfousername);
        mTvSign = (TextView) findViewById(R.id.tv_usersign);
        mTvSex = (TextView) findViewById(R.id.tv_userinfosex);
        mTvAge = (TextView) findViewById(R.id.tv_userinfoage);
        mTvIntro = (TextView) findViewById(R.id.tv_userinfoexplain);
        mLayoutMyForum = (LinearLayout) findViewById(R.id.ll_maifou);
        mLayoutBook = (LinearLayout) findViewById(R.id.ll_housebiji);
        mTvMyForum = (TextView) findViewById(R.id.tv_userinfomaifounum);
        mTvMyBook = (TextView) findViewById(R.id.tv_userinfoNoteBook);
        mTvUserLevel = (TextView) findViewById(R.id.tv_userinfolv);
        // All three views route to onClick, which tells them apart by id or by reference.
        setOnClickListener(mLayoutMyForum, mLayoutBook, mIvUserImg);
    }

    @Override
    protected void initData() {
        super.initData();
        mController = new PersonUserCardController(this);
        // The listener is set before getUserCard is called, so the result callbacks reach this
        // activity.
        mController.setListener(this);
        PersonUserCardRequest usercard = new PersonUserCardRequest();
        // Only the uid is filled on the request.
        usercard.uid = uid;
        mController.getUserCard(usercard, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_maifou) {
            // Both lists get the uid as a string and the trimmed name currently on screen, which
            // is whatever the layout shows until a card has loaded.
            PersonTATopicActivity.forward(
                    this,
                    String.valueOf(uid),
                    this.mTvUserName.getText().toString().trim()
            );
        }
        if (v.getId() == R.id.ll_housebiji) {
            PersonTABookActivity
                    .forward(
                            this,
                            String.valueOf(uid),
                            this.mTvUserName.getText().toString().trim()
                    );
        }
        // The avatar is matched by reference rather than by id, and the full-size view opens only
        // once a photo URL has been stored.
        if (v == mIvUserImg) {
            if (!TextUtils.isEmpty(userInfoImgUrl)) {
                SingleImageActivity.forward(v.getContext(), userInfoImgUrl);
            }
        }
    }

    public static void forward(Context context, int uid) {
        // 0 is the unset uid, so the call is dropped without starting anything.
        if (uid == 0) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_UID, uid);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        intent.setClass(context, PersonUserCardActivity.class);
        // NEW_TASK lets this be started from a Context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // getInt returns 0 when the key is missing, which leaves the screen requesting uid 0.
        uid = bundle.getInt(EXTRA_UID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the uid under the same key initIntent reads.
        outState.putInt(EXTRA_UID, uid);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initData has assigned the
        // controller.
        if (mController != null)
            mController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onUserCardSuccess(PersonUserCardResponse out) {
        if (out != null) {
            // The URL is stored whatever its value; onClick checks it before use.
            mIvUserImg.setImageURL(out.photo);
            userInfoImgUrl = out.photo;
            // Name falls back to the phone, then to empty; every branch sets the text, so no
            // earlier name is left behind.
            if (out.username != null) {
                mTvUserName.setText(out.username);
            }
            else if (out.phone != null) {
                mTvUserName.setText(out.phone);
            }
            else {
                mTvUserName.setText("");
            }
            Utils.showLevelImg(out.level, mIvUserImg);
            if (out.sign == null) {
                mTvSign.setText("");
            }
            else {
                mTvSign.setText(out.sign);
            }
            // Only "M" and "F" change the label, to 男 and 女; a null or any other value leaves the
            // text the view already had.
            if (out.sex != null) {
                switch (out.sex) {
                    case "M":
                        mTvSex.setText("男");
                        break;
                    case "F":
                        mTvSex.setText("女");
                        break;
                    default:
                        break;
                }
            }
            // age and grade are printed as numbers, e.g. grade 3 shows Lv3.
            mTvAge.setText(String.valueOf(out.age));
            if (out.intro == null) {
                mTvIntro.setText("");
            }
            else {
                mTvIntro.setText(out.intro);
            }
            mTvUserLevel.setText("Lv" + String.valueOf(out.grade));
            // A count of 0 blanks the field instead of showing 0话题, while 5 gives 5话题; the
            // notebook count below follows the same rule with 笔记.
            if (out.forum_count == 0) {
                mTvMyForum.setText("");
            }
            else {
                mTvMyForum.setText(String.valueOf(out.forum_count) + "话题");
            }
            if (out.notebook_count == 0) {
                mTvMyBook.setText("");
            }
            else {
                mTvMyBook.setText(String.valueOf(out.notebook_count) + "笔记");
            }
        }
    }

    @Override
    public void onUserCardFail(NetworkError error) {
        // Shows the user-facing message NetworkError builds for this context; the fields keep
        // their current contents.
        AbToastUtil.showToast(PersonUserCardActivity.this,
                error.getUserToast(this));
    }
}
