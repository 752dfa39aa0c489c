/*
 * Base activity for the app's screens: it sets a white window background and a white status bar
 * with dark icons, builds a title bar whose left view closes the screen and whose middle text
 * shows the title, and offers helpers for right-side title items, a loading dialog and error
 * toasts. It reports page starts and ends to two analytics SDKs on resume and pause, hides the
 * soft keyboard on touches, and opens fragments either in a wrapper activity or in the content
 * container.
 */
package cn.soldemex.af.demo.common.ui;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.app.AfActivity;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.volley.RestError;

import com.githang.statusbar.StatusBarCompat;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.util.Utils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用基础基类。
 * <p>
 * 主要实现统一的布局样式及一些常用操作
 */
public abstract class BaseActivity extends AfActivity implements View.OnClickListener {

    /**
     * 标题左侧的View
     */
    protected TextView mTitleLeftView;

    /**
     * 标题中间的TextView
     */
    protected TextView mTitleTextView;

    /**
     * 加载对话框
     */
    protected DialogFragment mLoadingDialog;

    @Override
    protected void initIntent(Bundle bundle) {}

    @Override
    protected void initWindowFeature() {
        super.initWindowFeature();
        setWindowBackground(android.R.color.white);
        setImmersiveMode(true);
    }

    @Override
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();

    }

    /**
     * Subclasses that override getStatusBarColor change the color applied here; the true flag asks
     * for dark status-bar icons suited to a light bar.
     */
    @Override
    protected void initContentView(View contentView) {
        // 设置状态栏颜色（浅色状态栏）
        StatusBarCompat.setStatusBarColor(this, getStatusBarColor(), true);
    }

    @Override
    protected void initHeaderView() {
        // The title text view is created here, and setTitle checks it for null, so titles set
        // before initHeaderView runs are dropped.
        mTitleLeftView = (TextView) View.inflate(this, R.layout.common_title_left_tv, null);
        mTitleTextView = (TextView) View.inflate(this, R.layout.common_title_middle_tv, null);
        mTitleBar.setLeft(mTitleLeftView);
        mTitleBar.setMiddle(mTitleTextView);
        // 8dp becomes pixels for the current density, so 2.0 gives 16px, applied to the left and
        // right edges only.
        int pd = AppUtils.dp2px(this, 8);
        mTitleBar.setPadding(pd, 0, pd, 0);
        if (!isOverlay()) {
            mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        }

        // Registering the left view routes its taps to onClick, which finishes the activity.
        setOnClickListener(mTitleLeftView);
    }

    @Override
    protected void initBottomView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void setImmersiveMode(boolean immersive) {
        // 不启用沉浸模式
    }

    /**
     * 创建右侧图标
     *
     * @param resId
     * @deprecated use {@link #createRightIcon(int, boolean)}
     */
    @Deprecated
    protected ImageView createRightIcon(int resId) {
        ImageView view = (ImageView) View.inflate(this, R.layout.common_title_right_iv, null);
        if (resId > 0) {
            view.setImageResource(resId);
        }
        return view;
    }

    /**
     * 右侧图标
     *
     * @param resId
     * @param isSetting true表示添加到mTitleBar中，false表示不会添加，仅仅创建View对象
     */
    protected ImageView createRightIcon(int resId, boolean isSetting) {
        // The delegate sets the image only for a positive resId, so 0 keeps the layout's default
        // image.
        ImageView view = createRightIcon(resId);
        if (isSetting)
            mTitleBar.addRight(view);
        // The listener is attached even when isSetting is false, so subclasses must handle these
        // views by overriding onClick and should call super to keep the left view's back behavior.
        setOnClickListener(view);
        return view;
    }

    /**
     * 创建右侧文字
     *
     * @param text
     * @deprecated use {@link #createRightText(String, boolean)}
     */
    @Deprecated
    protected TextView createRightText(String text) {
        TextView view = (TextView) View.inflate(this, R.layout.common_title_right_tv, null);
        view.setText(text);
        return view;
    }

    /**
     * 右侧文字
     *
     * @param text
     * @param isSetting true表示添加到mTitleBar中，false表示不会添加，仅仅创建View对象
     */
    protected TextView createRightText(String text, boolean isSetting) {
        TextView tv = createRightText(text);
        if (isSetting)
            mTitleBar.addRight(tv);
        setOnClickListener(tv);
        return tv;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; every other view is ignored here.
        if (v == mTitleLeftView) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Android passes every touch through dispatchTouchEvent first, but onTouchEvent only sees
        // events that no child view consumed. Such an event therefore reaches autoHideSoftKB
        // twice.
        Utils.autoHideSoftKB(this, event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Utils.autoHideSoftKB(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The class name keys each page, so each subclass is reported as its own page, and onPause
        // ends it under the same name.
        TCAgent.onPageStart(this, this.getClass().getName());
        Log.w("TC", "onResume " + this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, this.getClass().getName());
        Log.w("TC", "onPause " + this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(titleId);
        }
    }

    public void showLoadingDialog() {
        this.showLoadingDialog(getString(R.string.common_loading));
    }

    public void showLoadingDialog(String title) {
        // Any earlier dialog is dismissed first because the field holds only one reference, which
        // the new dialog then replaces.
        hideLoadingDialog();
        mLoadingDialog = DialogUtils.showProgress(this, android.R.style.Widget_Holo_Light_ProgressBar_Large, title, null);
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            // This variant still works after the state is saved, for example when a request
            // finishes after onPause. The field keeps its reference afterwards.
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    public void toastError(RestError error) {
        // A failed request thus never leaves the spinner showing behind the error toast.
        hideLoadingDialog();
        VolleyUtils.toastError(this, error);
    }

    /**
     * 全部使用此方法，统一使用FragmentActivity包装
     *
     * @param cls
     */
    public void startFragment(Class<? extends Fragment> cls) {
        startActivity(FragmentActivity.create(this, cls, false));
    }

    /**
     * addToBackStack decides only the back stack. When true, the replaced fragment is kept so Back
     * returns to it. When false, the whole stack is popped so the new fragment becomes the root.
     * direct is not read.
     */
    public void pushFragments(Fragment fragment, boolean direct, boolean addToBackStack, String tag) {
        FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction transaction = fm.beginTransaction();

        // Replace removes whatever fragment currently occupies the content container.
        transaction.replace(R.id.content, fragment, tag);

        if (addToBackStack) {
            transaction.addToBackStack(null);
        } else {
            // The pop and the commit below are both queued on the main thread and run in that
            // order, so the stack is emptied before the new fragment is added.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // A plain commit throws if called after the activity has saved its state.
        transaction.commit();
    }
}
