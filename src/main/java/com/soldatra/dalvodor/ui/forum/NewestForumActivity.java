/*
 * Shows forum topics sorted by time in a paged, refreshable list. initData wires the list, adapter
 * and ForumNewestController, then loads with cache allowed. refresh and loadMore reload without
 * cache, taking the page number from the list itself. The controller reports back through
 * onLoadForumListSuccess or onLoadForumListFail, which pass the rows or the error to the list.
 * Tapping a row opens ForumDetailActivity, and a successful delete reported back from there
 * removes the matching row locally.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.ForumNewestController;
import com.soldatra.dalvodor.model.forum.ForumListRequest;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.forum.ForumNewestResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import java.util.Iterator;

public class NewestForumActivity extends BaseActivity implements ForumNewestController.ForumNewestListLoadListener, AdapterView.OnItemClickListener,  RefreshableListView.Callback{
    
	private ForumNewestController mController;
    private RefreshableListView<ForumListResponse> mListView;
    private ForumAdapter mAdapter;
    
    protected void initHeaderView() {
        super.initHeaderView();
        
        mAbTitleBar.setTitleText(R.string.forum_newest_forum);
        
    }
    
    protected int getContentLayout() {
        return R.layout.forum_newest_list_layout;
    }
    
    protected void initContentView() {
        mListView = (RefreshableListView)findViewById(R.id.lv_forum_list);
    }
    
    protected void initData() {
        super.initData();
        
        mAdapter = new ForumAdapter(this);
        mListView = (RefreshableListView)findViewById(R.id.lv_forum_list);
        mListView.setCallback(this);
        // Image and text the list shows when a load yields no rows.
        mListView.initEmptyDataView(R.drawable.error_nodata_forum, R.string.loading_empty_result_topic);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        
        mController = new ForumNewestController(this);
        mController.setListener(this);
        
        // Only this first load may use cached data; refresh and loadMore always pass false.
        loadData(true);
    }

    
    private void loadData(boolean needCache) {
        ForumListRequest req = new ForumListRequest();
        // No page counter is kept here: the list reports which page to fetch, so refresh and
        // loadMore send the same request apart from that value.
        req.page = mListView.getCurrentPage();
        req.sort = ForumItem.SORT_BY_TIME;
        req.top = 0;
        mController.load(req, needCache);
    }
    
    
    public void refresh() {
        loadData(false);
    }

    public void loadMore() {
        loadData(false);
    }

    public void onLoadForumListSuccess(ForumNewestResponse out) {
        mListView.onLoadFinish(out.list, 0);
    }

	public void onLoadForumListFail(NetworkError error) {
		mListView.onLoadFailed(error);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the clicked view's adapter and type-checked, so any position whose
        // item is not a ForumListResponse is ignored.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof ForumListResponse) {
        	ForumListResponse resp = (ForumListResponse)obj;
            ForumDetailActivity.forward(this, null, resp);
        }
	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for the delete request code is handled; any other result does nothing
		// here.
		if (resultCode == RESULT_OK && requestCode == ForumDetailActivity.REQ_CODE_FORUM_DELETE) {
			int id = data.getIntExtra(ForumDetailActivity.EXTRA_FORUM_ID, 0);
			// The extra defaults to 0 when absent, so this test skips results that carry no id.
			if (id > 0) {
			    Iterator<ForumListResponse> iterator = mAdapter.getDataList().iterator();
				while (iterator.hasNext()) {
					ForumListResponse resp = iterator.next();
					// Only the first row with that id is removed before the loop stops; for
					// example, id 42 removes the first row whose id is 42.
					if (resp.id==id) {
						mListView.deleteItem(resp);
						break;
					}
				}
			}
		}
	}

    public static void forward(Context context) {
        Intent intent = new Intent(context, NewestForumActivity.class);
        context.startActivity(intent);
    }

}
