/*
 * Lists the floor plans of one product, split into five room-count groups shown as chips.
 * initIntent reads the product id, a type flag and share info, and load sends the id through
 * HouseFloorListController. onLoadFloorSuccess keeps the returned Floor, which initFlow uses to
 * label the chips and to hand the checked group's list to the refresh helper. Checking a chip
 * later calls showGroup, which swaps the shown list from the same Floor without a new request.
 * Rows are drawn by FloorDelegate.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseFloorListController;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.v4.FloorInfo2;
import com.soldatra.dalvodor.v4.FloorItemVH1904;

import java.util.ArrayList;

public class HouseFloorListFragment extends BaseListFragment<FloorInfo2>
        implements HouseFloorListController.ListListener {

    @BindView(R.id.fl_type)
    FlowLayout mFlHouseType;
    DetailBottomVH mBottomVH;
    Unbinder unbinder;

    private String productId;
    private int                           type;
    private ShareInfo                     pd;
    private HouseFloorListController      floorListController;
    /**
     * Holds the last successful result; it is null until the first load succeeds and stays as it
     * was when a later load returns null.
     */
    private HouseFloorListController.Floor floor;

    public HouseFloorListFragment() {
        // The controller is created here with this fragment as listener, so it exists before any
        // view is set up.
        floorListController = new HouseFloorListController(this);
    }

    @Override
    protected void initContentView(View root) {
        super.initContentView(root);
        unbinder = ButterKnife.bind(this, root);
        mRefreshLayout.setMode(RefreshLayout.MODE_REFRESH);
        // Single choice keeps at most one room-count chip checked at a time.
        mFlHouseType.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mFlHouseType.setOnCheckedChangeListener(new FlowLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowLayout flowLayout, int checkedId) {
                // -1 means no chip is checked. Each chip's tag must be a numeric index from 0 to 4
                // matching showGroup; a non-numeric tag throws NumberFormatException.
                if (checkedId != FlowLayout.NO_ID) {
                    View view = flowLayout.findViewById(checkedId);
                    if (view instanceof Checkable) {
                        int tag = Integer.parseInt(view.getTag().toString());
                        HouseFloorListFragment.this.showGroup(tag);
                    }
                }
            }
        });
        mRefreshHelper.getRecyclerHelper().setDividerHeight(0);
        mRefreshHelper.getRecyclerHelper().setDividerColor(0);
        mRefreshHelper.getRecyclerHelper().setDividerPaddingStart(AppUtils.dp2px(getContext(), 16));
        mRefreshHelper.getRecyclerHelper().setDividerPaddingEnd(AppUtils.dp2px(getContext(), 16));
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        View view = View.inflate(getContext(), R.layout.house_detail_bottom2, null);
        // The bottom layout spans the bar's width and wraps its height; its holder gets a host
        // only after a successful load.
        mBottomBar.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomVH = new DetailBottomVH(view);
    }

    @Override
    protected void initData() {
        super.initData();

        // type 1 picks the first title; any other value picks the list title, including 0 when no
        // extra was given.
        if (type == 1) {
            setTitle("尾房户型");
        } else {
            setTitle("户型列表");
        }
        // Registered before load so that FloorDelegate is in place when the first list is handed
        // over.
        mAdapter.registerDelegate(new FloorDelegate());
        load(false);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        productId = bundle.getString("af.id");
        // getInt returns 0 when the extra is absent.
        type = bundle.getInt(Intent.EXTRA_MIME_TYPES);
        pd = (ShareInfo) bundle.getSerializable(Intent.EXTRA_SUBJECT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // String.valueOf stores a null id as the text "null".
        outState.putString("af.id", String.valueOf(productId));
        outState.putInt(Intent.EXTRA_MIME_TYPES, type);
        outState.putSerializable(Intent.EXTRA_SUBJECT, pd);
        super.onSaveInstanceState(outState);
    }

    public static void go(Context c, String id, int type, ShareInfo pd) {
        // The extras use the same keys that initIntent reads and onSaveInstanceState writes.
        Intent intent = FragmentActivity.create(c, HouseFloorListFragment.class, false);
        intent.putExtra("af.id", String.valueOf(id));
        intent.putExtra(Intent.EXTRA_MIME_TYPES, type);
        intent.putExtra(Intent.EXTRA_SUBJECT, pd);
        c.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_house_floor;
    }

    @Override
    protected void load(boolean showProgress) {
        HouseFloorListController.Request req = new HouseFloorListController.Request();
        req.product_id = productId;
        // Only product_id is set on the request, and showProgress is passed on unchanged.
        floorListController.load(req, showProgress);
    }

    public void showGroup(int index) {
        // Does nothing before a result exists, and any index outside 0 to 4 leaves the list
        // unchanged.
        if (floor != null) {
            switch (index) {
                case 0:
                    mRefreshHelper.onLoadFinish(floor.all);
                    break;
                case 1:
                    mRefreshHelper.onLoadFinish(floor.one);
                    break;
                case 2:
                    mRefreshHelper.onLoadFinish(floor.two);
                    break;
                case 3:
                    mRefreshHelper.onLoadFinish(floor.three);
                    break;
                case 4:
                    mRefreshHelper.onLoadFinish(floor.more);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected AfRecyclerAdapter<FloorInfo2> generateAdapter() {
        return new AfRecyclerAdapter<FloorInfo2>();
    }

    TextView getTypeChip(int idx) {
        // Assumes the children of fl_type are TextViews in group order, so child 2 is the two-room
        // chip.
        return (TextView) mFlHouseType.getChildAt(idx);
    }

    public void initFlow() {
        // With no result, the chip row is hidden and an empty list is shown.
        if (floor == null) {
            mFlHouseType.setVisibility(View.GONE);
            mRefreshHelper.onLoadFinish(new ArrayList<FloorInfo2>());
            return;
        }

        // Each chip shows its group's size, e.g. an all list of 12 items gives 全部(12), and it is
        // hidden when its list is null or empty; all five chips follow this pattern.
        if (floor.all != null && floor.all.size() > 0) {
            getTypeChip(0).setVisibility(View.VISIBLE);
            getTypeChip(0).setText(String.format("全部(%d)", floor.all.size()));
        } else {
            getTypeChip(0).setVisibility(View.GONE);
        }


        if (floor.one != null && floor.one.size() > 0) {
            getTypeChip(1).setVisibility(View.VISIBLE);
            getTypeChip(1).setText(String.format("一室(%d)", floor.one.size()));
        } else {
            getTypeChip(1).setVisibility(View.GONE);
        }

        if (floor.two != null && floor.two.size() > 0) {
            getTypeChip(2).setVisibility(View.VISIBLE);
            getTypeChip(2).setText(String.format("二室(%d)", floor.two.size()));
        } else {
            getTypeChip(2).setVisibility(View.GONE);
        }



        if (floor.three != null && floor.three.size() > 0) {
            getTypeChip(3).setVisibility(View.VISIBLE);
            getTypeChip(3).setText(String.format("三室(%d)", floor.three.size()));
        } else {
            getTypeChip(3).setVisibility(View.GONE);
        }

        if (floor.more != null && floor.more.size() > 0) {
            getTypeChip(4).setVisibility(View.VISIBLE);
            getTypeChip(4).setText(String.format("多室(%d)", floor.more.size()));
        } else {
            getTypeChip(4).setVisibility(View.GONE);
        }
        mFlHouseType.setNumColumns(5);
        // The checked chip's value, parsed as an int, picks the group to show; when no chip is
        // checked, index 0 is used even if that chip was hidden for an empty list.
        Object obj = mFlHouseType.getCheckedValue();
        int checkIndex = 0;
        if (obj != null) {
            checkIndex = Integer.parseInt(obj.toString());
        }
        // The list is filled directly through showGroup, and the chip is checked afterwards only
        // if it was not checked already.
        showGroup(checkIndex);
        mFlHouseType.setVisibility(View.VISIBLE);
        Checkable checkable = (Checkable) getTypeChip(checkIndex);
        if (!checkable.isChecked()) {
            checkable.setChecked(true);
        }
    }

    @Override
    public void onLoadFloorSuccess(HouseFloorListController.Floor result, boolean pager) {
        // A null result changes nothing, and the pager flag is not read.
        if (result != null) {
            floor = result;
            initFlow();
            // The host is set only after the chips and the list are in place.
            mBottomVH.setHost(HouseFloorListFragment.this);
        }
    }

    @Override
    public void onLoadFloorFailure(RestError e) {
        // Failures go to the refresh helper; floor and the chips keep their previous state.
        mRefreshHelper.onLoadFailure(e);
    }

    @Override
    public CharSequence getTitle() {
        // This fixed label does not depend on type, unlike the title set in initData.
        return "全部户型";
    }

    public String getHouseId() {
        return productId;
    }

    public ShareInfo getPD() {
        return pd;
    }

    public String getOrderSubtext() {
        if (floor != null) {
            // Returns the Floor's discount text, or null before the first successful load.
            return floor.getDiscountMoney();
        }
        return null;
    }

    public class FloorDelegate extends AdapterDelegate<FloorInfo2> {
        /**
         * The holder cast relies on each row's holder being built from the class that
         * getViewHolderClass returns.
         */
        @Override
        public void onUpdateView(RecyclerView.ViewHolder viewHolder, FloorInfo2 item, int position) {
            ((FloorItemVH1904) viewHolder).setInfo(item);
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return FloorItemVH1904.class;
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_floor_1904;
        }
    }
}
