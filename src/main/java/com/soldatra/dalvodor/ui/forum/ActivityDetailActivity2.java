/*
 * Shows an activity's detail as a sign-up form with a list of pictures, opened either from the
 * user's own activity list or by id alone. Each forward overload places its value in the launch
 * bundle, and initIntent reads both keys. initData uses the id if one was given, falls back to the
 * item's id otherwise, and loads the detail. onLoadDetail stores the result and setData sets the
 * apply button state and the picture list. The button checks the typed name and phone before
 * sending an apply request, and tapping a picture opens its URL, kept in the view's tag, full
 * screen.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.ActivityApplyController;
import com.soldatra.dalvodor.controller.ActivityDetailController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ActivityApplyRequest;
import com.soldatra.dalvodor.model.forum.ActivityCancelApplyRequest;
import com.soldatra.dalvodor.model.forum.ActivityCommentListResponse;
import com.soldatra.dalvodor.model.forum.ActivityDetailRequest;
import com.soldatra.dalvodor.model.forum.ActivityDetailResponse;
import com.soldatra.dalvodor.model.user.MyActivityResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.SingleImageActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailActivity2 extends BaseActivity implements
		ActivityDetailController.ActivityListener,
		ActivityApplyController.ApplyListener {

	public static final String EXTRA_ACTIVITY = "activity";

	public static final String EXTRA_ID = "extra.id";

	/**
	 * Item passed by the first forward overload; it is null when the screen is opened by id.
	 */
	private MyActivityResponse.ActivityItem mInfo;

	/**
	 * initIntent overwrites this with getString, which returns null when no id extra exists;
	 * initData treats both null and "" as empty.
	 */
	private String id = "";

	private PicAdapter mPicAdapter;

	private ListView mListView;

	private EditText mEtUsername;

	private EditText mEtPhone;

	private Button mBtnApply;

	private ActivityDetailResponse mDetail;

	private ActivityDetailController mDetailController;

	private ActivityApplyController mController;

	public static void forward(Fragment f, Context context,
			MyActivityResponse.ActivityItem info) {
		Intent intent = new Intent(context, ActivityDetailActivity2.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_ACTIVITY, info);
		intent.putExtra("bundle", bundle);
		if (f != null) {
			f.startActivity(intent);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * The id goes in with putSerializable and is read back with getString, which works because the
	 * stored value is a String.
	 */
	public static void forward(Fragment f, Context context, String id) {
		Intent intent = new Intent(context, ActivityDetailActivity2.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_ID, id);
		intent.putExtra("bundle", bundle);
		if (f != null) {
			f.startActivity(intent);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);

		mInfo = (MyActivityResponse.ActivityItem) bundle
				.getSerializable(EXTRA_ACTIVITY);
		id = bundle.getString(EXTRA_ID);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (mDetail != null) {
			outState.putSerializable(EXTRA_ACTIVITY, mDetail);
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.activity_title);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_activity_detail2;
	}

	@Override
	protected void initContentView() {
		super.initContentView();

		mListView = (ListView) findViewById(R.id.layout_pics);
		mBtnApply = (Button) findViewById(R.id.btn_apply);
		mEtUsername = (EditText) findViewById(R.id.et_username);
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mBtnApply.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();

		mDetailController = new ActivityDetailController(this);
		mDetailController.setListener(this);

		mController = new ActivityApplyController(this);
		mController.setListener(this);

		mPicAdapter = new PicAdapter(this);
		mListView.setAdapter(mPicAdapter);

		// An id passed at launch takes priority; otherwise mInfo must be non-null to supply one.
		if (TextUtils.isEmpty(id)) {
			id = String.valueOf(mInfo.id);
		}

		loadDetail(true);
	}

	private void loadDetail(boolean needCache) {
		ActivityDetailRequest req = new ActivityDetailRequest();
		req.id = id;

		mDetailController.loadDetail(req, needCache);
	}

	public void cancelApply() {
		ActivityCancelApplyRequest req = new ActivityCancelApplyRequest();
		req.aid = mDetail.id;
		mDetailController.cancelApply(req);
	}

	/**
	 * Checks run in order: login, loaded detail, non-empty name, non-empty phone, then mobile
	 * format via StringUtil.isMobileNO. The first check that fails shows its toast and stops. Only
	 * when all pass is a request built, from the typed values.
	 */
	public void applyActivity() {
		if (!DalvodorConfig.isLogin()) {
			LoginActivity.forward(this);
		} else {
			if (mDetail == null) {
				AbToastUtil.showToast(this,
						getString(R.string.failed_to_load_data));
			} else {
				String username = mEtUsername.getText().toString();
				String phone = mEtPhone.getText().toString();
				if (TextUtils.isEmpty(username)) {
					AbToastUtil.showToast(this,
							getString(R.string.activity_apply_username));
				} else if (TextUtils.isEmpty(phone)) {
					AbToastUtil.showToast(this,
							getString(R.string.activity_apply_cellphone));
				} else if (!StringUtil.isMobileNO(phone)) {
					AbToastUtil.showToast(this,
							getString(R.string.error_invalid_mobile));
				} else {
					// 参加活动
					ActivityApplyRequest req = new ActivityApplyRequest();

					req.id = mDetail.id;
					req.uid = Long.valueOf(DalvodorConfig.uid);
					req.token = DalvodorConfig.token;
					req.realname = username;
					req.telphone = phone;

					mController.apply(req);
				}
			}
		}
	}

	/**
	 * Needs mDetail to be loaded. The button is made unclickable only when is_signup equals 1; any
	 * other value leaves it open. Image paths are copied in order into the adapter, replacing its
	 * list.
	 */
	private void setData() {
		// 根据是否已经参加活动设置按钮文字
		if (mDetail.is_signup == 1) {
			mBtnApply.setText(getString(R.string.activity_aready_apply));
			mBtnApply.setClickable(false);
		} else {
			mBtnApply.setText(getString(R.string.activity_apply2));
			mBtnApply.setClickable(true);
		}

		ArrayList<String> images = new ArrayList<String>();
		for (ActivityDetailResponse.Img img : mDetail.imgs) {
			images.add(img.path);
		}
		mPicAdapter.setDataList(images);
		mPicAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Pictures are matched by view type before the button is checked; their tag holds the URL
		// set in PicAdapter.
		if (v instanceof SimpleDraweeView) {
			String imgUrl = v.getTag().toString();
			SingleImageActivity.forward(this, imgUrl);
		} else if (v == mBtnApply) {
			applyActivity();
		}
	}

	@Override
	public void onLoadDetail(ActivityDetailResponse out, boolean fromCache) {
		mDetail = out;
		setData();
	}

	/**
	 * Comment-list and cancel callbacks do nothing on this screen.
	 */
	@Override
	public void onLoadCommentList(List<ActivityCommentListResponse> out,
			boolean fromCache) {

	}

	@Override
	public void onLoadCommentListFailure(NetworkError error) {

	}

	@Override
	public void onCancelApplyFailure(String message) {
	}

	@Override
	public void onCancelApplySuccess(BaseResponse out) {
	}

	/**
	 * The server message is ignored, and a generic network error toast is shown instead.
	 */
	@Override
	public void onApplyFailure(String message) {
		AbToastUtil.showToast(this, getString(R.string.error_type_network));
	}

	/**
	 * Mirrors the signed-up branch of setData, so the button stays disabled without reloading the
	 * detail.
	 */
	@Override
	public void onApplySuccess(BaseResponse out) {
		Utils.showTip(this, getString(R.string.activity_apply_success));
		mDetail.is_signup = 1;
		mBtnApply.setText(getString(R.string.activity_aready_apply));
		mBtnApply.setClickable(false);
	}

	private class PicAdapter extends AbBaseAdapter<String> {

		public PicAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.single_drawee_view;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			SimpleDraweeView iv = (SimpleDraweeView) convertView;
			// Rows with an empty path are skipped, so no image, tag or click listener is set on
			// them.
			if (!TextUtils.isEmpty(getItem(position))) {
				// Fresco's aspect ratio is width over height; for example, a 1080-pixel-wide view
				// becomes about 607 pixels tall.
				iv.setAspectRatio(1.78f);
				iv.setImageURL(getItem(position));
				iv.setTag(getItem(position));
				iv.setOnClickListener(ActivityDetailActivity2.this);
			}
		}
	}
}
