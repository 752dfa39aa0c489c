/*
 * Screen for writing a comment on an activity, with optional photos, built on PostActivity.
 * forward packs the activity id into a bundle, initIntent reads it back, and onSaveInstanceState
 * stores it under the same key. Photos are picked through SelectPhotoActivity and uploaded one at
 * a time by the comment controller. doPost then sends the text and image ids, and success returns
 * RESULT_OK and closes the screen.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.network.toolbox.VolleyError;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.ActivityCommentController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ActivityCommentRequest;
import com.soldatra.dalvodor.ui.PostActivity;
import com.soldatra.dalvodor.ui.SelectPhotoActivity;
import com.soldatra.dalvodor.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动发表评论界面
 */
public class ActivityCommentActivity extends PostActivity implements
		ActivityCommentController.PostCommentListener {

	/**
	 * Starts the screen for a result under requestcode; with a null or empty activityid nothing is
	 * started, so the caller never gets a result.
	 */
	public static void forward(Activity context, String activityid,
			int requestcode) {
		Intent ints = new Intent(context, ActivityCommentActivity.class);
		if (!TextUtils.isEmpty(activityid)) {
			Bundle b = new Bundle();
			b.putString(EXTRA_ACTIVITY_ID, activityid);
			ints.putExtra("bundle", b);
			context.startActivityForResult(ints, requestcode);
		}
	}

	/**
	 * Cap on photos per comment; the camera button asks only for the slots still free.
	 */
	protected int mMaxPhotos = 9;
	private ActivityCommentController mControllerComment;
	private static String EXTRA_ACTIVITY_ID = "activity_id";

	private String mActivityId;

	private TextView mSubmitTv;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_forum_comment;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.house_discuss_post_title);
		mSubmitTv = (TextView) mAbTitleBar
				.addRightView(R.layout.layout_title_post_submit);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mCameraBtn = findViewById(R.id.iv_camera);
		mEditText = (EditText) findViewById(R.id.et_text);
		setOnClickListener(mSubmitTv, mCameraBtn);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		// The id is kept as a string; doPost parses it as an int, so a non-numeric id fails there
		// with NumberFormatException.
		mActivityId = bundle.getString(EXTRA_ACTIVITY_ID);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (!TextUtils.isEmpty(mActivityId)) {
			outState.putString(EXTRA_ACTIVITY_ID, mActivityId);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initData() {
		super.initData();
		mControllerComment = new ActivityCommentController(this);
		mControllerComment.setListener(this);
	}

	@Override
	protected void pickPicture(int max) {
		// A count of zero or less means every slot is taken, so the picker does not open.
		if (max > 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("extra.max.photo", max);
			SelectPhotoActivity.forward(null, ActivityCommentActivity.this,
					REQ_CAMERA, bundle);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mSubmitTv) {
			Utils.hideSoftInput(v);
			doSubmit();
		} else if (v == mCameraBtn) {
			// Example: with 3 photos attached the picker is asked for 9 - 3 = 6 more; with 9
			// attached it gets 0 and stays closed.
			pickPicture(mMaxPhotos - getFiles().size());
		}

	}

	@Override
	protected void uploadPic(File file) {
		mControllerComment.upload(file);
	}

	@Override
	protected void doPost() {
		// While any picture is still uploading, this call posts nothing.
		if (isAllPicUploaded()) {
			List<String> imgIds = new ArrayList<String>(getFiles().size());
			for (FileItem item : getFiles()) {
				imgIds.add(item.id);
			}

			ActivityCommentRequest req = new ActivityCommentRequest();
			req.aid = Integer.parseInt(mActivityId);
			req.floor = 1;
			req.comment = mEditText.getText().toString();
			req.img_ids = imgIds;
			req.to_user_id = 0;// 直接评论此活动
			// pid 0 ties the comment to no parent, unlike item-view replies, which pass the parent
			// comment id.
			req.pid = 0;
			mControllerComment.post(req);
		}
	}

	@Override
	public void onPostCommentSuccess(BaseResponse out) {
		AbToastUtil.showToast(this, R.string.global_comment_success);
		// RESULT_OK tells the screen that called forward that a comment was added.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onPostCommentFailure(VolleyError error) {
		AbToastUtil.showToast(this, R.string.global_comment_fail);
	}

	@Override
	public void onPostSuccess(BaseResponse out) {
		super.onPostSuccess(out);
	}

	@Override
	public void onPostFailure(VolleyError error) {
		super.onPostFailure(error);
	}

}
