package cn.soldemex.af.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.soldemex.af.demo.AppConfig;

/**
 * Base of all screens. onCreate runs the hooks in this order: initIntent (intent extras, with any
 * saved state laid over them), initInitData, initWindowFeature, initContentView() (which builds
 * the window: title bar, content, bottom bar, then calls initHeaderView, initContentView(View) and
 * initBottomView), initStatusBar, initData.
 */
public abstract class AfActivity extends Activity implements View.OnClickListener {

    protected TitleBar mTitleBar;
    protected LinearLayout mBottomBar;
    /**
     * Set while immersive mode is on.
     */
    protected TintManager mTintManager;

    private boolean mShowTitleBar = true;
    private boolean mOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.context = getApplicationContext();
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        if (savedInstanceState != null) {
            args.putAll(savedInstanceState);
        }
        initIntent(args);
        initInitData();
        initWindowFeature();
        initContentView();
        initStatusBar();
        initData();
    }

    protected void initIntent(Bundle bundle) {
    }

    protected void initInitData() {
    }

    protected void initWindowFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract int getContentLayout();

    protected void initContentView() {
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(mShowTitleBar ? View.VISIBLE : View.GONE);
        mBottomBar = new LinearLayout(this);
        mBottomBar.setOrientation(LinearLayout.VERTICAL);
        // Inflated against a FrameLayout, the parent it gets, so its layout params are kept.
        View content = getLayoutInflater().inflate(getContentLayout(), new FrameLayout(this), false);
        setContentView(TitleBar.frame(mTitleBar, content, mBottomBar, mOverlay));
        initHeaderView();
        initContentView(content);
        initBottomView();
    }

    protected void initHeaderView() {
    }

    protected void initContentView(View contentView) {
    }

    protected void initBottomView() {
    }

    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 21 && mTintManager == null) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    protected int getStatusBarColor() {
        return Color.BLACK;
    }

    protected void initData() {
    }

    public void setShowTitleBar(boolean show) {
        mShowTitleBar = show;
        if (mTitleBar != null) {
            mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isShowTitleBar() {
        return mShowTitleBar;
    }

    /**
     * With overlay the title bar lies over the content; to take effect it must be set before
     * initContentView().
     */
    public void setOverlay(boolean overlay) {
        mOverlay = overlay;
    }

    public boolean isOverlay() {
        return mOverlay;
    }

    public void setWindowBackground(int resId) {
        getWindow().setBackgroundDrawableResource(resId);
    }

    /**
     * Immersive mode makes the status bar translucent, so the window draws beneath it.
     */
    public void setImmersiveMode(boolean immersive) {
        if (immersive) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mTintManager = new TintManager(getStatusBarHeight());
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mTintManager = null;
        }
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Makes this activity the click listener of each view; null views are skipped.
     */
    protected void setOnClickListener(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The system bars as they were when immersive mode was turned on.
     */
    public static class TintManager {
        private final Config mConfig;

        TintManager(int statusBarHeight) {
            mConfig = new Config(statusBarHeight);
        }

        public Config getConfig() {
            return mConfig;
        }

        public static class Config {
            private final int mStatusBarHeight;

            Config(int statusBarHeight) {
                mStatusBarHeight = statusBarHeight;
            }

            public int getStatusBarHeight() {
                return mStatusBarHeight;
            }
        }
    }
}
