package cn.soldemex.af.demo.common.ui;

import android.view.View;
import android.view.ViewGroup;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.demo.common.AppRefreshRecyclerHelper;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.view.refresh.RefreshRecyclerHelper;

import com.soldatra.dalvodor.R;

/**
 * A paged list: the RefreshLayout in the content (the first one found) shows mAdapter, paged by
 * mRefreshHelper. Pulling down calls load(true), reaching the end load(false); subclasses load
 * mRefreshHelper.getCurrentPage() there and hand the result to mRefreshHelper. The first load is
 * the subclass's to start.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements RefreshRecyclerHelper.OnLoadListener {

    protected RefreshLayout mRefreshLayout;
    protected AfRecyclerAdapter<T> mAdapter;
    protected RefreshRecyclerHelper mRefreshHelper;

    @Override
    protected int getContentLayout() {
        return R.layout.af_list;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mRefreshLayout = findRefreshLayout(view);
        mAdapter = generateAdapter();
        mRefreshHelper = generateRefreshHelper();
        mRefreshHelper.setAdapter(mAdapter);
        mRefreshHelper.setOnLoadListener(this);
    }

    private static RefreshLayout findRefreshLayout(View view) {
        if (view instanceof RefreshLayout) {
            return (RefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RefreshLayout found = findRefreshLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected AfRecyclerAdapter<T> generateAdapter() {
        return new AfRecyclerAdapter<>();
    }

    protected RefreshRecyclerHelper generateRefreshHelper() {
        return new AppRefreshRecyclerHelper(mRefreshLayout);
    }

    /**
     * Loads a page; with refresh the list starts over at the first page.
     */
    protected void load(boolean refresh) {
        if (refresh) {
            mRefreshHelper.reset();
        }
    }

    @Override
    public void onRefresh() {
        load(true);
    }

    @Override
    public void onLoadMore() {
        load(false);
    }
}
