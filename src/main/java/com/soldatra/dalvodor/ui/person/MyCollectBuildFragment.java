/*
 * Lists the user's collected properties in a paged list with multi-select delete. The page number
 * comes from the list view's current page, so refresh and loadMore simply call loadData and the
 * list view decides which page is fetched. Loads and deletes refill the inherited mList from the
 * adapter's list, and setEditMode toggles between browsing, with pull-to-refresh and load-more on,
 * and selecting, with both off and row checkboxes shown.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonMyCollectBuildController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.model.person.PersonMyCollectDeleteRequest;
import com.soldatra.dalvodor.model.person.PersonMyCollectRequest;
import com.soldatra.dalvodor.ui.house.HouseItemLayout;
import cn.soldemex.af.util.AppUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏---楼盘
 *
 */
public class MyCollectBuildFragment extends EditFragment implements PersonMyCollectBuildController.MyCollecBuildListener {

    private MyListAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_person_mycollect_build;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mAdapter = new MyListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mController = new PersonMyCollectBuildController(getActivity());
        mController.setListener(this);

        initData();
    }

    protected void initData() {
        loadData();
    }

    private void loadData() {
        PersonMyCollectRequest req = new PersonMyCollectRequest();
        // No page counter is kept in this class; the request takes whatever page the list view
        // reports.
        req.page = mListView.getCurrentPage();
        // Same type tag as the delete request built in deleteCheck.
        req.type = "P";
        ((PersonMyCollectBuildController) mController).getCollectBuild(req, false);
    }

    @Override
    public void refresh() {
        loadData();
    }

    @Override
    public void loadMore() {
        loadData();
    }

    @Override
    public void onLoadCollectSuccess(List<HouseResponse> out) {
        // mList holds every page loaded, as the adapter does, for select-all and delete.
        mListView.onLoadFinish(out, 0);
        mList.clear();
        mList.addAll(mAdapter.getDataList());
    }

    @Override
    public void onLoadCollectFail(NetworkError error) {
        mListView.onLoadFailed(error);
    }

    @Override
    public void onDelCollectSuccess(BaseResponse out) {
        // Checked items are removed through the iterator so the list can shrink during the walk;
        // mList is then refilled so both lists match.
        Iterator<HouseResponse> iter = mAdapter.getDataList().iterator();
        while (iter.hasNext()) {
            HouseResponse item = iter.next();
            if (item.ischecked) {
                iter.remove();
            }
        }
        mTvRecord.setText("");
        mList.clear();
        mList.addAll(mAdapter.getDataList());
        AbToastUtil.showToast(getActivity(), R.string.perfile_delete_success);
        // An emptied list gets onLoadFinish(null, 0), and the adapter's edit flag is turned off so
        // rows hide their checkboxes.
        if (mAdapter.getDataList().size() < 1) {
            hideCheckLayout();
            mAdapter.clear();
            mListView.onLoadFinish(null, 0);
            mAdapter.setEditMode(false);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void checkAll() {
        // Sets the select-all box to the opposite of the inherited isCheck value, then redraws
        // rows from their ischecked flags.
        mCheck.setChecked(!isCheck);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void deleteCheck() {
        PersonMyCollectDeleteRequest delres = new PersonMyCollectDeleteRequest();
        delres.type = "P";
        delres.id = getCheckId();
        mDelController.putCollectDel(delres);
    }

    public void setEditMode(boolean edit) {
        mIsEditMode = edit;
        if (edit) {
            // The emptiness test uses mList, which mirrors the adapter after each load or delete;
            // with no items only mIsEditMode changes.
            if (mList.size() < 1) {
                return;
            }
            mListView.setPullToRefreshEnabled(false);
            mListView.setEnableLoadingMore(false);
            showCheckLayout();
            mAdapter.setEditMode(true);
        } else {
            mListView.setPullToRefreshEnabled(true);
            mListView.setEnableLoadingMore(true);
            hideCheckLayout();
            mAdapter.setEditMode(false);
            // Flags are cleared on the adapter's own items, which are the same objects mList
            // holds.
            List<HouseResponse> data = mAdapter.getDataList();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).ischecked = false;
            }
            mCheck.setChecked(false);
            mTvRecord.setText("");
        }
        mAdapter.notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return mAdapter.isEditMode();
    }

    private class MyListAdapter extends AbBaseAdapter<HouseResponse> implements View.OnClickListener {
        private boolean mEditMode;

        public void setEditMode(boolean edit) {
            mEditMode = edit;
        }

        public boolean isEditMode() {
            return mEditMode;
        }

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.activity_person_mycollect_build_listview;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            HouseResponse info = getItem(position);
            final View v = convertView.findViewById(R.id.ll_checked);
            final CheckBox chk = (CheckBox) convertView.findViewById(R.id.cb_topic_check);
            HouseItemLayout layout = (HouseItemLayout) convertView.findViewById(R.id.layout_house);

            // 收藏列表中的楼盘，收藏的id和楼盘的id不一致，楼盘id取pid
            HouseResponse detail;
            // Cloning leaves the adapter's item with its own id while the layout gets the copy
            // whose id is pid; if clone throws, the original item is shown with its own id.
            try {
                detail = (HouseResponse) info.clone();
                detail.id = info.pid;
            } catch (Exception e) {
                detail = info;
            }
            layout.setData(detail);
            ViewGroup.LayoutParams lp = layout.getLayoutParams();
            if (lp != null) {
                // Stretches the house layout to the full screen width on each bind, but only when
                // it already has layout params.
                lp.width = AppUtils.getScreenWidth(mContext);
            }
            chk.setChecked(info.ischecked);
            chk.setTag(info);
            chk.setOnClickListener(this);
            // The checkbox container is visible only in edit mode.
            v.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Only row checkboxes get this listener, so v is that CheckBox; its new state is
            // copied to the item before chageClickState and updateInfo run.
            CheckBox chk = (CheckBox) v;
            HouseResponse myres = (HouseResponse) v.getTag();
            myres.ischecked = chk.isChecked();
            chageClickState();
            mListView.updateInfo(myres);
        }
    }
}
