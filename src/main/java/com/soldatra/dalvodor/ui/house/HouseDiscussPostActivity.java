/*
 * Compose screen for posting a review of one house, built on the shared post screen that manages
 * attached picture files. It receives the house id through forward and wires the submit, mention
 * and camera buttons. Picture uploads and the final review both go through one post controller. A
 * mention picked on another screen comes back in onActivityResult and is inserted into the text as
 * an HTML-style button snippet shown as an image span. On a successful post it sets RESULT_OK
 * before handing off to the parent.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseDiscussPostController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumAtResponse;
import com.soldatra.dalvodor.model.house.HouseDiscussPostRequest;
import com.soldatra.dalvodor.ui.PostActivity;
import com.soldatra.dalvodor.ui.forum.ForumPostAtActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import cn.soldemex.af.graphics.CenterImageSpan;
import com.soldatra.dalvodor.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 房屋点评发布页面
 */
public class HouseDiscussPostActivity extends PostActivity implements HouseDiscussPostController.PostListener {

    private static final String AT_FORMAT = "<input type=\"button\" readonly=\"readonly\" index=\"%2$s\" class=\"receive\" onclick=\"removeObj(this);\" value=\"%1$s\" />";

    private TextView mSubmit;

    private View mAtBtn;
    private View mCameraBtn;
    private View mTagBtn;

    private String mHouseId;

    private HouseDiscussPostController mPostController;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_discuss_post;
    }

    public static void forward(Fragment f, Context context, String houseId, int requestCode) {
        // Logged-out users are sent to login instead, and no result reaches the caller.
        if (!DalvodorConfig.isLogin()) {
            LoginActivity.forward(context);
        } else {
            Intent intent = new Intent(context, HouseDiscussPostActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_UID, houseId);
            intent.putExtra(EXTRA_BUNDLE, bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A fragment receives the result first, then an Activity context; any other context
            // can only start the screen without a result.
            if (f != null) {
                f.startActivityForResult(intent, requestCode);
            } else if(context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, requestCode);
            }else {
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // The house id travels as a string under Intent.EXTRA_UID.
        mHouseId = bundle.getString(Intent.EXTRA_UID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(Intent.EXTRA_UID, mHouseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.house_discuss_post_title);
        mSubmit = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_post_submit);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        setOnClickListener(mSubmit);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mAtBtn = findViewById(R.id.iv_at);
        mCameraBtn = findViewById(R.id.iv_camera);
        mTagBtn = findViewById(R.id.iv_tag);
        mEditText = (EditText) findViewById(R.id.et_text);
        mImageGv = (GridView) findViewById(R.id.gv_image);
        mImageGv.setOnItemClickListener(this);
        setOnClickListener(mAtBtn, mCameraBtn, mTagBtn);
    }

    @Override
    protected void initData() {
        super.initData();
        mPostController = new HouseDiscussPostController(this);
        mPostController.setListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == mSubmit) {
            doSubmit();
        } else if(v == mAtBtn) {
            // Request code 1 opens the mention picker; onActivityResult matches it to insert the
            // chosen user.
            ForumPostAtActivity.forward(HouseDiscussPostActivity.this, 1);
        } else if(v == mCameraBtn) {
            // Asks only for the remaining slots, so a limit of 9 with 3 files attached requests 6.
            pickPicture(mMaxPhotos - getFiles().size());
        }
        super.onClick(v);
    }

    @Override
    public void doPost() {
        // Submits only once every attached picture is uploaded, since the request carries each
        // file's id.
        if(isAllPicUploaded()) {
            HouseDiscussPostRequest req = new HouseDiscussPostRequest();
            List<String> imgIds = new ArrayList<String>(getFiles().size());
            for(PostActivity.FileItem item : getFiles()) {
                imgIds.add(item.id);
            }
            req.img_ids = imgIds;
            // A missing house id becomes pid 0; a non-numeric one makes Integer.valueOf throw
            // NumberFormatException.
            req.pid =  mHouseId == null ? 0 : Integer.valueOf(mHouseId);
            req.comment = mEditText.getText().toString();
            
            mPostController.postDiscuss(req, false);
        }
    }

    @Override
    protected void uploadPic(File file) {
        // Uploads go through the same controller that later posts the review.
        mPostController.upoloadPic(file);
    }

    @Override
    public void onPostSuccess(BaseResponse out) {
        Intent data = new Intent();
        // RESULT_OK is also put in the data intent as an int extra named "bundle".
        data.putExtra("bundle", Activity.RESULT_OK);
        setResult(RESULT_OK, data);
        super.onPostSuccess(out);
    }

    @Override
    public void onPostFailure(NetworkError error) {
        super.onPostFailure(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                ForumAtResponse at = (ForumAtResponse) data.getSerializableExtra("at");
                String value = "@" + at.username;
                // The markup is what ends up in the text, while the bitmap of "@name" drawn in
                // blue is what the user sees.
                String obj = String.format(AT_FORMAT, value, at.id);
                Bitmap b = Utils.createBitmap(value, mEditText, R.color.blue_66ccff);
                // If no bitmap could be made, nothing is inserted.
                if(b != null) {
                    SpannableString spannableString = new SpannableString(obj);
                    // The span covers the whole snippet, so it shows as one image.
                    spannableString.setSpan(new CenterImageSpan(this, b), 0, obj.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int index = mEditText.getSelectionStart();
                    Editable editable = mEditText.getEditableText();
                    // A cursor outside the text, including at its very end, falls back to
                    // appending; with 10 characters, index 10 appends while index 4 inserts in
                    // place.
                    if (index < 0 || index >= editable.length()) {
                        editable.append(spannableString);
                    } else {
                        editable.insert(index, spannableString);
                    }
                }
            } 
        }
        
        // Every result, including other request codes, still goes to the parent.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
