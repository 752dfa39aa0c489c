/*
 * Shows the recom section of a home page response either as three fixed image tiles or as a flow
 * of cells with an image and a title. onFinishInflate binds the title, the three tiles and two
 * FlowLayouts. setInfo then shows fl1 for exactly three entries, shows fl2 with a Grid4Adapter for
 * any other non-zero count, and hides the section when there is nothing to show. Both holder types
 * load images through displayImage and route clicks to jump, which records an analytics event and
 * then starts the AdJumper destination.
 */
package com.soldatra.dalvodor.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.demo.AppConfig;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.AdJumper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class HomeRecomLayout extends RoundFrameLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view1)
    RoundFrameLayout view1;
    @BindView(R.id.view2)
    RoundFrameLayout view2;
    @BindView(R.id.view3)
    RoundFrameLayout view3;
    @BindView(R.id.fl1)
    FlowLayout fl1;
    @BindView(R.id.fl2)
    FlowLayout fl2;

    public HomeRecomLayout(Context context) {
        super(context);
    }

    public HomeRecomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeRecomLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must happen here, once the children exist, because setInfo uses every bound
        // field.
        ButterKnife.bind(this, this);
    }


    /**
     * Keeps one Grid3VH per tile in the view's tag. Repeated setInfo calls then reuse the same
     * holders for view1 to view3 instead of creating new ones.
     */
    private void bind(View v, HomePageResponse.HomeRecomInfo data) {
        Grid3VH vh = (Grid3VH) v.getTag();
        if (vh == null) {
            vh = new Grid3VH(v);
            v.setTag(vh);
        }
        vh.setInfo(data);

    }

    public void setInfo(HomePageResponse response) {
        if (response.recom != null) {
            // An empty title leaves whatever text the layout already shows.
            if (!TextUtils.isEmpty(response.recom.title)) {
                tvTitle.setText(response.recom.title);
            }

            // A null list counts as zero items. Exactly 3 items fill the fixed tiles in list
            // order; 1, 2, or 4 and more items go through the flow adapter.
            int size = response.recom.list != null ? response.recom.list.size() : 0;
            if (size == 0) {
                setVisibility(GONE);
            } else if (size == 3) {
                fl1.setVisibility(VISIBLE);
                fl2.setVisibility(GONE);
                bind(view1, response.recom.list.get(0));
                bind(view2, response.recom.list.get(1));
                bind(view3, response.recom.list.get(2));
                setVisibility(VISIBLE);
            } else {
                fl1.setVisibility(GONE);
                fl2.setVisibility(VISIBLE);
                // A fresh adapter is built on each call and replaces whatever fl2 showed before.
                Grid4Adapter adapter = new Grid4Adapter();
                adapter.setDataList(response.recom.list);
                fl2.setAdapter(adapter);
                setVisibility(VISIBLE);
            }

        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The event is logged before the intent is resolved, so it is recorded even when AdJumper
     * returns null and nothing opens.
     */
    public static void jump(Context context, HomePageResponse.HomeRecomInfo data) {
        Pair<String, Object> pair = new Pair<String, Object>("city_recommand_title",
                String.format("%s_%s", DalvodorConfig.getCurrentCity(), data.title));
        V3Utils.onEvent(context, "楼盘推荐的触发事件", "", pair);

        Intent intent = AdJumper.jump(context, data);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * The options are rebuilt on every call: 4 dp rounded corners, memory and disk caching, and
     * RGB_565 bitmaps.
     */
    public static void displayImage(String url, ImageView iv) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(AppConfig.context, 4)))
                .build();

        ImageLoader.getInstance().displayImage(url, iv, options);
    }

    public static class Grid4Adapter extends AfBaseAdapter<HomePageResponse.HomeRecomInfo> {

        Grid4VH vh;

        @Override
        public int getLayout() {
            return R.layout.home_recom_item;
        }

        @Override
        public void onUpdateView(View v, int index) {
            // Each update creates a new Grid4VH that binds to that cell's views and fills them
            // from the item at index.
            new Grid4VH(v).setInfo(getItem(index));
        }
    }

    public static class Grid4VH extends AfViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        private HomePageResponse.HomeRecomInfo info;

        public Grid4VH(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }

        public void setInfo(HomePageResponse.HomeRecomInfo info) {
            this.info = info;
            displayImage(info.image, ivImage);
            tvTitle.setText(info.title);
        }

        /**
         * info is whatever setInfo last stored; the base click handling runs before the jump.
         */
        @Override
        public void onClick(View view) {
            super.onClick(view);
            HomeRecomLayout.jump(getContext(), info);
        }
    }

    public static class Grid3VH extends AfViewHolder {

        ImageView iv;
        private HomePageResponse.HomeRecomInfo info;

        public Grid3VH(View rootView) {
            super(rootView);
            // The tile's image is taken to be its first child, so each tile layout needs an
            // ImageView at index 0, or this cast fails.
            iv = (ImageView) ((ViewGroup) rootView).getChildAt(0);
        }

        public void setInfo(HomePageResponse.HomeRecomInfo info) {
            this.info = info;

            HomeRecomLayout.displayImage(info.image, iv);
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            jump(getContext(), info);
        }
    }
}
