/*
 * Shows one forum post with its paged comment list, and lets the user favourite the post and vote
 * on, reward, reply to, delete or report its comments. The launch bundle holds either a
 * ForumListResponse or a plain id string, and initIntent turns either one into mId. initData
 * creates each controller with this activity as its listener and requests the post detail. The
 * success or failure callback for the detail then starts the comment load. Each write action goes
 * through a controller, whose callback either patches the matching adapter item in place or
 * reloads comments from page 1.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.network.toolbox.VolleyError;
import com.ab.util.AbToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.CancelCollectionController;
import com.soldatra.dalvodor.controller.CollectionController;
import com.soldatra.dalvodor.controller.ForumCommentController;
import com.soldatra.dalvodor.controller.ForumCommentListController;
import com.soldatra.dalvodor.controller.ForumDeleteControler;
import com.soldatra.dalvodor.controller.ForumDetailController;
import com.soldatra.dalvodor.controller.ForumReportController;
import com.soldatra.dalvodor.controller.ShangController;
import com.soldatra.dalvodor.controller.ZanCaiPostController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.CancelCollectionRequest;
import com.soldatra.dalvodor.model.CollectionRequest;
import com.soldatra.dalvodor.model.ShangRequest;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.ZanCaiRequest;
import com.soldatra.dalvodor.model.forum.ForumCommentRequest;
import com.soldatra.dalvodor.model.forum.ForumCommentsRequest;
import com.soldatra.dalvodor.model.forum.ForumCommentsResponse;
import com.soldatra.dalvodor.model.forum.ForumDelRequest;
import com.soldatra.dalvodor.model.forum.ForumDetailRequest;
import com.soldatra.dalvodor.model.forum.ForumDetailResponse;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;
import com.soldatra.dalvodor.model.forum.ForumReportRequest;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.house.OnClickZanCaiListener;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

/**
 * The activity implements every controller listener and every comment-row callback itself, so each
 * controller and each comment row reports straight back to this one instance.
 */
public class ForumDetailActivity extends BaseActivity implements ForumDetailController.ForumDetailListener,
        CollectionController.CollectionListener, RefreshableListView.Callback,
        CancelCollectionController.CancelCollectionListener, ZanCaiPostController.PostListener,
        ForumCommentListController.ForumCommentsListener, OnClickZanCaiListener, ShangController.ShangListener,
        OnClickShangListener, OnClickCommentListener, OnDeleteCommentListener, OnForumReportListener,
        ForumDeleteControler.ForumDelListener, ForumReportController.ForumRepoprtingListener,
        ForumCommentController.PostCommentListener {
    /**
     * The fragment/activity overload of forward uses this request code, so the caller gets its
     * result back through its own onActivityResult.
     */
    public static final int REQ_CODE_FORUM_DELETE = 2313;
    /**
     * This key holds either a Serializable ForumListResponse or an id String, inside an inner
     * Bundle stored under the "bundle" extra.
     */
    public static String EXTRA_ENTITY = "EXTRA_ENTITY";
    public static String EXTRA_FORUM_ID = "extra_forum_id";
    /**
     * This is the list entry passed at launch, used to prefill the head view before the detail
     * arrives. It stays null when the activity is started by id alone.
     */
    public ForumListResponse mItem;
    public static final int REQ_CAMERA = 2;
    /**
     * The post id is kept as text. loadComments and doCollection run it through Integer.parseInt,
     * so it must hold a number by then. onLoadSuccess replaces it with the id from the server
     * response.
     */
    private String mId;
    private ForumDetailHeadView mHeadViewInLayout;
    private ImageView mCollectIv, mShareIv;
    private ForumDetailController mForumDetailController;
    private CollectionController mCollcetionController;
    private ForumCommentListController mCommentListController = null;
    private CancelCollectionController mFavCancelController;
    private ShangController mShangController;
    private ZanCaiPostController mZanCaiPostController;
    private ForumCommentAdapter mCommentAdapter;
    private RefreshableListView<ForumCommentsResponse> mListView;
    private ForumDetailResponse mDataRes;
    private View mAddFunctionView, mSubmitBtn;
    private ForumCommentController mForumCommentController;
    private EditText mEditText;
    private CommentBottomView mBottomView;
    private PullToRefreshScrollView mSvRoot;
    private ForumDeleteControler mForumDeleteControler;
    private ForumReportController mForumReportController;
    /**
     * copyToSdcard joins these two fields as SD_PATH + "/" + SHARE_PATH to get the file it writes.
     */
    private String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private String SHARE_PATH = "share_logo.png";
    /**
     * onPostComment sets this from the comment row that was tapped. doComment fills in its text
     * and posts it.
     */
    private ForumCommentRequest mCommentRequest;
    /**
     * When a result with this code comes back as RESULT_OK, onActivityResult reloads the comments.
     */
    public static final int COMMENT_REQUEST_CODE = 3;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_forum_detail;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.title_activity_forum_detail);
        // The collect icon starts with no tag, so onClick ignores it until a detail load or a
        // collect callback tags it "0" or "1".
        mCollectIv = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);

        mCollectIv.setImageResource(R.drawable.title_fav_normal);
        setOnClickListener(mCollectIv);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        mBottomView = new CommentBottomView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mAbBottomBar.addView(mBottomView, params);
        mAddFunctionView = mBottomView.getAddView(this);
        mSubmitBtn = mBottomView.getSendView(this);
        mEditText = mBottomView.getInputEdit();
        // The reply bar starts hidden. setBottomBarVisiable shows it only when a reply is started.
        mAbBottomBar.setVisibility(View.GONE);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mSvRoot = (PullToRefreshScrollView) findViewById(R.id.sv_content);
        mHeadViewInLayout = (ForumDetailHeadView) findViewById(R.id.layout_forum_head_view);
        mListView = (RefreshableListView<ForumCommentsResponse>) findViewById(R.id.lv_commet_list);
        // Touching the comment list closes the reply bar and the keyboard. Returning false leaves
        // the touch to the list, so scrolling and row clicks still work.
        mListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mAbBottomBar.setVisibility(View.GONE);
                Utils.hideSoftInput(mEditText);
                return false;
            }
        });
        mListView.setCallback(this);
        mListView.initEmptyDataView(R.drawable.error_nodata_forum, R.string.loading_empty_result_comment);
        // BOTH turns on pull-down refresh and pull-up load-more on the outer scroll view.
        mSvRoot.setMode(PullToRefreshBase.Mode.BOTH);
        mSvRoot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The pull indicator is closed at once. The comment callbacks also call
                // onRefreshComplete when the reload ends.
                mSvRoot.onRefreshComplete();
                refresh();


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mSvRoot.onRefreshComplete();
                loadMore();
            }
        });

    }

    void onRefreshComplete() {
        mSvRoot.onRefreshComplete();
    }

    /**
     * 回复评论
     */
    public void setBottomBarVisiable(String nickName) {
        // The bar is toggled. A visible bar is cleared and hidden along with the keyboard. A gone
        // bar is shown, given the hint "回复:" plus nickName, focused, and opened with the keyboard.
        // An INVISIBLE bar matches neither branch and stays unchanged.
        if (mAbBottomBar != null) {
            if (mAbBottomBar.getVisibility() == View.VISIBLE) {
                mAbBottomBar.setVisibility(View.GONE);
                mEditText.setText("");
                Utils.hideSoftInput(mSubmitBtn);
            } else if (mAbBottomBar.getVisibility() == View.GONE) {
                mAbBottomBar.setVisibility(View.VISIBLE);
                mEditText.setText("");
                mEditText.setHint("回复:" + nickName);
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                Utils.showSoftInput(mSubmitBtn);
            }
        }

    }

    /**
     * This starts the screen without waiting for a result, passing the list entry so the head view
     * can be filled right away.
     */
    public static void forward(Context context, ForumListResponse mItem) {
        Intent ints = new Intent(context, ForumDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(EXTRA_ENTITY, mItem);
        ints.putExtra("bundle", b);
        context.startActivity(ints);
    }

    /**
     * The result goes to the fragment when f is non-null. Otherwise context is cast to Activity,
     * so it must be one.
     */
    public static void forward(Context context, Fragment f, ForumListResponse mItem) {
        Intent ints = new Intent(context, ForumDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(EXTRA_ENTITY, mItem);
        ints.putExtra("bundle", b);

        if (f != null) {
            f.startActivityForResult(ints, REQ_CODE_FORUM_DELETE);
        } else {
            ((Activity) context).startActivityForResult(ints, REQ_CODE_FORUM_DELETE);
        }
    }

    /**
     * The id String goes under the same EXTRA_ENTITY key as the entity, and initIntent tells the
     * two apart with instanceof.
     */
    public static void forward2(Context context, String id) {
        Intent ints = new Intent(context, ForumDetailActivity.class);
        Bundle b = new Bundle();
        b.putString(EXTRA_ENTITY, id);
        ints.putExtra("bundle", b);
        context.startActivity(ints);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // getSerializable also returns the String from forward2, because String is Serializable.
        // Anything that is not a ForumListResponse is cast to String, so any other type throws
        // ClassCastException.
        Serializable ser = bundle.getSerializable(EXTRA_ENTITY);
        if (ser != null) {
            if (ser instanceof ForumListResponse) {
                mItem = (ForumListResponse) ser;
                // Concatenating with "" turns the entity's id into the text form that mId stores.
                mId = mItem.id + "";
            } else {
                mId = (String) ser;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // One value goes under EXTRA_ENTITY: the entity when mId is empty, the id string
        // otherwise. This matches the two forms that initIntent reads back.
        if (TextUtils.isEmpty(mId)) {
            outState.putSerializable(EXTRA_ENTITY, mItem);
        } else {
            outState.putSerializable(EXTRA_ENTITY, mId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Every controller must exist before loadForumDetail runs, because the detail callbacks go
        // straight on to mCommentListController.
        mForumDetailController = new ForumDetailController(this);
        mForumDetailController.setListener(this);
        mCollcetionController = new CollectionController(this);
        mCollcetionController.setListener(this);
        mCommentListController = new ForumCommentListController(this);
        mCommentListController.setListener(this);
        mFavCancelController = new CancelCollectionController(this);
        mFavCancelController.setListener(this);
        mZanCaiPostController = new ZanCaiPostController(this);
        mZanCaiPostController.setListener(this);
        mShangController = new ShangController(this);
        mShangController.setListener(this);

        mForumCommentController = new ForumCommentController(this);
        mForumCommentController.setListener(this);
        mForumDeleteControler = new ForumDeleteControler(this);
        mForumDeleteControler.setListener(this);

        mForumReportController = new ForumReportController(this);
        mForumReportController.setListener(this);
        mCommentAdapter = new ForumCommentAdapter(this);
        mListView.setAdapter(mCommentAdapter);
        // Filling the head view from the list entry shows the content while the detail request is
        // still running.
        if (mItem != null) {
            mHeadViewInLayout.setOldValue(mItem);
        }
        // Only this first load may be served from cache. Refresh and load-more always pass false.
        loadForumDetail(true);
    }

    private void loadForumDetail(boolean needCache) {
        ForumDetailRequest req = new ForumDetailRequest();
        req.id = mId;
        mForumDetailController.loadDetail(req, needCache);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The tag is parsed as an int. For example, "1" leads doCollection to cancel and "0" leads
        // it to favourite. A user who is not logged in is sent to the login screen instead.
        if (v == mCollectIv) {
            if (DalvodorConfig.isLogin()) {
                if (mCollectIv.getTag() != null) {
                    doCollection(Integer.parseInt(mCollectIv.getTag().toString()));
                }
            } else {
                LoginActivity.forward(this);
            }
        } else if (v == mShareIv) {
            // The share data comes from the loaded detail. The content is run through
            // Html.fromHtml with AtTagHandler and flattened to plain text, and the first picture's
            // path is used when pics is non-empty.
            ShareInfo entity = new ShareInfo();
            entity.title = mDataRes.username;
            entity.description = Html.fromHtml(mDataRes.content, null,
                    new AtTagHandler(v.getContext())).toString();
            if (mDataRes.pics.size() > 0) {
                entity.path = mDataRes.pics.get(0).path;
            }
            entity.url = mDataRes.share_url;
            ShareUtils.showShare(this, entity);
        } else if (v == mSubmitBtn) {
            // The raw input goes to doComment, which rejects empty text with a prompt.
            String txt = mEditText.getText().toString();

            doComment(txt);

        } else if (v == mAddFunctionView) {
            mBottomView.createFunction();
        }

    }

    @Override
    public void onLoadSuccess(ForumDetailResponse out) {
        // A null response stops here, so no comments load. A non-zero is_faved counts as
        // favourited, sets the selected icon and tags it "1". The server id replaces mId before
        // comments load from the list's current page, with cache allowed.
        if (out != null) {
            mDataRes = out;
            if (mDataRes.is_faved != 0) {
                mCollectIv.setClickable(true);
                mCollectIv.setImageResource(R.drawable.title_fav_selected);
                mCollectIv.setTag("1");
            } else {
                mCollectIv.setImageResource(R.drawable.title_fav_normal);
                mCollectIv.setTag("0");
            }
            mHeadViewInLayout.setValue(mDataRes);
            mId = mDataRes.id + "";
            loadComments(true, false);
        }
    }

    @Override
    public void onLoadFaild(NetworkError error) {
        // Even when the detail fails, comments still load using the id taken from the intent.
        loadComments(true, false);
    }

    public void loadComments(boolean needCache, boolean isrefrash) {
        ForumCommentsRequest req = new ForumCommentsRequest();
        req.forum_id = Integer.parseInt(mId);
        // A refresh always asks for page 1. Otherwise the page comes from the list view. For
        // example, refresh() gives page 1 without cache, and loadMore() gives getCurrentPage()
        // without cache.
        req.page = isrefrash ? 1 : mListView.getCurrentPage();
        mCommentListController.loadComments(req, needCache);
    }

    @Override
    public void onLoadCommentsSuccess(List<ForumCommentsResponse> out) {
        mListView.onLoadFinish(out, Integer.MAX_VALUE);
        // Both the success and the failure callback close the pull indicator, since
        // onPullDownToRefresh and onPullUpToRefresh only start the request.
        onRefreshComplete();
    }

    @Override
    public void onLoadCommentsFailed(NetworkError error) {
        mListView.onLoadFailed(error);
        onRefreshComplete();

    }

    /**
     * 收藏和取消收藏
     *
     * @param isFav
     */
    private void doCollection(int isFav) {
        // 0 posts a new favourite of type "F" for this post. Any other value sends a cancel of
        // type "F_2" using the same numeric id.
        if (isFav == 0) {
            CollectionRequest req = new CollectionRequest();
            req.oid = Integer.parseInt(mId);
            req.type = "F";
            mCollcetionController.post(req);
        } else {
            CancelCollectionRequest req = new CancelCollectionRequest();
            req.id = Integer.parseInt(mId);
            req.type = "F_2";
            mFavCancelController.put(req);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. COMMENT_REQUEST_CODE reloads comments from page 1,
        // and other codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case COMMENT_REQUEST_CODE:
                    refresh();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground.
        Utils.hideSoftInput(mAbBottomBar);

    }

    @Override
    public void onCollectSuccess(BaseResponse out) {

        // The icon is made clickable again before the null check, so it stays usable after a
        // failure. A null response shows the failure toast and keeps the old icon and tag.
        mCollectIv.setClickable(true);
        if (out == null) {
            AbToastUtil.showToast(this, R.string.global_fav_fail);
            return;
        }
        mCollectIv.setImageResource(R.drawable.title_fav_selected);
        mCollectIv.setTag("1");
        AbToastUtil.showToast(ForumDetailActivity.this, R.string.global_fav_success);

    }

    @Override
    public void onCancelCollectSuccess(BaseResponse out) {

        // Only a non-null response switches the icon back to normal with tag "0". A null response
        // leaves the state as it was and shows a failure toast.
        if (out != null) {
            mCollectIv.setImageResource(R.drawable.title_fav_normal);
            mCollectIv.setClickable(true);
            mCollectIv.setTag("0");
            AbToastUtil.showToast(this, R.string.global_fav_cancel);

        } else {
            AbToastUtil.showToast(this, R.string.global_fav_fail_cancel);
        }

    }

    @Override
    public void refresh() {

        // Refresh and load-more both reload without cache. A refresh starts again from page 1.
        loadComments(false, true);
    }

    @Override
    public void loadMore() {

        // No refresh flag is set, so loadComments asks for the list view's current page.
        loadComments(false, false);
    }

    @Override
    public void onBackPressed() {
        // An open reply bar is cleared and closed first, so it takes a second back press to leave
        // the screen.
        if (mAbBottomBar.getVisibility() == View.VISIBLE) {
            mEditText.setText("");
            mAbBottomBar.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPostSuccess(BaseResponse out, ZanCaiRequest input) {
        AbToastUtil.showToast(this, R.string.global_comment_success);
        // The comment whose id equals input.oid gets its vote recorded in isdig. A suggest above 0
        // adds one to good, otherwise one is added to bad. For example, suggest 1 on a comment
        // with good 3 makes good 4. updateInfo then redraws that item.
        if (input != null) {
            int size = mCommentAdapter.getCount();
            ForumCommentsResponse resp = null;
            for (int i = 0; i < size; i++) {
                resp = mCommentAdapter.getItem(i);
                if (resp.id == input.oid) {
                    resp.isdig = input.suggest;
                    if (input.suggest > 0) {
                        resp.digs.good += 1;
                    } else {
                        resp.digs.bad += 1;
                    }
                    break;
                }
            }
            mListView.updateInfo(resp);
        }
    }

    @Override
    public void onPostFailure(NetworkError error) {
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

    /**
     * Each row is a ForumCommentItemView. Its five action listeners point back at the activity and
     * are set again on every update, because rows are reused for different positions.
     */
    private class ForumCommentAdapter extends AbBaseAdapter<ForumCommentsResponse> {
        public ForumCommentAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.forum_comment_item_view;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            ForumCommentItemView itemView = (ForumCommentItemView) convertView;
            itemView.setOnClickZanCaiListener(ForumDetailActivity.this);
            itemView.setOnClickShangListener(ForumDetailActivity.this);
            itemView.setOnClickCommentListener(ForumDetailActivity.this);
            itemView.setOnDeleteCommentListener(ForumDetailActivity.this);
            itemView.setOnForumReportListener(ForumDetailActivity.this);
            itemView.setValue(getItem(position));
        }
    }

    @Override
    public void onForumReport(ForumReportRequest req) {
        // A report built by a comment row is handed to the report controller. The result arrives
        // in onReportSuccess or onReportFailed.
        mForumReportController.postReoprt(req);
    }

    @Override
    public void onReportSuccess(BaseResponse response) {
        AbToastUtil.showToast(this, getResources().getString(R.string.forum_report_success));
    }

    @Override
    public void onReportFailed(NetworkError error) {
        // The failure toast shows the message of the underlying error taken from error.getError().
        AbToastUtil.showToast(this, error.getError().getMessage());
    }

    @Override
    public void onPostZanCai(ZanCaiRequest req) {
        // A comment row builds the vote request. The outcome comes back through onPostSuccess with
        // the same request as input.
        mZanCaiPostController.post(req);
    }

    @Override
    public void onPostShang(ShangRequest req) {
        mShangController.post(req);
    }

    @Override
    public void onShangSuccess(BaseResponse out, ShangRequest input) {
        // The matching comment's point_sum grows by input.num, and is_awarded is set to 1. For
        // example, point_sum 10 with num 5 becomes 15.
        if (input != null) {
            int size = mCommentAdapter.getCount();
            ForumCommentsResponse resp = null;
            for (int i = 0; i < size; i++) {
                resp = mCommentAdapter.getItem(i);
                if (resp.id == input.oid) {
                    resp.point_sum += input.num;
                    resp.is_awarded = 1;
                    break;
                }
            }
            mListView.updateInfo(resp);
        }
    }

    @Override
    public void onShangFailure(NetworkError error) {
        String desc = error.getUserToast(this);
        // The failure text comes from NetworkError.getUserToast and is shown through the
        // application context.
        AbToastUtil.showToast(getApplicationContext(), desc);
    }

    @Override
    public void onDeleteComment(ForumDelRequest req) {
        mForumDeleteControler.deleteComment(req);
    }

    @Override
    public void deleteForumSuccess(BaseResponse out) {
        // After a delete, comments reload from page 1 without cache, so the removed comment no
        // longer shows.
        refresh();
        AbToastUtil.showToast(this, R.string.forum_delete_success);
    }

    @Override
    public void deleteForumFailure(NetworkError error) {
        AbToastUtil.showToast(this, R.string.forum_delete_failure);
    }

    private void doComment(String text) {
        // Non-empty text is placed in the request saved by the last onPostComment, and the request
        // is posted. setBottomBarVisiable("") then finds the bar visible and closes it. Empty text
        // only shows a prompt.
        if (!TextUtils.isEmpty(text)) {
            mCommentRequest.comment = text;
            mForumCommentController.post(mCommentRequest);
            AbToastUtil.showToast(getApplicationContext(), R.string.forum_comment_sending);
            setBottomBarVisiable("");
        } else {
            AbToastUtil.showToast(getApplicationContext(), R.string.forum_comment_input);
        }
    }

    @Override
    public void onPostComment(Object req, String nickName) {
        // Only a ForumCommentRequest is accepted, and any other object is ignored. The request is
        // kept for doComment, and the reply bar is toggled with the target's nickname.
        if (req instanceof ForumCommentRequest) {
            mCommentRequest = (ForumCommentRequest) req;
            setBottomBarVisiable(nickName);
        }
    }

    @Override
    public void onPostCommentSuccess(BaseResponse out) {
        // A posted comment reloads page 1 without cache so the new reply appears.
        loadComments(false, true);
        AbToastUtil.showToast(this, R.string.global_comment_success);
    }

    @Override
    public void onPostCommentFailure(VolleyError error) {
        AbToastUtil.showToast(this, R.string.global_comment_fail);
    }

    @Override
    public void onUploadSuccess(File file, ForumPostPicResponse response) {
    }

    @Override
    public void onUploadFailure(File file, String message) {
    }

    /**
     * The raw logo drawable is copied to SD_PATH/share_logo.png, and the file path is returned.
     * The directory is created if it is missing. An existing file is left as it is and its path is
     * returned.
     */
    private String copyToSdcard() {
        String fileName;
        try {
            fileName = SD_PATH + "/" + SHARE_PATH;
            File dir = new File(SD_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }

            // The file is copied in 8192-byte chunks. read returns -1 at end of stream, so the
            // loop stops once count is no longer positive.
            byte[] buffer = new byte[8192];
            InputStream is;
            FileOutputStream fos;
            int count;

            File f = new File(fileName);
            if (!f.exists()) {
                is = getResources().openRawResource(R.drawable.logo);
                fos = new FileOutputStream(fileName);

                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
        } catch (IOException e) {
            // Returning null tells the caller that creating or writing the file failed with an
            // IOException.
            fileName = null;
        }
        return fileName;
    }
}
