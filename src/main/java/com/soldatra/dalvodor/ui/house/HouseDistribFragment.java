/*
 * Shows how the units of one product are spread over its buildings: a pager of building cards, and
 * below it a list of the suites of the building on screen. The fragment requests data from
 * HouseDistribController with the product id it was opened with, and the reply comes back through
 * the ListListener callbacks. The loaded Distribtion is kept in a field so that paging can switch
 * the list to the newly selected building's suites.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.adapter.AfPagerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseDistribController;
import com.soldatra.dalvodor.v4.DetailDistribVH;
import com.soldatra.dalvodor.v4.FloorInfo2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 尾房分布
 */
public class HouseDistribFragment extends BaseFragment implements HouseDistribController.ListListener {

    @BindView(R.id.lv_product)
    ListView mLvListProduct;
    ProductAdapter productAdapter;

    DistribAdapter adapter;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_pager_box)
    RelativeLayout mViewPagerBox;

    /**
     * Last non-null reply; the page listener reads it to pick the suites of the selected building.
     */
    private HouseDistribController.Distribtion distribtion;
    /**
     * Created with this fragment as its listener, so results arrive in onLoadDistribSuccess or
     * onLoadDistribFailure.
     */
    private HouseDistribController disListController = new HouseDistribController(this);

    private String productId;

    private int type;
    Unbinder unbinder;

    @Override
    protected void initContentView(View root) {
        super.initContentView(root);
        // Binding must come first, because the adapter and listener setup below use the bound
        // list, pager and box.
        unbinder = ButterKnife.bind(this, root);
        adapter = new DistribAdapter(getContext());
        productAdapter = new ProductAdapter(getContext());
        mLvListProduct.setAdapter(productAdapter);
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // A position inside the building list shows that building's product_suite, and
                    // any other position empties the list. With three buildings, page 1 shows
                    // building 1's suites, while position 3 or higher clears the list.
                    if (distribtion.building != null && distribtion.building.size() > 0 && distribtion.building.size() > position) {
                        productAdapter.setDataList(distribtion.building.get(position).product_suite);
                        productAdapter.notifyDataSetChanged();
                    }else{
                        productAdapter.setDataList(new ArrayList<HouseDistribController.Hu>());
                        productAdapter.notifyDataSetChanged();
                    }
                }
            });
            mViewPager.setAdapter(adapter);
            mViewPager.setPageMargin(AppUtils.dp2px(getContext(), 8));
        }
        // Keeps up to three pages on each side of the current one alive, so nearby building cards
        // are not rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(3);
        // Touches anywhere in the surrounding box are handed to the pager, so swipes there also
        // turn pages.
        mViewPagerBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               return  mViewPager.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(getTitle());
        load(false);
    }

    @Override
    protected void initIntent(Bundle args) {
        super.initIntent(args);
        // Both keys match those written by go and by onSaveInstanceState, so a restored fragment
        // gets the same product id and type.
        productId = args.getString("af.id");
        type = args.getInt(Intent.EXTRA_MIME_TYPES);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("af.id", productId);
        outState.putInt(Intent.EXTRA_MIME_TYPES, type);
        super.onSaveInstanceState(outState);
    }


    /**
     * Opens this fragment inside FragmentActivity; the id and type travel as intent extras under
     * the keys that initIntent reads.
     */
    public static void go(Context ctx, String id, int type) {
        Intent intent = FragmentActivity.create(ctx, HouseDistribFragment.class, false);
        intent.putExtra("af.id", String.valueOf(id));
        intent.putExtra(Intent.EXTRA_MIME_TYPES, type);
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_house_distrib;
    }

    @Override
    public CharSequence getTitle() {
        return "尾房分布";
    }

    protected void load(boolean refresh) {
        HouseDistribController.Request request = new HouseDistribController.Request();
        request.product_id = productId;
        disListController.load(request, refresh);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    /**
     * A null reply is ignored and the earlier data stays. Otherwise the pager gets the new
     * building list and the unit list shows the first building's suites, matching page 0. If there
     * are no buildings, the unit list keeps what it had.
     */
    @Override
    public void onLoadDistribSuccess(@Nullable HouseDistribController.Distribtion distribtion, boolean isMore) {
        if (distribtion != null) {
            this.distribtion = distribtion;
            adapter.setDataList(distribtion.building);
            adapter.notifyDataSetChanged();
            if (distribtion.building != null && distribtion.building.size() > 0) {
                productAdapter.setDataList(distribtion.building.get(0).product_suite);
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadDistribFailure(RestError e) {

    }

    /**
     * Pager adapter with one floor_distrib_layout page per building. It binds its own fields to
     * each page's views in onUpdateView, so the fields always point at the page filled most
     * recently.
     */
    public static class DistribAdapter extends AfPagerAdapter<HouseDistribController.Build> {

        public LayoutInflater inflater;

        DistribAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_hu)
        TextView tv_hu;
        @BindView(R.id.tv_ceng)
        TextView tv_ceng;
        @BindView(R.id.tv_elevator)
        TextView tv_elevator;
        List<ImagePagerAdapter.IImage> images;

        @Override
        public void onUpdateView(View v, int position) {
            ButterKnife.bind(this, v);
            HouseDistribController.Build b = getItem(position);
            tv_title.setText(b.building_title);
            tv_time.setText(formatValue(b.building_ready_time, ""));
            tv_hu.setText(formatValue(b.building_hu, "户"));
            tv_ceng.setText(formatValue(b.building_layer, "层"));
            tv_elevator.setText(formatValue(b.building_elevator, ""));
        }

        /**
         * A String or Number becomes its text, while "0", "0.0", empty text, null or any other
         * type becomes the placeholder text. The suffix is added unless the text already ends with
         * it. For example, 12 with the 层 suffix gives "12层", "12层" stays unchanged, and an empty
         * suffix adds nothing.
         */
        private String formatValue(Object value, String suffix) {
            String time = null;
            if (value instanceof String) {
                time = (String) value;
                if ("0".equals(time)) {
                    time = null;
                }
            } else if (value instanceof Number) {
                time = String.valueOf(value);
                if ("0".equals(time) || "0.0".equals(time)) {
                    time = null;
                }
            }
            if (TextUtils.isEmpty(time)) {
                return "采集中";
            }
            if (!TextUtils.isEmpty(suffix)) {
                if (!time.endsWith(suffix)) {
                    time = time + suffix;
                }
            }
            return time;
        }

        @Override
        public int getLayout() {
            return R.layout.floor_distrib_layout;
        }
    }

    public static class ProductAdapter extends AfBaseAdapter<HouseDistribController.Hu> {

        public ProductAdapter(Context context) {

        }

        @Override
        public int getLayout() {
            return R.layout.house_distrib_hu_layout;
        }

        @Override
        public void onUpdateView(View v, int position) {
            // A DetailDistribVH is made once per row view and kept in its tag, so recycled rows
            // reuse it instead of looking up their children again.
            if (v.getTag() == null) {
                DetailDistribVH holder = new DetailDistribVH(v);
                v.setTag(holder);
            }
            HouseDistribController.Hu item = getItem(position);
            ((DetailDistribVH) v.getTag()).setInfo(item);

        }
    }


    /**
     * Row holder for a FloorInfo2 item. Its views are bound in the constructor, and a click opens
     * HouseFloorActivity for the item's id.
     */
    public static class FVH extends AfViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_xian)
        TextView tvXian;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_line1)
        TextView tvLine1;
        @BindView(R.id.fl_tag)
        FlowLayout flTag;
        @BindView(R.id.tv_tag3)
        RoundButton tvTag3;
        @BindView(R.id.tv_yue)
        TextView tvYue;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        private FloorInfo2 info;
        private String id;

        public FVH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void setInfo(FloorInfo2 item) {
            info = item;
            // The id is kept as text for the click handler, and the shared ImageLoader fetches
            // cover_url into ivIcon.
            id = String.valueOf(item.id);
            ImageLoader.getInstance().displayImage(item.cover_url, ivIcon);
            tvTitle.setText(item.floor);
            tvLine1.setText(item.getLine1());
        }

        @Override
        public void onClick(View v) {
            HouseFloorActivity.go(getContext(), id);
            super.onClick(v);
        }
    }
}
