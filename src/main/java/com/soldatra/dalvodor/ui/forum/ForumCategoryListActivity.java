/*
 * Lists the topics of one forum category in a pull-to-refresh list under a header that shrinks,
 * and a title bar that slides in, as the page scrolls. The category arrives serialized in the
 * launching bundle, and its id goes into every ForumNewestController load. Success and failure
 * callbacks both hand the result to the list and close both pull indicators. Scroll offsets reach
 * the header and title bar only through the handler's what 0 messages, whose sizing relies on the
 * head view size recorded by an earlier what 1 message.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.ForumNewestController;
import com.soldatra.dalvodor.model.forum.ForumCategoryResponse;
import com.soldatra.dalvodor.model.forum.ForumListRequest;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.forum.ForumNewestResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.ui.view.VScrollView;

public class ForumCategoryListActivity extends BaseActivity implements RefreshableListView.Callback,
		ForumNewestController.ForumNewestListLoadListener, android.widget.AdapterView.OnItemClickListener {
	/**
	 * Key used both for the serialized category in the launching bundle and for saving it in
	 * instance state.
	 */
	public static String EXTRA_CAT = "extra_cat";
	private LinearLayout mAbTitleBar2;
	private Drawable drawableTitleBarbg;
	private View mBackView;
	private View mRightView;
	private ForumCategoryResponse mCat;

	private RefreshableListView<ForumListResponse> mListView;
	private ForumAdapter mAdapter;
	private ForumNewestController mForumNewestController;

	private static int REQ_CODE_FORUM_POST = 17;
	private SimpleDraweeView mHeadIcon;
	protected TextView mNameTv;
	protected TextView mDescTv;
	private TextView mTitleTv;

	private View mBackView2;

	protected TextView mPostTv;

	private int mHeadViewWidth;
	private int mHeadViewHight;
	/**
	 * Pixels the title bar slides through: it is hidden at scroll 0 and fully shown past this
	 * value.
	 */
	private int mTitleBarHeight = 96;

	private FrameLayout mHeadView;

	private ForumNewestResponse.CateInfo mInfo;
	/**
	 * Last raw scroll offset seen, so repeated callbacks at the same position post no message; -1
	 * lets a first callback at offset 0 still post.
	 */
	private int currentY = -1;

	// what 0: apply scroll offset to title bar and head view; what 1: record head view size
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				int t = msg.arg1;
				setTitleBarStyle(t);
				setTopViewStyle(t);
			}else if(msg.what == 1){
				// Read after a delay because the view has no size until layout has run;
				// setTopViewStyle scales from these recorded values rather than the current,
				// already shrunk size.
				mHeadViewWidth = mHeadView.getWidth();
				mHeadViewHight = mHeadView.getHeight();
			}
		};
	};

	private AbPullToRefreshView mPullToRefreshScrollView;

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		// loadData and onClick dereference the category without a check, so the bundle must carry
		// it.
		mCat = (ForumCategoryResponse) bundle.getSerializable(EXTRA_CAT);
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		outState.putSerializable(EXTRA_CAT, mCat);
		super.onSaveInstanceState(outState, outPersistentState);
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		// The standard title bar is hidden and the layout's own bar is used instead, so it can
		// slide with scrolling.
		this.mAbTitleBar.setVisibility(View.GONE);
		mAbTitleBar2 = (LinearLayout) this.findViewById(R.id.layout_title_bar2);
		mAbTitleBar2.setBackgroundResource(R.drawable.titlebar_bg_with_bottom_line);
		drawableTitleBarbg = mAbTitleBar2.getBackground();
		mTitleTv = (TextView) mAbTitleBar2.findViewById(R.id.tv_title);
		mBackView = mAbTitleBar2.findViewById(R.id.left_back_view);
		mRightView = mAbTitleBar2.findViewById(R.id.tv_right);

		mBackView2 = findViewById(R.id.left_back_view3);

		// The right view opens the post screen and both back views finish, all through onClick.
		this.setOnClickListener(mBackView, mRightView, mBackView2);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.forum_list_activity_layout;
	}

	@Override
	protected void initContentView() {
		mListView = (RefreshableListView<ForumListResponse>) findViewById(R.id.lv_forum_list);
		mListView.initEmptyDataView(R.drawable.error_nodata_forum, R.string.loading_empty_result_topic);
		mListView.setCallback(this);
		mListView.setOnItemClickListener(this);

		mHeadIcon = (SimpleDraweeView) findViewById(R.id.iv_categroy_head_icon);
		mNameTv = (TextView) findViewById(R.id.tv_forum_title_txt);
		mDescTv = (TextView) findViewById(R.id.tv_tip);
		mPostTv = (TextView) findViewById(R.id.tv_forum_post);
		mHeadView = (FrameLayout) findViewById(R.id.head_view);
		
		// The size is recorded 300 ms later, once the head view is laid out; scroll messages
		// before then find a recorded height of 0.
		handler.sendEmptyMessageDelayed(1, 300);
		

		mPostTv.setOnClickListener(this);

		VScrollView vScrollView = (VScrollView) findViewById(R.id.vscrollview);
		vScrollView.setOnScrollChangeListener(new VScrollView.OnScrollChangeListener() {

			@Override
			public void onVScrollChanged(int l, int t, int oldl, int oldt) {
				// Each message is delayed 100 ms and carries half the offset, so scrolling 200 px
				// moves the title bar and header by 100.
				if (currentY != t) {
					Message msg = Message.obtain();
					msg.arg1 = t / 2;
					msg.what = 0;
					handler.sendMessageDelayed(msg, 100);
					currentY = t;
				}
			}

		});


		mPullToRefreshScrollView = (AbPullToRefreshView) findViewById(R.id.pull_view);
		mPullToRefreshScrollView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				refresh();
			}
		});

		mPullToRefreshScrollView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				loadMore();
			}
		});

		
	}

	@Override
	public void refresh() {
		// Pull-down and pull-up share one path; the page requested comes from the list view's
		// current page, and neither uses the cache.
		loadData(false);
	}

	@Override
	public void loadMore() {
		loadData(false);
	}

	@Override
	protected void initData() {
		super.initData();
		mForumNewestController = new ForumNewestController(this);
		mForumNewestController.setListener(this);

		// Shows the passed category's icon and title at once; setHeadData replaces them when the
		// server returns category info.
		if (mCat != null) {
			mHeadIcon.setImageURL(mCat.forum_thumb);
			if (!TextUtils.isEmpty(mCat.forum_cat_title)) {
				mTitleTv.setText(mCat.forum_cat_title);
			}
		}

		mAdapter = new ForumAdapter(this);
		mListView.setAdapter(mAdapter);
		// Only this first load may be served from cache.
		loadData(true);
	}

	private void loadData(boolean needCache) {
		ForumListRequest request = new ForumListRequest();
		request.forum_cat_id = mCat.forum_cat_id;
		request.page = mListView.getCurrentPage();
		mForumNewestController.load(request, needCache);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mPostTv || v == mRightView) {

			ForumPostActivity.forward(this, mCat.forum_cat_id, REQ_CODE_FORUM_POST);
		} else if (v == mBackView || v == mBackView2) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Object obj = parent.getAdapter().getItem(position);
		// Only items of type ForumListResponse open the detail screen; any other item is ignored.
		if (obj instanceof ForumListResponse) {
			 ForumListResponse resp = (ForumListResponse) obj;
			 ForumDetailActivity.forward(this, null, resp);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(requestCode == ForumDetailActivity.REQ_CODE_FORUM_DELETE){
				// remove the topic that was deleted in the detail screen
				int id = data.getIntExtra(ForumDetailActivity.EXTRA_FORUM_ID , 0);
				// An id of 0, the default when the extra is absent, removes nothing; otherwise the
				// first row with that id is deleted and the scan stops.
				if(id > 0){
					for (ForumListResponse response : mAdapter.getDataList()) {
						if(response.id == id){
							mListView.deleteItem(response);
							return;
						}
					}
				}
				
			}else if (requestCode == REQ_CODE_FORUM_POST) {
				refresh();
			}
		}
	}

	/**
	 * The description line is hidden when empty so no blank gap remains in the header.
	 */
	private void setHeadData() {
		if (mInfo != null) {
			mHeadIcon.setImageURL(mInfo.forum_head);
			mNameTv.setText(mInfo.forum_cat_title);
			mTitleTv.setText(mInfo.forum_cat_title);

			if (!TextUtils.isEmpty(mInfo.forum_description)) {
				mDescTv.setVisibility(View.VISIBLE);
				mDescTv.setText(mInfo.forum_description);
			} else {
				mDescTv.setVisibility(View.GONE);
			}
		}

	}
	
	@Override
	public void onLoadForumListSuccess(
			ForumNewestResponse out) {
		// Category info is optional in the response; when absent the header keeps what initData
		// set.
		if (out.info != null) {
			mInfo = out.info;
			setHeadData();
		}
		
		mListView.onLoadFinish(out.list,0);
		// Both indicators are closed on every result, since the response does not say whether a
		// header refresh or a footer load started it.
		mPullToRefreshScrollView.onHeaderRefreshFinish();
		mPullToRefreshScrollView.onFooterLoadFinish();
	}
	@Override
	public void onLoadForumListFail(NetworkError error) {
		mListView.onLoadFailed(error);
		mPullToRefreshScrollView.onHeaderRefreshFinish();
		mPullToRefreshScrollView.onFooterLoadFinish();
	}

	private void setTitleBarStyle(int y) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 96);
		// Maps the offset to a top margin: 0 gives -96 (hidden), 40 gives -56, 96 gives 0; above
		// 96 or below 0 the margin stays at its default 0, fully shown.
		if (y == 0) {
			params.topMargin = -mTitleBarHeight;
		} else if (y <= mTitleBarHeight && y > 0) {
			params.topMargin = -(mTitleBarHeight - y);
		}
		mAbTitleBar2.setLayoutParams(params);
	}

	private void setTopViewStyle(float y) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		int width = mHeadView.getWidth();
		int hight = mHeadView.getHeight();

		// Shrinks only while the offset is inside the recorded height; outside it, including
		// before the size is recorded, the recorded size is set back.
		if (y > 0 && y < mHeadViewHight) {
			// Width loses exactly y pixels, height loses 0.3·y/height of itself, and the header
			// moves up y/6: for 1080×600 and y 120 this gives 960, 564 and -20.
			float xbl = 1 - 1f * y / mHeadViewWidth;
			params.width = (int) (mHeadViewWidth * xbl);
			params.height = (int) (mHeadViewHight * (1 - 0.3 * y / mHeadViewHight));

			float translationY = -y / 6f;
			mHeadView.setTranslationY(translationY);
			mHeadView.setLayoutParams(params);
		} else {
			params.height = mHeadViewHight;
			params.width = mHeadViewWidth;
			mHeadView.setLayoutParams(params);
		}

	}

	/**
	 * The category goes into a nested bundle under the "bundle" extra, keyed by EXTRA_CAT.
	 */
	public static void forward(Context context, ForumCategoryResponse cat) {
		Intent intent = new Intent(context, ForumCategoryListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_CAT, cat);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}

}
