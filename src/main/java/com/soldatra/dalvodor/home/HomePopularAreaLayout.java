/*
 * Shows a horizontally scrolling row of image cards built from the popular_areas section of a home
 * page response, with a title above the row. After inflation the RecyclerView gets a horizontal
 * layout and RAdapter2. That adapter's single RDelegate hands each AdFilter to ViewHolder.setInfo,
 * together with the card size held in cw and ch. setInfo must run after onFinishInflate, because
 * setList uses adapter2 and the title view found there. When ViewHolder.onClick receives its own
 * item view, it opens the AdJumper destination and records an analytics event.
 */
package com.soldatra.dalvodor.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.AppConfig;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.recycle.ListDividerItemDecoration;
import cn.soldemex.af.view.recycle.RecyclerHelper;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.AdJumper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class HomePopularAreaLayout extends FrameLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private RecyclerView mListView;
    private View mLi;
    private RecyclerHelper helper;
    private RAdapter2 adapter2;

    public HomePopularAreaLayout(Context context) {
        super(context);
    }

    public HomePopularAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePopularAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomePopularAreaLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mListView = (RecyclerView) findViewById(R.id.rv);
        // Setup runs only when the layout has an rv child, and this is the only place adapter2 is
        // created.
        if (mListView != null) {

            helper = new RecyclerHelper(mListView);
            helper.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
            helper.setItemDecoration(
                    new ListDividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL));
            // A divider color of 0 and a 0 dp height make the decoration invisible, so the gaps
            // between cards come from the right margin set in ViewHolder.setInfo.
            helper.setDividerColor(0);
            helper.setDividerHeight(AppUtils.dp2px(getContext(), 0));
            adapter2 = new RAdapter2();

            helper.getRecyclerView().setAdapter(adapter2);
        }

        mLi = findViewById(R.id.list_item);

    }

    /**
     * Reads popular_areas from the response, so both the response and that section must be
     * non-null. An empty or missing title falls back to a fixed label.
     */
    public void setInfo(HomePageResponse response) {
        setList(response.popular_areas.list);
        if (!TextUtils.isEmpty(response.popular_areas.title)) {
            mTvTitle.setText(response.popular_areas.title);
        } else {
            mTvTitle.setText("热门专区");
        }
    }

    /**
     * Card width and height in pixels. They are recomputed on each non-empty setList and read by
     * RDelegate for every row it binds.
     */
    private int cw;
    private int ch;

    private void setList(List<HomePageResponse.AdFilter> customs) {
        // A null list counts as empty and hides the whole section. In that case the adapter keeps
        // whatever data it held before.
        if ((customs == null ? 0 : customs.size()) == 0) {
            setVisibility(View.GONE);
        } else {
            // The width is half of what is left after taking three 45 dp gaps from the screen
            // width. Example: on a 1080 px screen where dp2px(45) gives 135, 1080 - 405 = 675, and
            // integer division gives cw = 337.
            cw = (AppUtils.getScreenWidth(getContext())
                    - AppUtils.dp2px(getContext(), 5 * 9) * 3) / 2;
            // The height keeps a 120:135 width-to-height ratio, truncated by integer math: 337 *
            // 135 / 120 = 45495 / 120 = 379.
            ch = cw * 135 / 120;
            adapter2.setDataList(customs);
            adapter2.notifyDataSetChanged();
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * An activity starts only when AdJumper returns an intent; a null intent makes the click open
     * nothing.
     */
    public static void jump(Context context, HomePageResponse.AdFilter data) {
        Intent intent = AdJumper.jump(context, data);
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    /**
     * The adapter registers a single delegate, so every row shares one layout and one holder type.
     */
    private class RAdapter2 extends AfRecyclerAdapter<HomePageResponse.AdFilter> {

        public RAdapter2() {
            super();
            registerDelegate(new RDelegate());
        }
    }


    private class RDelegate extends AdapterDelegate<HomePageResponse.AdFilter> {

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, HomePageResponse.AdFilter data,
                int position) {
            // The cast relies on the holder being created from the class that getViewHolderClass
            // returns.
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.setInfo(data, cw, ch);
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return ViewHolder.class;
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_home_popular_area;
        }
    }

    public static class ViewHolder extends AfViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivIcon;
        int width;
        int height;
        DisplayImageOptions options;
        HomePageResponse.AdFilter data;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (ivIcon != null) {
                width = ivIcon.getMeasuredWidth();
                height = ivIcon.getMeasuredHeight();
            }
            // Rounded 4 dp corners, memory and disk caching, and RGB_565 bitmaps, which use two
            // bytes per pixel.
            options = new DisplayImageOptions.Builder()
                                             .cacheInMemory(true)
                                             .cacheOnDisk(true)
                                             .considerExifParams(true)
                                             .bitmapConfig(Bitmap.Config.RGB_565)
                                             .displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(AppConfig.context, 4)))
                                             .build();
        }

        /**
         * Sizes the whole item view from the passed values rather than from the image. The extra
         * 20 dp of height leaves room below the image: with ch = 379 and dp2px(20) = 60, the item
         * is 439 px tall.
         */
        void setInfo(HomePageResponse.AdFilter data, int pwidth, int pheight) {
            this.data = data;
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = pwidth;
            params.height = pheight + AppUtils.dp2px(itemView.getContext(), 20);
            // The 10 dp right margin spaces the cards apart. It is applied only when the params
            // support margins.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).rightMargin = AppUtils
                        .dp2px(itemView.getContext(), 10);
            }
            itemView.setLayoutParams(params);
            // The shared ImageLoader fetches data.image asynchronously into ivIcon using the
            // rounded options.
            ImageLoader.getInstance().displayImage(data.image, ivIcon, options);
        }

        @Override
        public void onClick(View view) {
            // data stays null until setInfo runs, so clicks before binding are ignored. The
            // analytics value joins the current city and the card title with an underscore.
            if (view == itemView && data != null) {
                jump(getContext(), data);
                Pair<String, Object> pair = new Pair<String, Object>("city_广告title",
                        DalvodorConfig.getCurrentCity() + "_" + data.title);
                V3Utils.onEvent(view.getContext(), "热门专区触发事件", "", pair);
            }

            // The base handler runs for every click, whether or not it matched the item view.
            super.onClick(view);
        }

    }
}
