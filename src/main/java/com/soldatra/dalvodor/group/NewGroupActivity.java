/*
 * Lets the user pick a cropped avatar for a new group and then continue to naming it. Tapping the
 * head area opens SelectPhotoActivity with request code REQ_CAMERA. The returned path is stored in
 * mData.headpic and shown as a file URI. The next button hands the same mData to EditNameActivity.
 */
package com.soldatra.dalvodor.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.group.GroupMemberResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.SelectPhotoActivity;
import com.soldatra.dalvodor.ui.album.ImageItem;

import java.io.File;
import java.util.ArrayList;

public class NewGroupActivity extends BaseActivity {

	public static final String EXTRA_NEWGROUP = "newGroup";
	public static final int RESULT_CODE_CREATE = 2;
	public static final int REQ_CAMERA = 2;
	public static final int REQUESTHEAD_CODE = 1;
	private SimpleDraweeView ivHead;
	private View mHeadView;
	private GroupMemberResponse mData;
	private Button btnNext;

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.new_group);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_new_group;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		ivHead = (SimpleDraweeView) findViewById(R.id.iv_head_img);
		btnNext = (Button) findViewById(R.id.btn_next_step);
		mHeadView = findViewById(R.id.ly_head_view);
		mHeadView.setOnClickListener(this);
		ivHead.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// A fresh response object is made here and carries the chosen avatar path into the next
		// step.
		mData = new GroupMemberResponse();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mHeadView || v == ivHead) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("extra.need.crop", true);
			// The crop flag asks the picker to crop, and REQ_CAMERA is the code matched in
			// onActivityResult.
			SelectPhotoActivity.forward(null, this, REQ_CAMERA, bundle);
		} else if (v == btnNext) {
			EditNameActivity.forward(this, mData);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results with REQ_CAMERA are used; only the first image is taken, and an empty
		// list leaves the avatar unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_CAMERA) {
				@SuppressWarnings("unchecked")
				ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
				if (list.size() > 0) {
					mData.headpic = list.get(0).imagePath;
					String url = Uri.fromFile(new File(list.get(0).imagePath)).toString();
					ivHead.setImageURL(url);
				}
			}
		}
	}

	public static void forward(Context context) {
		Intent intent = new Intent(context, NewGroupActivity.class);
		context.startActivity(intent);
	}
}
