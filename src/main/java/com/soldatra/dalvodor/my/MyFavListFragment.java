/*
 * Favourites list screen with an edit mode in which rows can be checked. generateAdapter creates
 * the choice adapter that every selection method uses. mEditMode decides whether a tap toggles a
 * row's check or goes to click(pos). A long press checks the pressed row and then switches edit
 * mode on. The refresh helper tells a parent MyFavFragment when a load ends, whether it succeeded
 * or failed.
 */
package com.soldatra.dalvodor.my;

import android.app.Fragment;
import android.os.Build;
import android.view.View;
import android.widget.ListView;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfRecyclerChoiceAdapter;
import cn.soldemex.af.demo.common.AppRefreshRecyclerHelper;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.refresh.EmptyView;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.view.refresh.RefreshRecyclerHelper;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;

import java.util.List;

public class MyFavListFragment<T> extends BaseListFragment<T>
        implements AfRecyclerAdapter.OnItemClickListener, AfRecyclerAdapter.OnItemLongClickListener {

    /**
     * Created in generateAdapter and null until then, so setEditMode, selectAll, selectNone and
     * the click callbacks rely on generateAdapter having run first.
     */
    protected AfRecyclerChoiceAdapter mChoiceAdapter;

    /**
     * Read by onItemClick to choose between toggling a row's check and opening the row.
     */
    protected boolean mEditMode;

    @Override
    protected void initInitData() {
        super.initInitData();
        setShowTitleBar(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // A 10dp gap between items, filled with the main background colour.
        mRefreshHelper.setDividerHeight(AppUtils.dp2px(getContext(), 10));
        mRefreshHelper.setDividerColor(AppUtils.getColor(getContext(), R.color.bg_main));
        // 设置空视图
        mRefreshLayout.getEmptyView().setImage(EmptyView.TYPE_EMPTY, R.mipmap.my_fav_empty_2x);
        mRefreshLayout.getEmptyView().setDesc(EmptyView.TYPE_EMPTY, "这么多物美价廉的房子\n居然没有得到你的关注");

    }

    @Override
    protected AfRecyclerAdapter<T> generateAdapter() {
        mChoiceAdapter = new AfRecyclerChoiceAdapter<T>();
        mChoiceAdapter.setOnItemClickListener(this);
        mChoiceAdapter.setOnItemLongClickListener(this);
        return mChoiceAdapter;
    }

    /**
     * Leaving edit mode clears the choices before the mode drops to NONE, so old checks are gone
     * when edit mode is entered again. Entering does not clear them, which keeps the check
     * onItemLongClick sets.
     */
    protected void setEditMode(boolean edit) {
        mEditMode = edit;
        if (!edit) {
            mChoiceAdapter.clearChoices();
        }
        mChoiceAdapter.setChoiceMode(edit ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        // Rebinds every row so that each one picks up the new choice mode.
        mAdapter.notifyDataSetChanged();
        // 编辑时禁用刷新，否则上下均可刷新
        mRefreshLayout.setMode(mEditMode ? RefreshLayout.MODE_DISABLED : RefreshLayout.MODE_BOTH);
        mBottomBar.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
    }

    protected boolean isEditMode() {
        return mEditMode;
    }

    @Override
    public void onItemClick(AfRecyclerAdapter adapter, View view, int pos) {
        if (mEditMode) {
            mChoiceAdapter.toggleItemChecked(pos);
        } else {
            click(pos);
        }
    }

    /**
     * Checks positions 0 to getItemCount()-1. An empty list checks nothing, and edit mode is not
     * switched on here.
     */
    protected void selectAll() {
        for (int i = 0; i < mChoiceAdapter.getItemCount(); i++) {
            mChoiceAdapter.setItemChecked(i, true);
        }
    }

    protected void selectNone() {
        for (int i = 0; i < mChoiceAdapter.getItemCount(); i++) {
            mChoiceAdapter.setItemChecked(i, false);
        }
    }

    /**
     * Counts through mAdapter rather than mChoiceAdapter.
     */
    public int getCount() {
        return mAdapter.getItemCount();
    }

    @Override
    protected RefreshRecyclerHelper generateRefreshHelper() {
        return new AppRefreshRecyclerHelper(mRefreshLayout) {

            @Override
            public void onLoadFinish(List elements, int count, int pages) {
                super.onLoadFinish(elements, count, pages);
                // Framework Fragment.getParentFragment exists only from API 17, hence the SDK
                // check against 16.
                if (Build.VERSION.SDK_INT > 16) {
                    Fragment f = getParentFragment();
                    // Only a parent of type MyFavFragment is notified; under any other parent the
                    // load end goes unreported.
                    if (f instanceof MyFavFragment) {
                        ((MyFavFragment) f).onLoadFinished();
                    }
                }
            }

            @Override
            public void onLoadFailure(RestError error) {
                // A failed load also calls onLoadFinished, so the parent hears that the load ended
                // either way.
                super.onLoadFailure(error);
                if (Build.VERSION.SDK_INT > 16) {
                    Fragment f = getParentFragment();
                    if (f instanceof MyFavFragment) {
                        ((MyFavFragment) f).onLoadFinished();
                    }
                }
            }
        };
    }

    /**
     * Empty hook for taps outside edit mode; subclasses override it to open item pos.
     */
    protected void click(int pos) {

    }

    @Override
    public boolean onItemLongClick(AfRecyclerAdapter adapter, View view, int pos) {
        // The row is checked before edit mode starts, and setEditMode(true) keeps it checked.
        // Returning true consumes the long press.
        mChoiceAdapter.setItemChecked(pos, true);
        setEditMode(true);
        return true;
    }

    /**
     * Goes through the parent's setEditMode rather than this fragment's own. It acts only on API
     * 17+, while editing, when no items are left, and when the parent is a MyFavFragment.
     */
    protected void leaveEditModeIfEmpty() {
        if (Build.VERSION.SDK_INT > 16) {
            Fragment f = getParentFragment();
            if (isEditMode() && mAdapter.getItemCount() == 0 && f != null) {
                if (f instanceof MyFavFragment) {
                    ((MyFavFragment) f).setEditMode(false);
                }
            }
        }
    }

    /**
     * Empty hook for deleting the checked items; subclasses supply the body.
     */
    protected void doDelete() {
    }
}
