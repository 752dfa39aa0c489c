/*
 * Lists discussion posts for one house inside HouseDetailActivity, with a count header and a
 * button for writing a new post. initContentView builds the list and adapter, then initData
 * creates the load and vote controllers and requests the first page with cache allowed. Load
 * results or errors go to the list and count label, and the host activity is told the load ended
 * either way. A post written in HouseDiscussPostActivity triggers a refresh on return. Votes from
 * rows go through ZanCaiPostController, and its success updates the voted item in place.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.HouseDiscussController;
import com.soldatra.dalvodor.controller.ZanCaiPostController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.ZanCaiRequest;
import com.soldatra.dalvodor.model.house.HouseDiscussRequest;
import com.soldatra.dalvodor.model.house.HouseDiscussResponse;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

public class DiscussFragment extends HouseDetailAbsFragment implements HouseDiscussController.DiscussListener, RefreshableListView.Callback
            , ZanCaiPostController.PostListener, OnClickZanCaiListener {
    
    /**
     * Request code for HouseDiscussPostActivity; a RESULT_OK return with this code reloads the
     * list.
     */
    private static final int REQ_POST = 1;
    private HouseDiscussController mController;
    private RefreshableListView<HouseDiscussResponse.HouseDiscussInfo> mListView;
    private DiscussAdapter mAdapter;
    private TextView mTvCount;
    private View mDiscuss; 
    private ZanCaiPostController mZanController;
    
    @Override
    protected int getContentLayout() {
        return R.layout.fragment_house_discuss;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, with its controllers and adapter, across activity
        // recreation such as a rotation.
        setRetainInstance(true);
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        
        mTvCount = (TextView)view.findViewById(R.id.tv_count);
        mDiscuss = view.findViewById(R.id.tv_forum_post);
        setOnClickListener(mDiscuss);
        mListView = (RefreshableListView<HouseDiscussResponse.HouseDiscussInfo>) view.findViewById(R.id.lv_house_discuss);
        mListView.initEmptyDataView(R.drawable.error_nodata_house, R.string.loading_empty_result_comment);
        
        mAdapter = new DiscussAdapter(view.getContext());
        mListView.setAdapter(mAdapter);
        mListView.setCallback(this);
        // Must run after mListView is set, because the first load reads the list's current page.
        initData();
    }

    protected void initData() {
        mController = new HouseDiscussController(getActivity());
        mController.setListener(this);
        mZanController = new ZanCaiPostController(getActivity());
        mZanController.setListener(this);
        loadDiscussList(true);
    }

    @Override
    public void onClick(View v) {
        if (v == mDiscuss) {
            HouseDiscussPostActivity.forward(this, getActivity(), getHouseId(), REQ_POST);
        }
        // The base handler runs for every click, including the post button.
        super.onClick(v);
    }
    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && REQ_POST == requestCode) {
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
    }
    
    @Override
    public void refresh() {
        loadDiscussList(false);
    }

    @Override
    public void loadMore() {
        loadDiscussList(false);
    }
    
    private void loadDiscussList(boolean needCache) {
        HouseDiscussRequest req = new HouseDiscussRequest();
        req.pid = getHouseId();
        // The fragment keeps no page counter; refresh and loadMore both send whatever page the
        // list currently reports.
        req.page = mListView.getCurrentPage();
        mController.loadDiscussList(req, needCache);
    }

    @Override
    public void onLoadHouseListSuccess(HouseDiscussResponse out) {
        // A null response is treated as a failure with no error object, and the header then shows
        // a count of 0.
        int count = 0;
        if (out != null) {
            mListView.onLoadFinish(out.list, 0);
            count = out.count;
        } else {
            mListView.onLoadFailed(null);
        }
        
        mTvCount.setText(getString(R.string.house_discuss_count, count));
        
        // The host is told the load ended in both the success and the null branch.
        onRefreshComplete();
    }

    @Override
    public void onLoadHouseListFailure(NetworkError error) {
        mListView.onLoadFailed(error);
        onRefreshComplete();
    }
    
    /**
     * Rows are inflated from house_discuss_item and cast to DiscussItemLayout, so that layout's
     * root must be a DiscussItemLayout.
     */
    private class DiscussAdapter extends AbBaseAdapter<HouseDiscussResponse.HouseDiscussInfo> {

        public DiscussAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.house_discuss_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            DiscussItemLayout layout = (DiscussItemLayout)convertView;
            layout.setData(getItem(position));
            // The floor is the zero-based adapter position.
            layout.setFloor(position);
            // Votes tapped in a row come back here to onPostZanCai.
            layout.setOnZancaiListener(DiscussFragment.this);
        }
        
    }
    
    RefreshableListView<HouseDiscussResponse.HouseDiscussInfo> getListView() {
        return mListView;
    }

    void onRefreshComplete() {
        // Requires the host activity to be HouseDetailActivity; any other host fails this cast.
        HouseDetailActivity act = (HouseDetailActivity)getActivity();
        act.onRefreshComplete();
    }

    @Override
    public void onPostZanCai(ZanCaiRequest req) {
        mZanController.post(req);
    }

    /**
     * Scans the rows for the one whose id matches the vote's oid and applies the vote locally. A
     * suggest above 0 adds one to good and sets isdig to 1; otherwise it adds one to bad and sets
     * isdig to -1. For example, a row with good 4 voted with suggest 1 becomes good 5 with isdig
     * 1, and then renders with its vote button disabled.
     */
    @Override
    public void onPostSuccess(BaseResponse out, ZanCaiRequest input) {
        if (input == null) {
            return ;
        }
        int size = mAdapter.getCount();
        HouseDiscussResponse.HouseDiscussInfo info = null;
        for (int i=0; i<size; i++) {
           info = mAdapter.getItem(i);
           if (info.id != input.oid) {
               continue;
           }
           if (input.suggest > 0) {
               info.digs.good += 1;
               info.isdig = 1;
           } else {
               info.digs.bad += 1;
               info.isdig = -1;
           }
           break;
        }
        if (info != null) {
            mListView.updateInfo(info);
        }
    }

    @Override
    public void onPostFailure(NetworkError error) {
        // The toast text comes from the error's own user message.
        AbToastUtil.showToast(getActivity(), error.getUserToast(getActivity()));
    }
    
}
