/*
 * Shows the evaluations of one person for the aid passed in the launch bundle. A header shows the
 * photo, name, number, booking count and grade, and below it is a paged list of single
 * evaluations. A pull-to-refresh scroll view wraps the content: pulling down hands a refresh to
 * the RefreshableListView, and pulling up asks it to load more. This activity is registered as the
 * list view's Callback, and its refresh and loadMore both request the list's current page. Results
 * return through EvaluateListener, which fills the header and passes the items and page count to
 * the list view.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.HouseOrderEvaluateController;
import com.soldatra.dalvodor.model.house.HouseOrderEvaluateRequest;
import com.soldatra.dalvodor.model.house.HouseOrderEvaluateResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

public class HouseOrderEvaluateActivity extends BaseActivity implements
        HouseOrderEvaluateController.EvaluateListener, RefreshableListView.Callback {

    private PullToRefreshScrollView mScrollView;
    private RefreshableListView mListView;
    private HouseOrderEvaluateController mController;
    /**
     * Read from the launch bundle under Intent.EXTRA_RETURN_RESULT, which this screen uses as its
     * own key for the aid, not for a returned result.
     */
    private String mAid;
    private EvaluateAdapter mAdapter;
    private TextView mTvNum;
    private TextView mTvName;
    private RatingBar mBar;
    private TextView mTvPoint;
    private TextView mTvGrade;
    private SimpleDraweeView mIvHead;

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.order_evaluate_user);
        mAbTitleBar.setLeftViewDrawable(R.drawable.title_close);
        // Clears the left view's text so only the close drawable shows.
        mAbTitleBar.getLeftView().setText("");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_evaluate_user;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_evaluate);
        // Both pull directions end the pull animation at once and leave the actual loading to the
        // list view, so the scroll view never waits for the network.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mScrollView.onRefreshComplete();
                refreshSv();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mScrollView.onRefreshComplete();
                load();
            }
        });
        // BOTH allows pulling from the top and from the bottom, which the two listener methods
        // above depend on.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = (RefreshableListView) findViewById(R.id.lv_evaluate);
        mListView.setCallback(this);
        mIvHead = (SimpleDraweeView)findViewById(R.id.iv_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvNum = (TextView) findViewById(R.id.tv_id);
        mTvPoint = (TextView) findViewById(R.id.tv_times);
        mBar = (RatingBar) findViewById(R.id.rb_grade);
        mTvGrade = (TextView) findViewById(R.id.tv_grade);
        mAdapter = new EvaluateAdapter(this);
        mListView.setAdapter(mAdapter);
        mController = new HouseOrderEvaluateController(this);
        mController.setListener(this);
        // Loads the first page right away; mAid must already be set by initIntent, or the request
        // carries no aid.
        loadData(false);
    }

    private void refreshSv() {
        mListView.onRefresh(mListView);
    }

    private void loadData(boolean fromCache) {
        HouseOrderEvaluateRequest req = new HouseOrderEvaluateRequest();
        // The page number comes from the list view, so whether this fetches the first or a later
        // page depends on the paging state the list view keeps, not on this activity.
        req.page = mListView.getCurrentPage();
        req.aid = mAid;
        mController.loadData(req, fromCache);
    }

    @Override
    public void onLoadEvaluateSuccess(HouseOrderEvaluateResponse response, boolean fromCache) {
        HouseOrderEvaluateResponse.InfoEntity info = response.info;
        mIvHead.setImageURL(info.path);
        mTvName.setText(info.realname);
        mTvNum.setText(getResources().getString(R.string.assistant_gonghao, info.number_id));
        mTvPoint.setText(getResources().getString(R.string.assistant_times_yuyue, info.order_num));
        mTvGrade.setText(getResources().getString(R.string.assistant_pingjia, info.grade));
        // The grade arrives as a string; it is used in the text above and also parsed for the
        // rating bar, e.g. "4.5" becomes 4.5f.
        mBar.setRating(Float.parseFloat(info.grade));
        // Hands this page's items and the total page count to the list view, which holds the
        // paging state read back by getCurrentPage.
        mListView.onLoadFinish(response.list, response.pageCount);
    }

    @Override
    public void onLoadEvaluateFail(NetworkError error) {
    }

    private void load() {
        mListView.onLastItemVisible();
    }

    @Override
    public void refresh() {
        loadData(false);
    }

    @Override
    public void loadMore() {
        loadData(false);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mAid = bundle.getString(Intent.EXTRA_RETURN_RESULT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that initIntent reads.
        outState.putString(Intent.EXTRA_RETURN_RESULT, mAid);
        super.onSaveInstanceState(outState);
    }

    public static void forward(Context context, String aid) {
        Intent intent = new Intent(context, HouseOrderEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_RETURN_RESULT, aid);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }

    /**
     * Binds each evaluation to a row; list_item_evaluate must have a HouseEvaluateItemLayout as
     * its root, because onUpdateView casts the row view to that type and lets it fill itself via
     * setData.
     */
    private class EvaluateAdapter extends AbBaseAdapter<HouseOrderEvaluateResponse.DataEntity> {

        public EvaluateAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_evaluate;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            HouseEvaluateItemLayout layout = (HouseEvaluateItemLayout) convertView;
            HouseOrderEvaluateResponse.DataEntity response = getItem(position);
            layout.setData(response);

        }

    }

    @Override
    protected void onDestroy() {
        // Lets the controller clean up before the activity itself is destroyed.
        mController.onDestroy();
        super.onDestroy();
    }

}
