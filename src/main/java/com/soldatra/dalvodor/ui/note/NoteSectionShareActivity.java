/*
 * Lets the user add a message to a note share request and post it to the forum. forward packs the
 * note id and the serializable request into a nested bundle and starts this screen, for a result
 * when a fragment or activity is available. initIntent reads both values back, and initData shows
 * the note cover and a description built from its author and name. The submit button copies the
 * typed text into the request and hands it to NoteShare2ForumController, whose callbacks report
 * success or failure here.
 */
package com.soldatra.dalvodor.ui.note;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.NoteShare2ForumController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.note.NoteShareRequest;
import com.soldatra.dalvodor.ui.BaseActivity;

public class NoteSectionShareActivity extends BaseActivity implements NoteShare2ForumController.ShareListener {

	/**
	 * Key for the serialized NoteShareRequest, used both in the launch bundle and in saved state.
	 */
	private static final String EXTRA_SHARE = "share.request";

	private int mNoteId;
	private TextView mSubmit;
	private TextView mTitle;
	private EditText mEditText;
	private SimpleDraweeView mImage;
	private NoteShareRequest mShareContent;
	private NoteShare2ForumController mPostController;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_note_section_share;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mSubmit = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_post_submit);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		setOnClickListener(mSubmit);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mImage = (SimpleDraweeView) findViewById(R.id.iv_image);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mEditText = (EditText) findViewById(R.id.et_text);
	}

	@Override
	protected void initData() {
		super.initData();
		mPostController = new NoteShare2ForumController(this);
		mPostController.setListener(this);
		// Without a request from the launch bundle, the header stays empty and submit does
		// nothing.
		if (mShareContent != null) {
			mImage.setImageURL(mShareContent.notecover);
			mTitle.setText(getString(R.string.note_share_to_forum_desc, mShareContent.noteuser, mShareContent.notename));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mSubmit) {
			if (mShareContent != null) {
				// The typed text overwrites content on the same request object, so a retry after a
				// failure sends the latest text.
				mShareContent.content = mEditText.getText().toString();
				mPostController.post(mShareContent);
			}
		}
		super.onClick(v);
	}

	public static void forward(Fragment f, Context context, int reqCode, NoteShareRequest content) {
		Intent intent = new Intent(context, NoteSectionShareActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("note.id", content.nid);
		bundle.putSerializable(EXTRA_SHARE, content);
		intent.putExtra("bundle", bundle);
		// A fragment takes precedence so its onActivityResult receives reqCode; a context that is
		// not an activity cannot start for a result and starts the screen plainly.
		if (f != null) {
			f.startActivityForResult(intent, reqCode);
		} else if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, reqCode);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Uses the same keys as forward, so the saved bundle has the layout that initIntent reads.
		outState.putInt("note.id", mNoteId);
		outState.putSerializable(EXTRA_SHARE, mShareContent);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mNoteId = bundle.getInt("note.id");
		mShareContent = (NoteShareRequest) bundle.getSerializable(EXTRA_SHARE);
	}

	@Override
	public void onPostSuccess(BaseResponse out) {
		AbToastUtil.showToast(this, R.string.note_share_to_forum_success);
		// Closing on success returns to the screen that called forward.
		finish();
	}

	@Override
	public void onPostFailure(NetworkError error) {
		// On failure the screen stays open so the user can submit again.
		AbToastUtil.showToast(this, error.getUserToast(this));
	}

}
