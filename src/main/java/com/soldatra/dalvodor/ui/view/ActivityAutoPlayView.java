/*
 * Shows a rotating, looping banner of ad images on top of AutoPlayView and turns taps into
 * navigation plus an analytics event. setActivityList is the data path: it stops playback,
 * installs a new AutoPlayAdapter2 over the list, allows autostart only for two or more ads, and
 * starts again. The adapter reports Integer.MAX_VALUE pages and folds each page back to a list
 * item with modulo, while this view's getCount returns the true list size so indicator positions
 * fold the same way. Taps resolve their Intent through the deprecated static jump, which delegates
 * to AdJumper.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfPagerAdapter;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.AutoPlayView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.AdJumper;
import com.soldatra.dalvodor.v4.RoundViewProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ActivityAutoPlayView extends AutoPlayView implements ViewPager.OnPageChangeListener {

    private TextView mAutoPlayIndicator;
    private LinearLayout mAutoPlayIndicatorLayout;

    private Context mContext;
    private AutoPlayAdapter2 mAutoPlayAdapter;
    /**
     * Backs getCount, where null counts as zero; setActivityList stores the caller's list
     * reference here.
     */
    private List<HomePageResponse.AdFilter> mActivityList;
    private TextView mTagTv;
    private View mIndicatorView;
    private TextView mSubNameTv;
    private TextView mNameTv;
    private TextView mIntroTv;

    public ActivityAutoPlayView(Context context) {
        super(context);
    }

    public ActivityAutoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityAutoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActivityAutoPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContext = getContext();
        mSubNameTv = (TextView) findViewById(R.id.tv_sub_name);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mIntroTv = (TextView) findViewById(R.id.tv_intro);
        // On API 23 and later the view gets a RoundViewProvider outline with a 4 dp radius, and on
        // those versions the adapters load images without the rounded displayer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setOutlineProvider(new RoundViewProvider(AppUtils.dp2px(getContext(), 4)));
        }
    }

    /**
     * Installs an adapter with no data, sets the interval value 3000 and registers this view as
     * page listener; each call adds another listener to the same ViewPager.
     */
    public void init() {
        mAutoPlayAdapter = new AutoPlayAdapter2(getContext());
        setAdapter(mAutoPlayAdapter);
        setInterval(3000);
        getViewPager().addOnPageChangeListener(this);
        start();
    }

    public void setActivityList(List<HomePageResponse.AdFilter> activityList) {
        // stop() runs before the adapter is replaced and start() after, so playback resumes only
        // once the new data is in place.
        stop();
        mAutoPlayAdapter = new AutoPlayAdapter2(getContext());
        mActivityList = activityList;
        mAutoPlayAdapter.setDataList(mActivityList);
        setAdapter(mAutoPlayAdapter);
        // Autostart is false for zero or one ad and true for two or more, e.g. a single banner
        // gets false.
        setAutoStart(mAutoPlayAdapter.getRealCount() > 1);
        start();
    }

    @Override
    protected void updateIndicatorItem(int index, int type) {
        // Both arguments are reduced modulo the real list size, e.g. with 3 ads page 7 becomes
        // indicator 1.
        super.updateIndicatorItem(index % getCount(), type % getCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getCount() {
        return mActivityList == null ? 0 : mActivityList.size();
    }

    private class AutoPlayAdapter extends AutoPlayView.LoopPagerAdapter<HomePageResponse.AdFilter> implements View.OnClickListener {

        private static final int BAR_TYPE_LINK = 1;
        private static final int BAR_TYPE_ACTIVITY = 2;
        private static final int BAR_TYPE_HOUSE = 4;

        DisplayImageOptions options;

        RoundViewProvider provider;

        public AutoPlayAdapter(Context context) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(context, 4)))
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                provider = new RoundViewProvider(AppUtils.dp2px(ActivityAutoPlayView.this.getContext(), 4));
            }
        }

        @Override
        public void onUpdateView(View v, int position) {
            ImageView view = (ImageView) v;
            view.setBackground(null);
            HomePageResponse.AdFilter activity = getItem(position);
            view.setTag(activity);
            view.setOnClickListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ImageLoader.getInstance().displayImage(activity.image, view);
            } else {
                ImageLoader.getInstance().displayImage(activity.image, view, options);
            }
        }

        @Override
        public void onClick(View v) {
            HomePageResponse.AdFilter activity = (HomePageResponse.AdFilter) v.getTag();
            if (activity != null) {
                Intent intent = jump(ActivityAutoPlayView.this.getContext(), activity);
                if (intent != null) {
                    ActivityAutoPlayView.this.getContext().startActivity(intent);
                }
                V3Utils.onEvent(v.getContext(), "banner的点击事件", "", new Pair<String, Object>("city_banner_title", String.format("%s_%s", DalvodorConfig.getCurrentCity(), activity.title)));
            }
        }

        @Override
        public int getLayout() {
            return R.layout.common_pager_item_image;
        }
    }

    /**
     * @deprecated 移动到 {@link AdJumper#jump(Context, HomePageResponse.AdFilter)}
     */
    @Deprecated
    public static Intent jump(Context context, HomePageResponse.AdFilter item) {
        // Both adapters' click handlers call this, so they follow AdJumper; a null result means no
        // screen is opened.
        return AdJumper.jump(context, item);
    }

    /**
     * Pager adapter that loops by reporting a huge page count and folding positions back with
     * modulo in onUpdateView.
     */
    private class AutoPlayAdapter2 extends AfPagerAdapter<HomePageResponse.AdFilter> implements View.OnClickListener {

        private static final int BAR_TYPE_LINK = 1;
        private static final int BAR_TYPE_ACTIVITY = 2;
        private static final int BAR_TYPE_HOUSE = 4;

        DisplayImageOptions options;

        RoundViewProvider provider;

        public AutoPlayAdapter2(Context context) {
            // These options apply only below API 23: 4 dp rounded corners, RGB_565 bitmaps, memory
            // and disk caching, and EXIF orientation respected.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(context, 4)))
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                provider = new RoundViewProvider(AppUtils.dp2px(ActivityAutoPlayView.this.getContext(), 4));
            }
        }

        @Override
        public int getCount() {
            // An empty list reports no pages; otherwise Integer.MAX_VALUE lets the pager keep
            // moving in one direction through repeated items.
            if (super.getCount() == 0) return 0;
            return Integer.MAX_VALUE;
        }

        public int getRealCount() {
            return super.getCount();
        }

        @Override
        public void onUpdateView(View v, int pos) {
            // Maps the looped position to a list index, e.g. page 10 with 4 ads shows item 2.
            int position = pos % getRealCount();
            ImageView view = (ImageView) v;
            view.setBackground(null);
            HomePageResponse.AdFilter activity = getItem(position);
            // The ad is stored on the view so the shared click listener can recover which item was
            // tapped.
            view.setTag(activity);
            view.setOnClickListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ImageLoader.getInstance().displayImage(activity.image, view);
            } else {
                ImageLoader.getInstance().displayImage(activity.image, view, options);
            }
        }

        @Override
        public void onClick(View v) {
            HomePageResponse.AdFilter activity = (HomePageResponse.AdFilter) v.getTag();
            // An untagged view does nothing; a tagged one still logs the event when jump returns
            // null.
            if (activity != null) {
                Intent intent = jump(ActivityAutoPlayView.this.getContext(), activity);
                if (intent != null) {
                    ActivityAutoPlayView.this.getContext().startActivity(intent);
                }
                // The event value joins the current city and the ad title with an underscore.
                V3Utils.onEvent(v.getContext(), "banner的点击事件", "", new Pair<String, Object>("city_banner_title", String.format("%s_%s", DalvodorConfig.getCurrentCity(), activity.title)));
            }
        }

        @Override
        public int getLayout() {
            // onUpdateView casts each page view to ImageView, so this layout's page view must be
            // one.
            return R.layout.common_pager_item_image;
        }
    }

    /**
     * Registered in init; all three callbacks do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
