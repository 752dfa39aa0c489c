/*
 * Builds and submits a forum post for a category id passed in through the launch bundle, on top of
 * the picture handling in PostActivity. @-mentions and tags are chosen in two picker activities
 * and come back through onActivityResult. A mention is inserted into the text as HTML button
 * markup drawn as an image. Tags are kept as time and hot lists and mirrored as tag views. On
 * submit, doPost waits until every picture is uploaded, gathers tag ids, image ids, text, region
 * code and category into a ForumPostRequest, and sends it through the controller. Success ends the
 * activity with RESULT_OK.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.network.toolbox.VolleyError;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.ForumPostController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumAtResponse;
import com.soldatra.dalvodor.model.forum.ForumHotTagResponse;
import com.soldatra.dalvodor.model.forum.ForumPostRequest;
import com.soldatra.dalvodor.model.forum.ForumTimeTagResponse;
import com.soldatra.dalvodor.ui.PostActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import cn.soldemex.af.graphics.CenterImageSpan;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.GreenTagView;
import com.soldatra.dalvodor.util.RegionUtil;
import com.soldatra.dalvodor.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ForumPostActivity extends PostActivity implements ForumPostController.PostListener {

    /**
     * 艾特模板
     */
    public static final String AT_FORMAT = "<input type=\"button\" readonly=\"readonly\" index=\"%2$s\" class=\"receive\" onclick=\"removeObj(this);\" value=\"%1$s\" />";

    /**
     * The same key is used for the launch bundle, the saved state and initIntent, so all three
     * must agree.
     */
    private static final String EXTRA_CAT_ID = "extra_cat_id";

    private View mAtBtn;
    private View mCameraBtn;
    private View mTagBtn;
    private TextView mSubmitTv;
    private TextView mLocTv;

    private FlowLayout mTagLayout;

    private ForumPostController mPostController;

    /**
     * 分类ID
     */
    private String mCatId;
    /**
     * 时间标签
     */
    private List<ForumTimeTagResponse> mTimeTags;
    /**
     * 热门标签
     */
    private List<ForumHotTagResponse> mHotTags;

    /**
     * 跳转到发帖界面，未登录时先跳转登录
     */
    public static void forward(Activity context, String catid, int requestCode) {
        // When logged out, only the login screen opens, and the caller's requestCode never
        // receives a result.
        if (!DalvodorConfig.isLogin()) {
            LoginActivity.forward(context);
        } else {
            Intent intent = new Intent(context, ForumPostActivity.class);
            Bundle b = new Bundle();
            b.putString(EXTRA_CAT_ID, catid);
            // Extras are nested in a bundle stored under "bundle" rather than placed directly on
            // the intent.
            intent.putExtra("bundle", b);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_forum_post;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The category id is saved under the key initIntent reads back.
        outState.putString(EXTRA_CAT_ID, mCatId);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // mCatId stays null if the bundle lacks the key, and is then sent as a null forum_cat_id.
        mCatId = bundle.getString(EXTRA_CAT_ID);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.forum_post_title);
        // 发表
        mSubmitTv = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_post_submit);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        setOnClickListener(mSubmitTv);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mAtBtn = findViewById(R.id.iv_at);
        mCameraBtn = findViewById(R.id.iv_camera);
        mTagBtn = findViewById(R.id.iv_tag);
        mLocTv = (TextView) findViewById(R.id.tv_loc);
        mEditText = (EditText) findViewById(R.id.et_text);
        mTagLayout = (FlowLayout) findViewById(R.id.layout_tag);
        mImageGv = (GridView) findViewById(R.id.gv_image);
        mImageGv.setOnItemClickListener(this);

        mLocTv.setVisibility(View.GONE);

        setOnClickListener(mAtBtn, mCameraBtn, mTagBtn, mLocTv);
    }

    @Override
    protected void initData() {
        super.initData();
        // The controller reports both upload and post outcomes back to this activity through the
        // listener set on the next line.
        mPostController = new ForumPostController(this);
        mPostController.setListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Utils.showGuidePopup is given a y offset of the title bar height plus the status bar
        // height, placing the guide just below the title bar; it is keyed "forum.post.first".
        Utils.showGuidePopup(mAbTitleBar, R.layout.forum_post_guide_layout, "forum.post.first", Gravity.NO_GRAVITY, mAbTitleBar.getHeight() + Utils.getStatusBarHeight(this));
    }

    @Override
    public void onClick(View v) {
        if (v == mSubmitTv) {
            doSubmit();
        } else if (v == mAtBtn) {
            // The picked user returns in onActivityResult under REQ_AT.
            ForumPostAtActivity.forward(this, REQ_AT);
        } else if (v == mCameraBtn) {
            // Only the remaining slots are requested. With a limit of 9 and 3 pictures already
            // chosen, the picker is allowed 6.
            pickPicture(mMaxPhotos - getFiles().size());
        } else if (v == mTagBtn) {
            // Current selections are handed to the tag picker, which returns both lists under
            // REQ_TAG.
            ForumPostTagActivity.forward(this, mTimeTags, mHotTags,REQ_TAG);
        } else if (v == mLocTv) {

        }
        // The base class still receives every click after the branches above.
        super.onClick(v);
    }

    @Override
    protected void uploadPic(File file) {
        mPostController.upload(file);
    }

    @Override
    public void doPost() {
        // 图片是否都上传完毕
        if (isAllPicUploaded()) {
            ForumPostRequest req = new ForumPostRequest();
            if (mHotTags != null) {
                // Hot tags are sent as their aid values. A null list leaves aids unset, while an
                // empty list sends an empty one.
                List<String> aids = new ArrayList<>(mHotTags.size());
                for (ForumHotTagResponse tag : mHotTags) {
                    aids.add(String.valueOf(tag.aid));
                }
                req.aids = aids;
            }
            // Image ids follow the order of getFiles().
            List<String> imgIds = new ArrayList<>(getFiles().size());
            for (FileItem item : getFiles()) {
                imgIds.add(item.id);
            }
            req.img_ids = imgIds;
            // Only the first time tag is sent, as tid, even if the picker returned several.
            if (mTimeTags != null && !mTimeTags.isEmpty()) {
                req.tid = String.valueOf(mTimeTags.get(0).id);
            }
            // The content still carries the raw HTML of any inserted mentions, because the image
            // spans only change how the text is drawn.
            req.content = mEditText.getText().toString();
            req.city = RegionUtil.getInstance(this).getRegionCode();
            req.forum_cat_id = mCatId;
            mPostController.post(req);
        }
    }

    @Override
    public void onPostSuccess(BaseResponse out) {
        AbToastUtil.showToast(this, R.string.forum_post_submit_ok);
        // RESULT_OK lets the screen that opened this one with its request code know a post was
        // made.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPostFailure(VolleyError error) {
        super.onPostFailure(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_AT) {
                ForumAtResponse at = (ForumAtResponse) data.getSerializableExtra(ForumPostAtActivity.EXTRA_AT);
                // 加入文本框
                String user = "@" + at.username;
                // Both values are HTML-encoded, so a username containing quotes or angle brackets
                // cannot break the markup.
                String html = String.format(AT_FORMAT, TextUtils.htmlEncode(user), TextUtils.htmlEncode(String.valueOf(at.id)));
                // When no bitmap can be made, the mention is silently dropped and nothing is
                // inserted.
                Bitmap b = Utils.createBitmap(user, mEditText, R.color.blue_66ccff);
                if (b != null) {
                    SpannableString spannableString = new SpannableString(html);
                    CenterImageSpan span = new CenterImageSpan(this, b);
                    // The image span covers the whole markup, so the user sees one "@name" chip
                    // while the editable holds the full HTML string.
                    spannableString.setSpan(span, 0, html.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int index = mEditText.getSelectionStart();
                    Editable editable = mEditText.getEditableText();
                    // A missing cursor (-1) or a cursor at the end appends; otherwise the chip is
                    // inserted at the cursor.
                    if (index < 0 || index >= editable.length()) {
                        editable.append(spannableString);
                    } else {
                        editable.insert(index, spannableString);
                    }
                }
            } else if (requestCode == REQ_TAG) {
                // Both lists are replaced outright and may become null if the picker returned
                // none.
                mTimeTags = (List<ForumTimeTagResponse>) data.getSerializableExtra(ForumPostTagActivity.EXTRA_TIME_TAGS);
                mHotTags = (List<ForumHotTagResponse>) data.getSerializableExtra(ForumPostTagActivity.EXTRA_HOT_TAGS);
                // The tag row is rebuilt from scratch, time tags first and then hot tags.
                mTagLayout.removeAllViews();
                if (mTimeTags != null) {
                    for (ForumTimeTagResponse tag : mTimeTags) {
                        // Only the very first view in the whole row is marked first, whichever
                        // list it comes from.
                        boolean first = mTagLayout.getChildCount() == 0;
                        GreenTagView v = new GreenTagView(this, first);
                        v.setText(tag.val);
                        mTagLayout.addView(v);
                    }
                }
                if (mHotTags != null) {
                    for (ForumHotTagResponse tag : mHotTags) {
                        boolean first = mTagLayout.getChildCount() == 0;
                        GreenTagView v = new GreenTagView(this, first);
                        v.setText(tag.content);
                        mTagLayout.addView(v);
                    }
                }
            }
        }
        // Every result, including picture picks, is also passed to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
