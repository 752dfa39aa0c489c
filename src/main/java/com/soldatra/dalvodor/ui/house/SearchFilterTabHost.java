/*
 * Tab bar whose child views each open a popup holding the filter content view at the same index in
 * a parallel list. Clicking a bar records it as the selected tab and toggles a drop-down popup
 * sized to the space below it. Clicking the tagged wrapper around the content hides the popup.
 * Showing either dims the activity window or fades in a translucent popup background, and plays
 * the enter animation. Hiding plays the exit animation before dismissing. On dismiss, the bar's
 * checked state follows whether its content has a selection, and window alpha is restored.
 */
package com.soldatra.dalvodor.ui.house;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FilterTabHost;
import cn.soldemex.af.view.FilterTabView;

import com.soldatra.dalvodor.ui.view.SimpleFilterTabView;
import com.soldatra.dalvodor.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SearchFilterTabHost extends FilterTabHost implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Content view for each tab, in the same order as the child bars, so list index i pairs with
     * child i of this host.
     */
    private List<FilterTabView> mFilterTabViews = new ArrayList<FilterTabView>();
    /**
     * Wrapper around the content last shown; the right-side panel is positioned against its
     * window.
     */
    private ViewGroup mContentWrapper;
    /**
     * Content last shown in a popup; hidePopup plays the exit animation on it.
     */
    private View mContent;
    private PopupWindow mPopupWindow;

    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * Popup background used when window dimming is off; it fades from clear to the dim color on
     * show and reverses on hide. It is rebuilt whenever a popup window is created.
     */
    private TransitionDrawable bgTransitionDrawable;
    private int mAnimationStyle;
    /**
     * Context given to the constructor, used to read the screen size for the right-side panel.
     */
    private Context wcontext;

    /**
     * Built in setAnimationStyle; it counts from 255 down to 255 times mDimAlpha, so 0.5 gives 255
     * down to 127.
     */
    private Animator bgEnterAnimator;
    private Animation bgExitAnimator;

    /**
     * When true, the whole activity window's alpha is lowered while a popup shows, instead of
     * painting a translucent popup background.
     */
    private boolean mDimWindow;
    /**
     * Used as window alpha and, multiplied by 255, as the background alpha; 0.5 gives 127.
     */
    private float mDimAlpha = 0.5f;
    /**
     * Popup offset in pixels from the anchor tab; y starts at the divider height and is replaced
     * by setPopupOffset.
     */
    private Point mOffset = new Point(0, 0);
    /**
     * Layout inflated for each bar in init(list); while it is 0, no bars are inflated there.
     */
    private int mTabLayoutRes;
    /**
     * Last clicked bar; it locates the tab index, anchors the drop-down, and receives checked
     * state and text.
     */
    private View mSelectedTab;
    private static final String TAG_TAB = "FilterTabView.Tab";
    private static final String TAG_TAB1 = "FilterTabView.Tab1";
    /**
     * Tag set on the popup wrapper, so onClick can tell a wrapper click from a bar click.
     */
    private static final String TAG_PW_BG = "FilterTabView.PW.BG";

    public SearchFilterTabHost(Context context) {
        this(context, null);
    }

    public SearchFilterTabHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFilterTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        wcontext = context;
        if (attrs != null) {
            // Reads the tab layout from the FilterTabHost styleable and keeps the current value
            // when the attribute is absent; the TypedArray is recycled right after.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilterTabHost);
            mTabLayoutRes = a.getResourceId(R.styleable.FilterTabHost_af_tabLayout, mTabLayoutRes);
            a.recycle();
        }
        // Starts the vertical offset at the divider height reported by the base class.
        mOffset.y = getVerticalDividerHeight();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void init(List<FilterTabView> list) {
        // Replaces the content list from any earlier call.
        if (!mFilterTabViews.isEmpty()) {
            mFilterTabViews.clear();
        }
        // One column per tab.
        setNumColumns(list.size());
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0, size = list.size(); i < size; i++) {
            FilterTabView tab = list.get(i);
            mFilterTabViews.add(tab);
            // Bars are inflated with attachToRoot false so that addChild adds each one exactly
            // once, together with its click listener and title.
            if (mTabLayoutRes > 0) {
                View bar = inflater.inflate(mTabLayoutRes, this, false);
                // The bar carries the content's tag when the content has one.
                if (tab.getTag() != null) {
                    bar.setTag(tab.getTag());
                }
                addChild(bar, tab.getTitle());
            }
        }
    }

    @Override
    public void addTab(FilterTabView tab, View bar) {
        // Content and bar are added together so their indexes stay paired; the column count then
        // follows the new size.
        mFilterTabViews.add(tab);
        addChild(bar, tab.getTitle());
        setNumColumns(mFilterTabViews.size());
    }

    @Override
    protected void addChild(View child, CharSequence tab) {
        // Every bar routes clicks to onClick, which opens its popup.
        child.setOnClickListener(this);
        setTabText(child, tab);
        addView(child);
    }

    @Override
    protected void setTabText(View v, CharSequence text) {
        // Only TextView bars show text; other view types are left as they are.
        if (v != null && v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Two kinds of view report here: bars that are children of this host, and wrappers tagged
        // TAG_PW_BG. A bar click records the bar and calls showPopup, which hides the popup
        // instead when one is already showing.
        Object tag = v.getTag();
        if (indexOfChild(v) >= 0) {
            mSelectedTab = v;
            if (tag != null) {
                showPopup();
            } else {
                showPopup();
            }
        } else if (TAG_PW_BG.equals(tag)) {
            hidePopup();
        }
    }

    @Override
    public void setTabLayout(int layout) {
        mTabLayoutRes = layout;
    }

    @Override
    @SuppressWarnings("ResourceType")
    public void setAnimationStyle(int tabAnimationStyle) {
        this.mAnimationStyle = tabAnimationStyle;
        // A style of 0 or less keeps any animations loaded earlier. The fade defaults apply only
        // when an attribute is present without a resource id.
        if (mAnimationStyle > 0) {
            TypedArray a = getContext().obtainStyledAttributes(mAnimationStyle,
                    new int[]{android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation});
            if (a.hasValue(0)) {
                int resid = a.getResourceId(0, android.R.anim.fade_in);
                enterAnimation = AnimationUtils.loadAnimation(getContext(), resid);
            }
            if (a.hasValue(1)) {
                int resid = a.getResourceId(1, android.R.anim.fade_out);
                exitAnimation = AnimationUtils.loadAnimation(getContext(), resid);
            }
            a.recycle();
        }
        // The background animators copy the durations of the loaded animations. mDimAlpha is read
        // here, so set it before this call.
        if (enterAnimation != null) {
            bgEnterAnimator = ValueAnimator.ofInt(0xff, (int) (0xff * mDimAlpha));
            bgEnterAnimator.setDuration(enterAnimation.getDuration());
        }
        if (exitAnimation != null) {
            // The exit background fades from fully opaque to transparent.
            bgExitAnimator = new AlphaAnimation(1, 0);
            bgExitAnimator.setDuration(exitAnimation.getDuration());
        }
    }

    @Override
    protected void setTabChecked(boolean checked) {
        // Acts only on the last clicked bar, and only when it is Checkable.
        if (mSelectedTab != null && mSelectedTab instanceof Checkable) {
            ((Checkable) mSelectedTab).setChecked(checked);
        }
    }

    public void initTabChecked(int index, boolean checked) {
        if (mFilterTabViews == null) return;
        // Bounds are checked against the content list, so indexes past its size are ignored.
        // Unlike the overridden setTabChecked, this never resets the bar text.
        if (index >= 0 && index < mFilterTabViews.size()) {
            View child = getChildAt(index);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
    }

    public void setTabTextAt(int index, String text) {
        if (mFilterTabViews == null) return;
        if (index >= 0 && index < mFilterTabViews.size()) {
            View child = getChildAt(index);
            setTabText(child, text);
        }
    }

    /**
     * 设置选项卡的选中状态，需要时用选项卡标题替换文字
     *
     * @param index   选项卡位置
     * @param checked 是否设置为选中状态
     */
    @Override
    public void setTabChecked(int index, boolean checked) {
        if (mFilterTabViews == null) return;
        if (index >= 0 && index < mFilterTabViews.size()) {
            View child = getChildAt(index);
            // Bar and content are looked up by the same index.
            FilterTabView tab = mFilterTabViews.get(index);
            if (tab instanceof SimpleFilterTabView) {
                if (((SimpleFilterTabView) tab).isReplaceTitle()) {
                    setTabText(child, tab.getTitle());
                }
            }
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
    }

    @Override
    public void setTabChecked(FilterTabView tabView, boolean checked) {
        if (mFilterTabViews == null) return;
        for (int i = 0; i < mFilterTabViews.size(); i++) {
            // Matches by identity, so an equal but different instance is not found; only the first
            // match is updated.
            if (tabView == mFilterTabViews.get(i)) {
                setTabChecked(i, checked);
                break;
            }
        }
    }

    @Override
    protected void setWindowAlpha(float alpha) {
        // Does nothing unless dimming is on and the context is an Activity. It sets the window's
        // alpha and FLAG_DIM_BEHIND; passing 1 restores full opacity.
        if (mDimWindow && getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.alpha = alpha;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(wl);

        }
    }

    protected void setWindowAlpha1(float alpha) {
        // Same as setWindowAlpha but ignores mDimWindow, so the right-side panel always fades the
        // window.
        if (getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.alpha = alpha;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(wl);

        }
    }

    @Override
    public void setDimWindow(boolean dim) {
        mDimWindow = dim;
    }

    @Override
    public void setDimAlpha(float dimAlpha) {
        // Colors built from this value only change for popup windows created after the call.
        mDimAlpha = dimAlpha;
    }

    @Override
    public void setPopupOffset(int x, int y) {
        // Replaces the divider-height default for y.
        mOffset.x = x;
        mOffset.y = y;
    }

    @Override
    public void onDismiss() {
        // Finds the clicked bar's index and sets its checked state to the content's isSelected. A
        // tab therefore stays highlighted only while a filter in it is chosen.
        for (int i = 0; i < getChildCount(); i++) {
            if (mSelectedTab == getChildAt(i)) {
                setTabChecked(mFilterTabViews.get(i).isSelected());
                break;
            }
        }
        // Both paths restore alpha, so the window returns to opaque even when dimming is off.
        setWindowAlpha(1);
        setWindowAlpha1(1);
    }

    @Override
    protected void initPopupWindow(View content) {
        // Full-width popup, focusable and outside-touchable, so a touch outside dismisses it and
        // triggers onDismiss. Soft input resizes the popup when the keyboard opens.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOnDismissListener(this);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // mDimWindow is read only when the window is first created. With dimming on, the popup
        // gets an empty bitmap background. Otherwise it fills the height below the bar, and its
        // translucent background acts as the dimmer.
        if (mDimWindow) {
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        } else {
            // For example, mDimAlpha 0.5 gives (int)127 shifted into the alpha byte, which is
            // 0x7F000000: black at about half opacity.
            int color = ((int) (mDimAlpha * 0xff)) << 24;
            bgTransitionDrawable = new TransitionDrawable(
                    new Drawable[]{new ColorDrawable(0), new ColorDrawable(color)});
            mPopupWindow.setBackgroundDrawable(bgTransitionDrawable);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 显示popup
     */
    private void showPopup() {
        if (mFilterTabViews.isEmpty()) {
            return;
        }
        // index of the selected tab, 0 when it is not found
        int i = 0;
        if (mSelectedTab != null) {
            int count = getChildCount();
            // Linear search for the clicked bar among this host's children.
            while (i < count && mSelectedTab != getChildAt(i)) {
                i++;
            }
            if (i == count) {
                i = 0;
            }
        }
        View selectView = mFilterTabViews.get(i);
        // Gives the content an opaque white background when it has none, so the dim color does not
        // show through it.
        if (selectView.getBackground() == null) {
            selectView.setBackgroundColor(0XFFFFFFFF);
        }

        // After the first show, the content's parent is the wrapper built below, so it is reused.
        // Only a parentless content is wrapped, and the wrapper is tagged so that clicks reaching
        // it hide the popup.
        ViewGroup parent = (ViewGroup) selectView.getParent();
        if (parent == null) {
            parent = new RelativeLayout(getContext());
            parent.addView(selectView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.setTag(TAG_PW_BG);
            parent.setOnClickListener(this);
        }
        // One popup window is shared by all tabs; each tab only swaps the content view.
        if (mPopupWindow == null) {
            initPopupWindow(parent);
        } else {
            mPopupWindow.setContentView(parent);
        }

        // Clicking a bar while the popup shows closes the popup instead.
        if (mPopupWindow.isShowing()) {
            hidePopup();
        } else {
            // Checks the bar and records content and wrapper before showing, because hidePopup
            // reads them later.
            initTabChecked(i, true);
            mContent = selectView;
            mContentWrapper = parent;
            setWindowAlpha(mDimAlpha);
            mPopupWindow.update();
            // From API 24 the height is set explicitly before showAsDropDown. Older versions go
            // through Utils.showAsDropDown. The selected tab's context must be an Activity or the
            // cast below fails.
            if (Build.VERSION.SDK_INT >= 24) {
                Rect visibleFrame = new Rect();
                mSelectedTab.getGlobalVisibleRect(visibleFrame);
/* Get the visible frame of the decor view */
                Activity activity = (Activity) mSelectedTab.getContext();
                Rect visibleDecorViewFrame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleDecorViewFrame);

/* Calculate the height availble on the screen */
                int height = visibleDecorViewFrame.height() - visibleFrame.bottom;
                // For example, a visible frame 1800 px tall and a tab whose bottom is at 400 px
                // give a 1400 px popup that reaches the bottom of the visible area.
                mPopupWindow.setHeight(height);
                mPopupWindow.showAsDropDown(mSelectedTab, mOffset.x, mOffset.y);
            } else {
                Utils.showAsDropDown(mPopupWindow, mSelectedTab, mOffset.x, mOffset.y);
            }
            // The content animates in while the background transition runs for the duration
            // returned by getShowDuration.
            if (enterAnimation != null) {
                selectView.startAnimation(enterAnimation);
            }
            if (bgTransitionDrawable != null) {
                bgTransitionDrawable.startTransition((int) getShowDuration());
            }
        }
    }

    /**
     * Package-private; DismissPopup1OnAnimationEnd in this package reads it to dismiss the panel.
     */
    PopupWindow mPopupWindow1;

    /**
     * 显示popup
     */
    private void showPopup1() {
        if (mFilterTabViews.isEmpty()) {
            return;
        }
        // index of the selected tab, 0 when it is not found
        int i = 0;
        if (mSelectedTab != null) {
            int count = getChildCount();
            while (i < count && mSelectedTab != getChildAt(i)) {
                i++;
            }
            if (i == count) {
                i = 0;
            }
        }
        View selectView = mFilterTabViews.get(i);
        if (selectView.getBackground() == null) {
            selectView.setBackgroundColor(0XFFFFFFFF);
        }

        ViewGroup parent = (ViewGroup) selectView.getParent();
        if (parent == null) {
            parent = new RelativeLayout(getContext());
            parent.addView(selectView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.setTag(TAG_PW_BG);
            parent.setOnClickListener(this);
        }


        // A new focusable window is built on every call and slides in with the AnimationRightFade
        // style.
        mPopupWindow1 = new PopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow1.setOnDismissListener(this);
        mPopupWindow1.setAnimationStyle(com.soldatra.dalvodor.R.style.AnimationRightFade);
        mPopupWindow1.setFocusable(true);
        mPopupWindow1.setOutsideTouchable(true);

        if (mDimWindow) {
            mPopupWindow1.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        } else {
            // Same translucent black as the drop-down popup; 0.5 gives 0x7F000000.
            int color = ((int) (mDimAlpha * 0xff)) << 24;
            bgTransitionDrawable = new TransitionDrawable(new Drawable[]{new ColorDrawable(0),
                    new ColorDrawable(color)});
            mPopupWindow1.setBackgroundDrawable(bgTransitionDrawable);
            mPopupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // These explicit sizes replace the constructor sizes; a 1080 px wide screen gives an 810
        // px panel. With clipping off, the panel may extend past the screen edges.
        mPopupWindow1.setHeight(AppUtils.getScreenHeight(wcontext));
        mPopupWindow1.setWidth((int) (AppUtils.getScreenWidth(wcontext)*0.75));
        mPopupWindow1.setClippingEnabled(false);

        //虚拟按键支持
        if (getVirtualBarHeight(getContext()) > 0) {
            // Lets the panel resize for the keyboard when navigation keys take screen space.
            mPopupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }


        if (mPopupWindow1.isShowing()) {
            hidePopup1();
        } else {

            mContent = selectView;
            mContentWrapper = parent;
            // Uses setWindowAlpha1, which fades the window regardless of mDimWindow.
            setWindowAlpha1(mDimAlpha);
            mPopupWindow1.update();


            // Placed on the right edge by showAsDropDown below, which does not apply the offsets.
            showAsDropDown(mPopupWindow1, mContent, mOffset.x, mOffset.y);

            if (enterAnimation != null) {
                selectView.startAnimation(enterAnimation);
            }
            if (bgTransitionDrawable != null) {
                bgTransitionDrawable.startTransition((int) getShowDuration());
            }
        }
    }


    /**
     * 获取屏幕真实高度
     */
    public static int getRealHeight(Context context) {
        // On API 17 and later, real metrics include system decorations; earlier versions fall back
        // to the app display area.
        int screenHeight = 0;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17)
            display.getRealMetrics(dm);
        else
            display.getMetrics(dm);
        screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * 获取虚拟功能键高度
     */
    public static int getVirtualBarHeight(Context context) {
        // Calls getRealMetrics through reflection and subtracts the app display height. For
        // example, a real height of 2340 minus 2210 gives 130. Any reflection failure is printed
        // and the method returns 0.
        int vh = 0;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vh;
    }


    /**
     * Display the popup window at the right side of the content wrapper,
     * moved up by the status bar height when a virtual bar is present.
     * The offsets are not used.
     *
     * @param popupWindow the popup window to display
     * @param anchor      the view the popup belongs to
     * @param xOffset     unused
     * @param yOffset     unused
     */
    public void showAsDropDown(PopupWindow popupWindow, View anchor, int xOffset, int yOffset) {
        int virtualBarHeight = 0;
        if (getVirtualBarHeight(getContext()) > 0) {
            // A negative offset moves the panel up by the status bar height.
            virtualBarHeight = -this.getStatusBarHeight();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            Context context = anchor.getContext();
            if (context instanceof Activity) {
                View rootView = ((Activity) context).getWindow().getDecorView();
                int height = popupWindow.getHeight();
                if (Build.VERSION.SDK_INT >= 25) {
                    if (height < 0) {
                        height = AppUtils.getScreenHeight(anchor.getContext());
                    }
                }
                // mContentWrapper must already be attached to a window, because the panel is shown
                // against it; showPopup1 sets it first.
                popupWindow.showAtLocation(mContentWrapper, Gravity.RIGHT, 0, virtualBarHeight);
            } else {
                popupWindow.showAtLocation(mContentWrapper, Gravity.RIGHT, 0, virtualBarHeight);
            }
        } else {
            popupWindow.showAtLocation(mContentWrapper, Gravity.RIGHT, 0, virtualBarHeight);
        }
    }

    private int getStatusBarHeight() {
        int height = 0;
        // Looks up the platform's status bar dimension by name and returns 0 when the platform
        // does not define it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public void hidePopup1() {
        // Delegates to hidePopup, which acts on mPopupWindow and mContent.
        hidePopup();
    }

    private long getShowDuration() {
        long duration = 0;
        // For example, a 300 ms enter animation gives 300. With no animation on API 24 and later,
        // the enter transition of mPopupWindow is used instead; otherwise the result is 0.
        if (enterAnimation != null) {
            duration = enterAnimation.getDuration();
        }
        if (duration <= 0 && Build.VERSION.SDK_INT >= 24) {
            if (mPopupWindow != null && mPopupWindow.getEnterTransition() != null) {
                duration = mPopupWindow.getEnterTransition().getDuration();
            }
        }
        return duration;
    }

    @Override
    public void hidePopup() {
        // With an exit animation, the window is dismissed only when the content's animation ends,
        // so nothing is dismissed if no content has been shown. Without an exit animation, the
        // popup is dismissed at once.
        if (exitAnimation != null) {
            if (bgTransitionDrawable != null) {
                // Runs the background fade backward over the show duration.
                bgTransitionDrawable.reverseTransition((int) getShowDuration());
            }
            if (mContent != null) {
                mContent.startAnimation(exitAnimation);
                // Each call installs a fresh listener on the shared animation, replacing the
                // previous one.
                exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } else {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }


    @Override
    public void setSelectTabText(CharSequence tab) {
        // Does nothing before any bar has been clicked.
        if (mSelectedTab != null) {
            setTabText(mSelectedTab, tab);
        }
    }

    @Override
    public void clearChoice(int index) {
        // Out-of-range indexes are ignored; only the content is cleared, and bar text and checked
        // state stay as they are.
        if (index >= 0 && index < mFilterTabViews.size()) {
            mFilterTabViews.get(index).clearChoice();
        }
    }

    @Override
    public void clearChoice(FilterTabView tabView) {
        if (mFilterTabViews == null) return;
        for (int i = 0; i < mFilterTabViews.size(); i++) {
            // Matches by identity and stops at the first match.
            if (tabView == mFilterTabViews.get(i)) {
                clearChoice(i);
                return;
            }
        }
    }

    @Override
    public void clearAllChoice() {
        // Clears the choice in every tab's content; the bars are not updated here.
        for (int i = 0, size = mFilterTabViews.size(); i < size; i++) {
            mFilterTabViews.get(i).clearChoice();
        }
    }
}
