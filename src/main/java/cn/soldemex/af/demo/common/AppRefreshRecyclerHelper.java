package cn.soldemex.af.demo.common;

import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.view.refresh.RefreshRecyclerHelper;
import cn.soldemex.af.volley.RestError;

/**
 * The app's paging helper: a failure while rows are on screen, where the error view does not show,
 * is told in a toast.
 */
public class AppRefreshRecyclerHelper extends RefreshRecyclerHelper {

    private final RefreshLayout mLayout;

    public AppRefreshRecyclerHelper(RefreshLayout refreshLayout) {
        super(refreshLayout);
        mLayout = refreshLayout;
    }

    @Override
    public void onLoadFailure(RestError error) {
        super.onLoadFailure(error);
        if (!isEmpty()) {
            VolleyUtils.toastError(mLayout.getContext(), error);
        }
    }
}
