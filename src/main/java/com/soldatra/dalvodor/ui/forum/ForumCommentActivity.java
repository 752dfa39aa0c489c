/*
 * Composes a comment on one forum topic with text and up to mMaxPhotos photos, on top of
 * PostActivity's upload-then-post flow. Photos come from SelectPhotoActivity, and uploadPic sends
 * each one through ForumCommentController. doPost sends the comment only when isAllPicUploaded
 * returns true. On success the screen closes with RESULT_OK for the caller that started it through
 * forward.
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
import com.soldatra.dalvodor.controller.ForumCommentController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumCommentRequest;
import com.soldatra.dalvodor.ui.PostActivity;
import com.soldatra.dalvodor.ui.SelectPhotoActivity;
import com.soldatra.dalvodor.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ForumCommentActivity extends PostActivity implements ForumCommentController.PostCommentListener {
	private TextView mSubmitTv;
	private ForumCommentController mController;

	private static final String RXTRA_FORUM_ID = "forumid";
	private String mForumId;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_forum_comment;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		this.mAbTitleBar.setTitleText(R.string.house_discuss_post_title);
		mSubmitTv = (TextView) this.mAbTitleBar.addRightView(R.layout.layout_title_post_submit);
		this.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

	}

	@Override
	protected void initContentView() {
		super.initContentView();
		this.mCameraBtn = this.findViewById(R.id.iv_camera);
		this.mEditText = (EditText) this.findViewById(R.id.et_text);
		this.setOnClickListener(mSubmitTv, this.mCameraBtn);

	}

	@Override
	protected void initData() {
		super.initData();
		mController = new ForumCommentController(this);
		mController.setListener(this);
	}

	protected int mMaxPhotos = 9;

	@Override
	protected void pickPicture(int max) {
		// With no free slots the picker is not opened at all.
		if (max > 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("extra.max.photo", max);
			SelectPhotoActivity.forward(null, this, REQ_CAMERA, bundle);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mSubmitTv) {
			Utils.hideSoftInput(v);
			doSubmit();
		} else if (v == this.mCameraBtn) {
			// Asks only for the free slots: with 4 photos attached the picker may return at most
			// 5.
			pickPicture(mMaxPhotos - this.getFiles().size());
		}
	}

	@Override
	protected void uploadPic(File file) {
		mController.upload(file);
	}

	@Override
	protected void doPost() {
		// When isAllPicUploaded returns false this call sends nothing.
		if (isAllPicUploaded()) {

			List<String> imgIds = new ArrayList<String>(this.getFiles().size());
			for (PostActivity.FileItem item : this.getFiles()) {
				imgIds.add(item.id);
			}

			ForumCommentRequest req = new ForumCommentRequest();
			// mForumId must hold a decimal integer; Integer.valueOf throws NumberFormatException
			// otherwise, null included.
			req.forum_id = Integer.valueOf(mForumId);
			// Receiver, parent id and floor are fixed at 0, 0 and 1 for every comment sent from
			// here.
			req.to_user_id = 0;
			req.pid = 0;
			req.floor = 1;
			req.img_ids = imgIds;
			req.comment = mEditText.getText().toString();
			mController.post(req);
		}

	}

	@Override
	public void onPostCommentSuccess(BaseResponse out) {
		AbToastUtil.showToast(this, R.string.global_comment_success);
		// RESULT_OK lets the starting screen react in its own onActivityResult.
		this.setResult(RESULT_OK);
		this.finish();
	}

	@Override
	public void onPostCommentFailure(VolleyError error) {
		// The screen stays open after a failure, keeping the text and photos.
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

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mForumId = bundle.getString(RXTRA_FORUM_ID);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// An empty id is not saved, so a restore then finds no id under this key.
		if (!TextUtils.isEmpty(mForumId))
			outState.putString(RXTRA_FORUM_ID, mForumId);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Starts the screen for a result under the caller's request code, with the topic id in the
	 * nested "bundle" extra.
	 */
	public static void forward(Activity context, String forumid, int requestcode) {
		final Intent ints = new Intent(context, ForumCommentActivity.class);

		Bundle b = new Bundle();
		b.putString(RXTRA_FORUM_ID, forumid);
		ints.putExtra("bundle", b);
		context.startActivityForResult(ints, requestcode);
	}

}
