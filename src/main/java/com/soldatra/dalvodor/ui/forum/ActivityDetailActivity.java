/*
 * Shows one activity's detail header and a paged comment list inside a pull-to-refresh scroll
 * view, with a bottom input bar for replying to comments. The list item from the launch bundle
 * supplies the id. initData builds the controllers and calls loadDetail. onLoadDetail stores the
 * result in mDetail, fills the header and only then asks for the first comment page. Pull
 * gestures, refresh and loadMore all go through loadComment, and its results are handed to the
 * RefreshableListView. Apply, cancel and like/dislike results update mDetail or the matching
 * adapter row in place, without a reload.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.network.toolbox.VolleyError;
import com.ab.util.AbToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.ActivityApplyController;
import com.soldatra.dalvodor.controller.ActivityCommentController;
import com.soldatra.dalvodor.controller.ActivityDetailController;
import com.soldatra.dalvodor.controller.ZanCaiPostController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.ZanCaiRequest;
import com.soldatra.dalvodor.model.forum.ActivityApplyRequest;
import com.soldatra.dalvodor.model.forum.ActivityCancelApplyRequest;
import com.soldatra.dalvodor.model.forum.ActivityCommentListRequest;
import com.soldatra.dalvodor.model.forum.ActivityCommentListResponse;
import com.soldatra.dalvodor.model.forum.ActivityCommentRequest;
import com.soldatra.dalvodor.model.forum.ActivityDetailRequest;
import com.soldatra.dalvodor.model.forum.ActivityDetailResponse;
import com.soldatra.dalvodor.model.forum.ActivityListResponse;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.house.OnClickZanCaiListener;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.util.Utils;

import java.io.File;
import java.util.List;

public class ActivityDetailActivity extends BaseActivity implements
		ActivityDetailController.ActivityListener, RefreshableListView.Callback,
		ZanCaiPostController.PostListener,
		ActivityCommentController.PostCommentListener, OnClickZanCaiListener,
		OnClickCommentListener, ActivityApplyController.ApplyListener {

	public static final int REQ_CAMERA = 2;

	/**
	 * Key under which forward stores the list item and initIntent reads it back;
	 * onSaveInstanceState writes the loaded detail under the same key.
	 */
	public static final String EXTRA_ACTIVITY = "activity";

	/**
	 * List item received at launch; its id drives the detail request and every comment page
	 * request, so initIntent must run before initData.
	 */
	private ActivityListResponse mInfo;

	/**
	 * Activity id as a string for ActivityDetailRequest; it stays null when no list item was
	 * passed.
	 */
	private String id;

	private ActivityCommentAdapter mAdapter;

	private RefreshableListView<ActivityCommentListResponse> mListView;

	/**
	 * Latest detail from the server. The apply and cancel callbacks flip its is_signup flag, so
	 * apply, cancelApply and those callbacks need onLoadDetail to have run first.
	 */
	private ActivityDetailResponse mDetail;

	private ActivityDetailController mDetailController;

	private ZanCaiPostController mZanCaiPostController;

	private ActivityCommentController mCommentController;

	/**
	 * Sends apply requests; cancelling goes through mDetailController instead.
	 */
	private ActivityApplyController mController;

	private EditText mEditText;

	private View mSendView;

	private CommentBottomView mBottomView;

	private ActivityDetailHeaderLayout mHeaderLayout;

	/**
	 * Request handed over by the comment row whose reply action was used; doComment only fills in
	 * the text and posts it, so onPostComment must set this before sending.
	 */
	private ActivityCommentRequest mActivityCommentReq;
	
	private PullToRefreshScrollView mSvRoot;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_activity_detail;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.activity_title);
	}

	@Override
	protected void initBottomView() {
		super.initBottomView();
		mBottomView = new CommentBottomView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mAbBottomBar.addView(mBottomView, params);

		mEditText = mBottomView.getInputEdit();
		// onClick recognises a send tap by comparing the clicked view with this one.
		mSendView = mBottomView.getSendView(this);

		// The reply bar starts hidden and is only opened through setBottomViewVisiable.
		mAbBottomBar.setVisibility(View.GONE);
	}

	/**
	 * Toggles the reply bar. A visible bar is hidden and cleared, and the keyboard is closed. A
	 * hidden bar is shown empty with the hint "回复:" plus hintText, focused, and the keyboard
	 * opened. For example, hintText "abc" gives the hint "回复:abc". A bar in any other visibility
	 * state is left as it is.
	 */
	public void setBottomViewVisiable(String hintText) {
		if (mAbBottomBar != null) {
			if (mAbBottomBar.getVisibility() == View.VISIBLE) {
				mAbBottomBar.setVisibility(View.GONE);
				mEditText.setText("");
				Utils.hideSoftInput(mEditText);
			} else if (mAbBottomBar.getVisibility() == View.GONE) {
				mAbBottomBar.setVisibility(View.VISIBLE);
				mEditText.setText("");
				mEditText.setHint("回复:" + hintText);
				// Focusable flags are set before requestFocus so the field can take focus in touch
				// mode and the keyboard has a target.
				mEditText.setFocusable(true);
				mEditText.setFocusableInTouchMode(true);
				mEditText.requestFocus();
				Utils.showSoftInput(mEditText);
			}
		}

	}

	@Override
	protected void initContentView() {
		super.initContentView();

		mListView = (RefreshableListView<ActivityCommentListResponse>) findViewById(R.id.lv_comment_list);
		mSvRoot = (PullToRefreshScrollView) findViewById(R.id.sv_content);
		mHeaderLayout = (ActivityDetailHeaderLayout) findViewById(R.id.layout_header);

		// Touching the comment list dismisses the reply bar and the keyboard. Returning false lets
		// the list still handle the same touch for scrolling and clicks.
		mListView.getRefreshableView().setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						mAbBottomBar.setVisibility(View.GONE);
						Utils.hideSoftInput(mEditText);
						return false;
					};
				});

		mListView.setCallback(this);
		mListView.initEmptyDataView(R.drawable.error_nodata_house,
				R.string.loading_empty_result_comment);
		
		// BOTH enables pull-down to reload page 1 and pull-up to load the list's current page.
		mSvRoot.setMode(PullToRefreshBase.Mode.BOTH);
		mSvRoot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The pull indicator is closed at once, then the request starts; the comment
				// callbacks call onRefreshComplete again.
				onRefreshComplete();
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				onRefreshComplete();
				loadMore();
			}
			
		});

	}

	void onRefreshComplete() {
		mSvRoot.onRefreshComplete();
	}

	@Override
	protected void initData() {
		super.initData();

		mDetailController = new ActivityDetailController(this);
		mDetailController.setListener(this);

		mZanCaiPostController = new ZanCaiPostController(this);
		mZanCaiPostController.setListener(this);

		mCommentController = new ActivityCommentController(this);
		mCommentController.setListener(this);

		mController = new ActivityApplyController(this);
		mController.setListener(this);

		// Without a list item no adapter is attached and id stays null, yet loadDetail still runs.
		if (mInfo != null) {
			id = String.valueOf(mInfo.id);

			mAdapter = new ActivityCommentAdapter(this);

			mListView.setAdapter(mAdapter);
		}

		// The first detail load passes true for needCache; refresh, loadMore and posting reload
		// comments with false.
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

	public void apply() {
		// A user who is not logged in is sent to the login screen, and no request is made.
		if (!DalvodorConfig.isLogin()) {
			LoginActivity.forward(this);
		} else {
			// 正式参加活动
			ActivityApplyRequest req = new ActivityApplyRequest();

			req.id = mDetail.id;
			req.uid = Long.valueOf(DalvodorConfig.uid);
			req.token = DalvodorConfig.token;
			// Name and phone come from the stored profile rather than from user input.
			req.realname = DalvodorConfig.getNickName();
			req.telphone = DalvodorConfig.getPhone();

			mController.apply(req);
		}
	}

	@Override
	public void onLoadDetail(ActivityDetailResponse out, boolean fromCache) {
		mDetail = out;

		mHeaderLayout.setData(out);

		// Each detail callback, cached or fresh, restarts the comment list at page 1 with cache
		// allowed.
		loadComment(true, true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The detail is saved only once it has loaded.
		if (mDetail != null) {
			outState.putSerializable(EXTRA_ACTIVITY, mDetail);
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Only the send view is handled here. Empty text shows a toast and keeps the bar open.
		// After a send, setBottomViewVisiable("") closes the bar, because it is visible at that
		// moment.
		if (mSendView == v) {
			String inputStr = mEditText.getText().toString();
			if (!TextUtils.isEmpty(inputStr)) {
				doComment(inputStr);
				setBottomViewVisiable("");
			} else {
				AbToastUtil.showToast(this, "请输入评论内容");
			}

		}
	}

	/**
	 * When isrefrash is true, page 1 is requested; otherwise the page is whatever the list reports
	 * as current. The aid comes from mInfo, not from id.
	 */
	public void loadComment(boolean needCache, boolean isrefrash) {
		ActivityCommentListRequest req = new ActivityCommentListRequest();
		req.aid = mInfo.id;
		req.page = isrefrash ? 1 : mListView.getCurrentPage();

		mDetailController.loadCommentList(req, needCache);
	}

	@Override
	public void onLoadCommentList(List<ActivityCommentListResponse> out,
			boolean fromCache) {
		mListView.onLoadFinish(out, Integer.MAX_VALUE);
		// The pull indicator is closed after both success and failure, so a gesture never leaves
		// it spinning.
		onRefreshComplete();
	}

	@Override
	public void onLoadCommentListFailure(NetworkError error) {
		mListView.onLoadFailed(error);
		onRefreshComplete();
	}

	@Override
	public void onCancelApplyFailure(String message) {
		AbToastUtil.showToast(this, R.string.activity_apply_cancel_failure);
	}

	@Override
	public void onCancelApplySuccess(BaseResponse out) {
		AbToastUtil.showToast(this, R.string.activity_apply_cancel_success);
		// Only local state changes; the header re-reads is_signup through updateApplyText, and no
		// detail reload happens.
		mDetail.is_signup = 0;
		mHeaderLayout.updateApplyText();
	}

	/**
	 * When f is non-null the fragment starts the activity, otherwise the context does. The item is
	 * wrapped in a nested Bundle stored under the extra key "bundle".
	 */
	public static void forward(Fragment f, Context context, ActivityListResponse info) {
		Intent intent = new Intent(context, ActivityDetailActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_ACTIVITY, info);
		intent.putExtra("bundle", bundle);
		if(f!=null){
			f.startActivity(intent);
		}else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);

		mInfo = (ActivityListResponse) bundle.getSerializable(EXTRA_ACTIVITY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. For REQ_APPLY the apply screen's own code is read
		// from an extra that defaults to 0; since RESULT_OK is -1, a missing extra leaves the
		// sign-up state unchanged. REQ_COMMENT reloads the comments from page 1.
		if (resultCode == RESULT_OK) {
			if (requestCode == ActivityDetailHeaderLayout.REQ_APPLY) {
				int result = data.getIntExtra(ActivityApplyActivity.EXTRA_APPLY_RESULT, 0);
				// 报名成功或失败
				if (result == RESULT_OK) {
					mDetail.is_signup = 1;
					mHeaderLayout.updateApplyText();
				}
			} else if (requestCode == ActivityDetailHeaderLayout.REQ_COMMENT) {
				refresh();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void refresh() {
		loadComment(false, true);
	}

	@Override
	public void loadMore() {
		loadComment(false, false);
	}

	/**
	 * Back first closes an open reply bar (without hiding the keyboard); only a press with the bar
	 * hidden leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		// 隐藏评论输入栏
		if (mAbBottomBar.getVisibility() == View.VISIBLE) {
			mEditText.setText("");
			mAbBottomBar.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onApplyFailure(String message) {
		AbToastUtil.showToast(this, message);
	}

	@Override
	public void onApplySuccess(BaseResponse out) {
		AbToastUtil.showToast(this, out.getMessage());
		mDetail.is_signup = 1;
		mHeaderLayout.updateApplyText();
	}

	@Override
	public void onPostSuccess(BaseResponse out, ZanCaiRequest input) {
		// Scans the adapter for the row whose id equals the voted oid and stores the vote in
		// isdig. A positive suggest adds one to digs.good, and anything else adds one to digs.bad.
		// For example, suggest 1 on a row with good 4 makes it 5. The row is then redrawn through
		// updateInfo.
		if (input != null) {
			int size = mAdapter.getCount();
			ActivityCommentListResponse resp = null;

			for (int i = 0; i < size; i++) {
				resp = mAdapter.getItem(i);
				if (resp.id == input.oid) {
					resp.isdig = input.suggest;
					if (input.suggest > 0) {
						++resp.digs.good;
					} else {
						++resp.digs.bad;
					}
					break;
				}
			}

			// 刷新评论内容
			mListView.updateInfo(resp);
		}
	}

	@Override
	public void onPostFailure(NetworkError error) {
		AbToastUtil.showToast(this, error.getUserToast(this));
	}

	/**
	 * After a successful post, comments reload from page 1 with needCache false.
	 */
	@Override
	public void onPostCommentSuccess(BaseResponse out) {
		// 加载列表
		loadComment(false, true);
	}

	@Override
	public void onPostCommentFailure(VolleyError error) {

	}

	@Override
	public void onUploadSuccess(File file, ForumPostPicResponse response) {

	}

	@Override
	public void onUploadFailure(File file, String message) {

	}

	/**
	 * Like/dislike taps from comment rows are forwarded to the controller, which reports back
	 * through onPostSuccess or onPostFailure.
	 */
	@Override
	public void onPostZanCai(ZanCaiRequest req) {
		mZanCaiPostController.post(req);
	}

	private void doComment(String txt) {
		if (!TextUtils.isEmpty(txt)) {
			// 提交评论
			mActivityCommentReq.comment = txt;
			mCommentController.post(mActivityCommentReq);
		} else {
			AbToastUtil.showToast(this, "请输入评论内容");
		}
	}

	@Override
	public void onPostComment(Object req, String nickName) {
		// Only an ActivityCommentRequest opens the reply bar; any other request type is ignored.
		if (req instanceof ActivityCommentRequest) {
			mActivityCommentReq = (ActivityCommentRequest) req;
			setBottomViewVisiable(nickName);
		}
	}

	/**
	 * Binds comment rows and registers this activity as each row's like/dislike and reply
	 * listener, so row actions come back to onPostZanCai and onPostComment.
	 */
	private class ActivityCommentAdapter extends
			AbBaseAdapter<ActivityCommentListResponse> {

		public ActivityCommentAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.activity_comment_item_view;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// The cast assumes the root of activity_comment_item_view is an
			// ActivityCommentItemView.
			ActivityCommentItemView item = (ActivityCommentItemView) convertView;
			item.setOnClickZanCaiListener(ActivityDetailActivity.this);
			item.setOnClickCommentListener(ActivityDetailActivity.this);

			item.setValue(getItem(position));
		}

	}
}
