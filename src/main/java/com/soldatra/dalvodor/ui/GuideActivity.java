/*
 * Shows the welcome guide: a full-screen ViewPager of three bundled splash images with a row of
 * indicator dots, a skip button and an enter button. Page changes move the selected dot, and the
 * dot layout's tag remembers the previous page. On the last page the skip button gives way to the
 * enter button. Both buttons either close the guide or go to HomeActivity, depending on the
 * "finish" extra. On first run an agreement dialog is shown over the guide.
 */
package com.soldatra.dalvodor.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.SharedPrefsUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.first.FirstDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * welcome guide to app
 * 介绍页&引导页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private LinearLayout mPointsLayout;
    private ViewPager mPicViewPager;
    private Button mEnterBtn;
    private Button mPassBtn;

    private List<String> urls = new ArrayList<>();

    @Override
    protected void initWindowFeature() {
        super.initWindowFeature();
        setShowTitleBar(false);
    }

    @Override
    protected int getStatusBarColor() {
        return AppUtils.getColor(this, android.R.color.transparent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_welcome;
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        mPassBtn = (Button) findViewById(R.id.btn_pass);
        mPicViewPager = (ViewPager) findViewById(R.id.vp_welcome);
        mEnterBtn = (Button) findViewById(R.id.btn_enter);
        mPointsLayout = (LinearLayout) findViewById(R.id.ll_points);

        mPicViewPager.setAdapter(new SplashAdapter());

        // initPoint stores 0 in the dot layout's tag, and onPageSelected reads that tag as the
        // previous page. So it must run before any page change event arrives.
        initPoint();

        mPicViewPager.setOnPageChangeListener(this);
        mEnterBtn.setOnClickListener(this);
        mPassBtn.setOnClickListener(this);
        firstShowAgreement();
    }

    public void firstShowAgreement() {
        // The flag defaults to true. The dialog's onOk is empty, so this screen never stores false
        // under this key itself.
        boolean first_login_state = SharedPrefsUtils.getBoolean("first_login_state1", true);
        if (first_login_state) {
            FirstDialog.create(new FirstDialog.OrderListener() {
                @Override
                public void onOk() {
                }
            }).show(GuideActivity.this, false);
        }

    }

    @Override
    protected void initHeaderView() {

    }

    /**
     * 初始化指示点
     */
    private void initPoint() {
        // Adds one dot per image. The first dot is drawn selected and has no left margin, and each
        // later dot has a 10 dp left margin.
        View point;
        for (int i = 0; i < size(); i++) {
            point = new ImageView(getApplicationContext());
            if (i == 0) {
                mPointsLayout.setTag(i);
                point.setBackgroundResource(R.mipmap.splash_point_selected);
            } else {
                point.setBackgroundResource(R.mipmap.splash_point);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.leftMargin = AppUtils.dp2px(this, 10);
            }
            mPointsLayout.addView(point, params);
        }
    }

    private void goToMain() {
        HomeActivity.forward(this);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Clicks the enter button when the pager reports the last page with an offset above a
        // quarter of a page.
        if (position == size() - 1 && positionOffset > 0.25f) {
            mEnterBtn.performClick();
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Example: moving from page 0 to page 1 reads tag 0, selects dot 1, clears dot 0 and then
        // stores 1 in the tag.
        int oldPos = (Integer) mPointsLayout.getTag();
        mPointsLayout.getChildAt(i).setBackgroundResource(R.mipmap.splash_point_selected);
        mPointsLayout.getChildAt(oldPos).setBackgroundResource(R.mipmap.splash_point);
        // 适配最后一个item
        if (i == size() - 1) {
            // On the last page the skip button is INVISIBLE and keeps its space. On other pages
            // the enter button is GONE and takes no space.
            mEnterBtn.setVisibility(View.VISIBLE);
            mPassBtn.setVisibility(View.INVISIBLE);
        } else {
            mEnterBtn.setVisibility(View.GONE);
            mPassBtn.setVisibility(View.VISIBLE);
        }
        mPointsLayout.setTag(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        // 判断是否从主页过来的
        boolean isFinish = getIntent().getBooleanExtra("finish", false);
        if (isFinish) {
            finish();
        } else {
            goToMain();
        }
    }

    /**
     * Wraps one image location for ImagePagerAdapter. The int and (dir, name) constructors resolve
     * a resource through AppUtils.getRes, and get returns this so an image can be built inline in
     * a list.
     */
    private class Image implements ImagePagerAdapter.IImage {
        public String url;

        public Image(int resId) {
            url = AppUtils.getRes(getApplicationContext(), resId);
        }

        public Image(String url) {
            this.url = url;
        }

        public Image(String dir, String name) {
            url = AppUtils.getRes(getApplicationContext(), dir, name);
        }

        @Override
        public String getUrl() {
            return url;
        }

        public ImagePagerAdapter.IImage get() {
            return this;
        }
    }

    /**
     * Builds a new fixed-size list on each call. size() calls it too, so the page count, the dot
     * count and the last-page checks all follow this list.
     */
    private List<ImagePagerAdapter.IImage> getImages() {
        return Arrays.asList(
                new Image(R.drawable.splash_1).get(),
                new Image(R.drawable.splash_2).get(),
                new Image(R.drawable.splash_3).get()
        );
    }

    private int size() {
        return getImages().size();
    }


    private class SplashAdapter extends ImagePagerAdapter {

        SplashAdapter() {
            // mDataList belongs to ImagePagerAdapter, and filling it here gives the pager its
            // three pages.
            mDataList = getImages();
        }

        @Override
        public void onUpdateView(View v, int pos) {
            ImageView iv = (ImageView) v;
            // Images are stretched to fill the page, and the scale type is set only when it
            // differs.
            if (iv.getScaleType() != ImageView.ScaleType.FIT_XY) {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            super.onUpdateView(v, pos);
        }

        @Override
        public void onClick(View v) {
            // 进入
            if (mPicViewPager.getAdapter().getCount() == mPicViewPager.getCurrentItem() + 1) {
                goToMain();
            }
        }

    }


}
