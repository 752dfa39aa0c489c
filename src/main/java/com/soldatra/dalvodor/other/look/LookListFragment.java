/*
 * Screen that lists the user's viewing records; LookDelegate renders each row through LookVH.
 * initContentView styles the refresh layout, initData registers the delegate and sets up the empty
 * state, and load runs during setup and again on every onResume. load turns pull-to-refresh off
 * and makes the empty view's text open a house search through goHouse. mController's callbacks
 * pass the server's list or error to mRefreshHelper. create opens the fragment inside a
 * FragmentActivity, and getTitle supplies its title.
 */
package com.soldatra.dalvodor.other.look;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.refresh.EmptyView;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.v4.HouseListV1811Fragment;

import java.util.List;
import java.util.Map;

public class LookListFragment extends BaseListFragment<LookInfo> {

    /**
     * Posts to look-record/user-look and hands the returned list, or the failure, to
     * mRefreshHelper.
     */
    private SimpleController<List<LookInfo>> mController = new SimpleController<>(
            new SimpleController.SimpleListener<List<LookInfo>>() {

                @Override
                public void onSuccess(List<LookInfo> info) {
                    mRefreshHelper.onLoadFinish(info);
                }

                @Override
                public void onError(RestError e) {
                    mRefreshHelper.onLoadFailure(e);
                }
            }).setUrl(new URLConst.Url("look-record/user-look").post());

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        // 12dp transparent dividers appear as gaps of the bg_main background between cards.
        mRefreshHelper.setDividerHeight(AppUtils.dp2px(getContext(), 12));
        mRefreshHelper.setDividerColor(Color.TRANSPARENT);
        mRefreshLayout.setBackgroundColor(AppUtils.getColor(getContext(), R.color.bg_main));
        // This refresh-only mode is replaced with MODE_DISABLED as soon as load runs.
        mRefreshLayout.setMode(RefreshLayout.MODE_REFRESH);
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter.registerDelegate(new LookDelegate());
        // This runs before the empty view is configured. The retry listener set below is cleared
        // by the next call to load, such as the one in onResume.
        load(false);
        mRefreshLayout.getEmptyView().setImage(EmptyView.TYPE_EMPTY, R.mipmap.empty_look);
        // Html.fromHtml renders the line breaks and colors the closing words green.
        mRefreshLayout.getEmptyView().setDesc(EmptyView.TYPE_EMPTY, Html.fromHtml("<br><br>你还没有预约过看房哦！挑选 <font color='#4BBE2C'>特价房源</font>"));
        mRefreshLayout.setEmptyRetryListener(new EmptyView.RetryListener() {
            @Override
            public void onErrorClick() {
                // Both the error case and the empty case open the house search rather than
                // reloading the list.
                goHouse();
            }

            @Override
            public void onDataEmptyClick() {
                goHouse();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each return to the screen means records added in the meantime are shown.
        load(false);
    }

    public void goHouse() {
        // Opens the house list at page 1 for the city stored in DalvodorConfig, with sale_type2
        // "2" and ad 1 as fixed filters.
        HouseSearchRequest request = new HouseSearchRequest();
        request.page = 1;
        request.city_id = DalvodorConfig.getCurrentCityCode();
        request.sale_type2 = "2";
        request.ad = 1;
        Intent intent = HouseListV1811Fragment.create(getContext(), request, null);
        getContext().startActivity(intent);
    }

    @Override
    protected void load(boolean isLoadMore) {
        super.load(isLoadMore);
        BasePostRequest req = new BasePostRequest();
        Map<String, Object> map = req.toMap();
        // The city id from the base request map is duplicated under the key cityid.
        map.put("cityid", map.get("city_id"));
        mRefreshHelper.onLoadFinish(null);
        mRefreshLayout.setMode(RefreshLayout.MODE_DISABLED);//隐藏刷新和加载
        mRefreshLayout.setEmptyRetryListener(null);//去掉错误文字的单击事件
        // With the retry listener removed, the empty-state text gets its own click handler, so
        // tapping it still opens the house search.
        mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_tv_empty).setClickable(true);
        mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_tv_empty).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goHouse();
            }
        });
    }

    private class LookDelegate extends AdapterDelegate<LookInfo> {

        @Override
        public int getLayout() {
            return R.layout.list_item_look;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, LookInfo item, int position) {
            // getViewHolderClass returns LookVH for this delegate, so the holder passed in here is
            // expected to be a LookVH.
            LookVH vh = (LookVH) holder;
            vh.setInfo(item);
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return LookVH.class;
        }
    }

    public static Intent create(Context context) {
        return FragmentActivity.create(context, LookListFragment.class, false);
    }

    @Override
    public CharSequence getTitle() {
        return "置业记录";
    }
}
