/*
 * Shows house assistants in a paged, refreshable list. initContentView wires the list, adapter and
 * controller, then loads the first page; refresh and loadMore both reload using the page the list
 * currently reports. The controller answers through onLoadSuccess or onLoadFail, which hand items
 * and page count, or the error, back to the list. Each row is a HouseAssistantItemLayout filled
 * from one entity, and the controller is released in onDestroy.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ab.adapter.AbBaseAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.HouseAssistantController;
import com.soldatra.dalvodor.model.house.HouseAssistantResponse;
import com.soldatra.dalvodor.model.news.NewsRequest;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.util.Utils;

public class HouseAssistantActivity extends BaseActivity implements HouseAssistantController.AssistantListener, RefreshableListView.Callback {
    private HouseAssistantController mController;
    private RefreshableListView mListView;
    private AssistantAdapter mAdapter;

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.assistant_title);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_assistant;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mListView = (RefreshableListView) findViewById(R.id.lv_assistant);
        mListView.setCallback(this);
        mAdapter = new AssistantAdapter(this);
        mListView.setAdapter(mAdapter);

        mController = new HouseAssistantController(this);
        mController.setListener(this);
        // The first load runs only after the listener is set, so its callback is not lost.
        loadData(true);
    }

    /**
     * The page number comes from the list, so the list alone tracks paging; first is passed
     * through to the controller.
     */
    private void loadData(boolean first) {
        NewsRequest req = new NewsRequest();
        req.page = mListView.getCurrentPage();
        mController.loadData(req, first);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A guide popup keyed by "first_order_state" is placed at a y offset of title-bar height
        // plus status-bar height, just under the title bar.
        Utils.showGuidePopup(mAbTitleBar, R.layout.order_guide_layout, "first_order_state", 0, mAbTitleBar.getHeight() + Utils.getStatusBarHeight(this));
    }

    @Override
    public void onLoadSuccess(HouseAssistantResponse out, boolean first) {
        // The list receives the items and page count; first is not used here.
        mListView.onLoadFinish(out.list, out.pageCount);
    }

    @Override
    public void onLoadFail(NetworkError error) {
        mListView.onLoadFailed(error);
    }

    @Override
    public void refresh() {
        loadData(false);
    }

    @Override
    public void loadMore() {
        loadData(false);
    }

    public static void forward(Context context) {
        Intent intent = new Intent(context, HouseAssistantActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        mController.onDestroy();
        super.onDestroy();
    }

    /**
     * Binds each row view, inflated from list_item_assistant, to one assistant entity.
     */
    private class AssistantAdapter extends AbBaseAdapter<HouseAssistantResponse.AssistantEntity> {
        public AssistantAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_assistant;
        }

        @Override
        public void onUpdateView(View v, int position) {
            HouseAssistantItemLayout layout = (HouseAssistantItemLayout) v;
            HouseAssistantResponse.AssistantEntity response = getItem(position);
            layout.setData(response);
        }
    }
}
