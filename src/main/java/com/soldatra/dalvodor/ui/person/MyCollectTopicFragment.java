/*
 * Lists the user's collected forum topics in a paged list with multi-select delete, and opens a
 * topic's detail on a tap outside edit mode. The page number is read from the list view, so
 * refresh and loadMore both just call loadData. After each load or delete the inherited mList is
 * refilled from the adapter's list. The edit flag lives in two places: mIsEditMode gates item
 * taps, while the adapter's own flag shows or hides row checkboxes.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonMyCollectTopicController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.person.PersonMyCollectDeleteRequest;
import com.soldatra.dalvodor.model.person.PersonMyCollectRequest;
import com.soldatra.dalvodor.ui.forum.ForumDetailActivity;
import com.soldatra.dalvodor.ui.forum.ForumItem;
import cn.soldemex.af.util.AppUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏---话题
 *
 */
public class MyCollectTopicFragment extends EditFragment implements PersonMyCollectTopicController.MyCollectTopicListener,
        AdapterView.OnItemClickListener {

    private MyListAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_person_mycollect_topic;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);

        // Sets the image and text the list view shows when there is no data.
        mListView.initEmptyDataView(R.drawable.error_nodata_house, R.string.loading_empty_result_fav);
        mListView.setCallback(this);

        mAdapter = new MyListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mController = new PersonMyCollectTopicController(getActivity());
        mController.setListener(this);

        loadData();
    }

    private void loadData() {
        PersonMyCollectRequest req = new PersonMyCollectRequest();
        // The page comes from the list view, not from a counter in this class.
        req.page = mListView.getCurrentPage();
        // Same type tag as the delete request built in deleteCheck.
        req.type = "F";
        ((PersonMyCollectTopicController) mController).getCollectTopic(req, false);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps do nothing in edit mode; the item is read through the parent's adapter at the given
        // position and skipped when it is null.
        if (!mIsEditMode) {
            ForumListResponse info = (ForumListResponse) parent.getAdapter().getItem(position);
            if (info != null) {
                // The detail screen is opened by the topic's fid, passed as text.
                ForumDetailActivity.forward2(getActivity(), String.valueOf(info.fid));
            }
        }
    }

    @Override
    public void onLoadCollectSuccess(List<ForumListResponse> out) {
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
        // Checked items are removed through the iterator so the list can shrink during the walk.
        Iterator<ForumListResponse> iter = mAdapter.getDataList().iterator();
        while (iter.hasNext()) {
            ForumListResponse item = iter.next();
            if (item.ischecked) {
                iter.remove();
            }
        }
        mTvRecord.setText("");
        mList.clear();
        mList.addAll(mAdapter.getDataList());
        AbToastUtil.showToast(getActivity(), R.string.perfile_delete_success);
        // When nothing is left, the list shows its finished state with no data and the adapter's
        // edit flag is cleared so checkboxes hide.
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
        // Only redraws rows so each checkbox shows its item's ischecked flag.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void deleteCheck() {
        PersonMyCollectDeleteRequest delres = new PersonMyCollectDeleteRequest();
        delres.type = "F";
        delres.id = getCheckId();
        mDelController.putCollectDel(delres);
    }

    public void setEditMode(boolean edit) {
        mIsEditMode = edit;
        if (edit) {
            // With nothing in mList, only mIsEditMode is set, which already blocks onItemClick,
            // while the list shows no checkboxes.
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
            // Flags are cleared on the adapter's items, which mList shares, so no stale selection
            // survives.
            for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                mAdapter.getDataList().get(i).ischecked = false;
            }
            mCheck.setChecked(false);
            mTvRecord.setText("");
        }
        mAdapter.notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return mAdapter.isEditMode();
    }

    private class MyListAdapter extends AbBaseAdapter<ForumListResponse> implements View.OnClickListener {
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
            return R.layout.activity_person_mycollect_topic_listview;
        }

        private class ViewHolder {
            private CheckBox topicChecked;
            private View cbParent;
            private ForumItem forumItem;
        }

        @Override
        public void onUpdateView(View convertView, final int position) {
            // The holder is built on a row's first bind and kept in the view tag so later binds
            // skip the lookups.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.topicChecked = (CheckBox) convertView.findViewById(R.id.cb_topic_check);
                holder.cbParent = convertView.findViewById(R.id.ll_checked);
                holder.forumItem = (ForumItem) convertView.findViewById(R.id.layout_topic);
                convertView.setTag(holder);
            }
            final ForumListResponse resp = getItem(position);
            // The checkbox container shows only in edit mode; the item is stored on the checkbox
            // for onClick.
            holder.cbParent.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
            holder.topicChecked.setChecked(resp.ischecked);
            holder.topicChecked.setTag(resp);
            holder.topicChecked.setOnClickListener(this);
            holder.forumItem.setValue(resp);

            // Stretches the topic view to the full screen width on each bind when it already has
            // layout params.
            ViewGroup.LayoutParams lp = holder.forumItem.getLayoutParams();
            if (lp != null) {
                lp.width = AppUtils.getScreenWidth(mContext);
            }
        }

        @Override
        public void onClick(View v) {
            // Only checkbox taps are handled; the new state is copied to the item before
            // chageClickState and updateInfo run.
            if (v.getId() == R.id.cb_topic_check) {
                CheckBox chk = (CheckBox) v;
                ForumListResponse myres = (ForumListResponse) v.getTag();
                myres.ischecked = chk.isChecked();
                chageClickState();
                mListView.updateInfo(myres);
            }
        }
    }
}
