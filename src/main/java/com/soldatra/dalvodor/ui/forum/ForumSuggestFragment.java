/*
 * Lists forum posts sorted as "new" with top set to 1, in a RefreshableListView that is the
 * fragment's whole content view. The first load in initContentView allows cached data, while
 * refresh and loadMore ask without the cache. All three take the page number from the list.
 * Results arrive through onLoadSuccess and onLoadFail. Posts are opened with this fragment as the
 * result target, so a deletion reported back in onActivityResult removes that post from the list.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.ForumListController;
import com.soldatra.dalvodor.model.forum.ForumListRequest;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.forum.ForumNewListResponse;
import com.soldatra.dalvodor.ui.BaseFragment;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

public class ForumSuggestFragment extends BaseFragment implements RefreshableListView.Callback, ForumListController.ForumListLoadListener, AdapterView.OnItemClickListener {


    private RefreshableListView<ForumListResponse> mListView;
    private ForumAdapter mAdapter;
    private ForumListController mController;

    /**
     * Sent as the request's top field, and SORTTYPE_NEW as both the request sort and the adapter
     * sort type, on every load.
     */
    private static final int FORUM_BEST = 1;
    private static final String SORTTYPE_NEW = "new";



    @Override
    protected int getContentLayout() {
        return R.layout.forum_suggest_fragment_layout;
    }


    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        mAdapter = new ForumAdapter(getActivity());
        // The layout's root view must itself be a RefreshableListView, or this cast fails.
        mListView = (RefreshableListView<ForumListResponse>)contentView;
        mListView.initEmptyDataView(R.drawable.error_nodata_forum, R.string.loading_empty_result_topic);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setCallback(this);
        mController = new ForumListController(getActivity());
        mController.setListener(this);
        // Only this first load passes true, so cached data can show at once; later loads go
        // through refresh or loadMore.
        loadDataList(true);
    }

    private void loadDataList(boolean needCache) {
        mAdapter.setSortType(SORTTYPE_NEW);
        ForumListRequest req = new ForumListRequest();
        req.page = mListView.getCurrentPage();
        req.sort = SORTTYPE_NEW;
        req.top = FORUM_BEST;
        mController.load(req, needCache);
    }


    @Override
    public void refresh() {
        loadDataList(false);
    }

    @Override
    public void loadMore() {
        loadDataList(false);
    }

    @Override
    public void onLoadSuccess(ForumNewListResponse out) {
        // A null response leaves the list as it was.
        if (out != null){
            mListView.onLoadFinish(out.list, 0);
        }
    }

    @Override
    public void onLoadFail(NetworkError error) {
        mListView.onLoadFailed(error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof ForumListResponse){
            ForumListResponse resp = (ForumListResponse) obj;
            ForumDetailActivity.forward(getActivity(), this, resp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful delete result. A missing id extra defaults to 0 and is
        // skipped. The loop removes the first post whose id matches and then stops, so duplicate
        // ids would leave later copies in place.
        if (resultCode == Activity.RESULT_OK && requestCode == ForumDetailActivity.REQ_CODE_FORUM_DELETE){
            int id = data.getIntExtra(ForumDetailActivity.EXTRA_FORUM_ID, 0);
            if (id > 0){
                for (ForumListResponse resp : mAdapter.getDataList()){
                    if (resp.id == id){
                        mListView.deleteItem(resp);
                        break;
                    }
                }
            }
        }
    }
}
