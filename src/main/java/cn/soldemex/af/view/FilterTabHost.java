/*
 * Builds one bar per FilterTabView as a child of this grid, with one column per tab, and keeps the
 * tabs in a list whose indexes match the bars. A bar click goes through onClick to showPopup.
 * showPopup moves the tab's view into a single shared FrameLayout, shows it in one reusable
 * PopupWindow below the row, checks the bar and dims the window. When the popup closes, onDismiss
 * sets the bar's checked state from the tab's selection and restores the window alpha.
 * mSelectedTab links each opened popup to its bar for these later calls.
 */
package cn.soldemex.af.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldatra.dalvodor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs. Clicking a tab drops a popup below the row showing that tab's
 * FilterTabView; the tab stays checked while its popup shows, and afterwards while its
 * FilterTabView is selected (has a choice).
 */
public class FilterTabHost extends FlowLayout implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Index i here is the content of child bar i; onClick and onDismiss map a bar to its tab
     * through this index.
     */
    private final List<FilterTabView> mTabs = new ArrayList<FilterTabView>();
    private int mTabLayout;
    /**
     * Bar of the popup opened last; it is kept after dismissal so onDismiss and setSelectTabText
     * still reach it.
     */
    private View mSelectedTab;
    /**
     * Both the content frame and the popup are created on the first showPopup and reused for every
     * tab.
     */
    private FrameLayout mPopupContent;
    private PopupWindow mPopupWindow;
    /**
     * -1 leaves the popup's default animation in place.
     */
    private int mAnimationStyle = -1;
    private boolean mDimWindow;
    private float mDimAlpha = 0.5f;
    private int mOffsetX;
    private int mOffsetY;

    public FilterTabHost(Context context) {
        this(context, null);
    }

    public FilterTabHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilterTabHost, defStyleAttr, 0);
        // 0 means no tab layout, so createTab builds a plain CheckedTextView instead.
        mTabLayout = a.getResourceId(R.styleable.FilterTabHost_af_tabLayout, 0);
        a.recycle();
        // The popup drops below the row's divider.
        mOffsetY = getVerticalDividerHeight();
    }

    /** Replaces the tabs: one bar (the tab layout) per tab, in equal columns. */
    public void init(List<FilterTabView> list) {
        // Rebuilds from scratch, and the column count equals the tab count so each bar gets an
        // equal width.
        removeAllViews();
        mTabs.clear();
        setNumColumns(list.size());
        for (FilterTabView tab : list) {
            mTabs.add(tab);
            // createTab reads mTabLayout on each call, so setTabLayout only affects bars made
            // after it.
            addChild(createTab(), tab.getTitle());
        }
    }

    private View createTab() {
        if (mTabLayout != 0) {
            return LayoutInflater.from(getContext()).inflate(mTabLayout, this, false);
        }
        CheckedTextView tab = new CheckedTextView(getContext());
        tab.setGravity(Gravity.CENTER);
        // 12 dp of vertical padding in pixels, e.g. 24 px at density 2.
        int pad = (int) (getResources().getDisplayMetrics().density * 12);
        tab.setPadding(0, pad, 0, pad);
        return tab;
    }

    public void addTab(FilterTabView tab, View bar) {
        mTabs.add(tab);
        addChild(bar, tab.getTitle());
        // Each added tab takes its own column, so existing bars narrow.
        setNumColumns(mTabs.size());
    }

    protected void addChild(View child, CharSequence title) {
        child.setOnClickListener(this);
        setTabText(child, title);
        addView(child);
    }

    protected void setTabText(View v, CharSequence text) {
        // Only a TextView bar shows the title; a custom bar whose root is another view needs this
        // overridden.
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    public void setTabLayout(int layout) {
        mTabLayout = layout;
    }

    public void setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        // Applies to a popup that already exists; a later popup picks the style up in
        // initPopupWindow.
        if (mPopupWindow != null) {
            mPopupWindow.setAnimationStyle(animationStyle);
        }
    }

    public void setDimWindow(boolean dim) {
        // Read on every setWindowAlpha call, but the shade colour is fixed once, when the popup is
        // first created.
        mDimWindow = dim;
    }

    /** Alpha of the dimmed window, or of the black behind the popup when the window is not dimmed. */
    public void setDimAlpha(float dimAlpha) {
        mDimAlpha = dimAlpha;
    }

    public void setPopupOffset(int x, int y) {
        mOffsetX = x;
        mOffsetY = y;
    }

    /** Checks or unchecks the bar of the tab whose popup was opened last. */
    protected void setTabChecked(boolean checked) {
        if (mSelectedTab instanceof Checkable) {
            ((Checkable) mSelectedTab).setChecked(checked);
        }
    }

    public void setTabChecked(int index, boolean checked) {
        // indexOf gives -1 for an unknown tab, which becomes null here, so the call does nothing.
        View bar = index >= 0 ? getChildAt(index) : null;
        if (bar instanceof Checkable) {
            ((Checkable) bar).setChecked(checked);
        }
    }

    public void setTabChecked(FilterTabView tab, boolean checked) {
        setTabChecked(mTabs.indexOf(tab), checked);
    }

    public void setSelectTabText(CharSequence text) {
        if (mSelectedTab != null) {
            setTabText(mSelectedTab, text);
        }
    }

    public void clearChoice(int index) {
        // Out-of-range indexes are ignored, so clearChoice with an unknown tab is a no-op.
        if (index >= 0 && index < mTabs.size()) {
            mTabs.get(index).clearChoice();
            setTabChecked(index, false);
        }
    }

    public void clearChoice(FilterTabView tab) {
        clearChoice(mTabs.indexOf(tab));
    }

    public void clearAllChoice() {
        for (int i = 0; i < mTabs.size(); i++) {
            clearChoice(i);
        }
    }

    protected void setWindowAlpha(float alpha) {
        // Only lowers the alpha when dimming is on and the context is an Activity; otherwise
        // nothing happens.
        if (mDimWindow && getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    protected void initPopupWindow(View content) {
        // Full-size and focusable, so the popup covers the screen below its anchor and takes the
        // touches.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // Without window dimming the area below the content is shaded instead.
        int shade = mDimWindow ? Color.TRANSPARENT : ((int) (mDimAlpha * 0xff)) << 24;
        // With dimAlpha 0.5 the alpha byte is 127, giving 0x7F000000, black at about half opacity;
        // with window dimming the background stays transparent.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(shade));
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        // v is either a bar, or the popup's content frame after a tap on the shade, which is not a
        // child and gives -1.
        int index = indexOfChild(v);
        // Worked out before hidePopup, which changes isShowing; a tap on the bar whose popup is
        // open only closes it.
        boolean reopen = index >= 0 && !(v == mSelectedTab && mPopupWindow != null && mPopupWindow.isShowing());
        hidePopup();
        // Bars beyond the tab list open nothing.
        if (reopen && index < mTabs.size()) {
            showPopup(v, mTabs.get(index));
        }
    }

    private void showPopup(View bar, FilterTabView tab) {
        // Set first, so setTabChecked below checks this bar and onDismiss later finds it.
        mSelectedTab = bar;
        if (mPopupContent == null) {
            // A tap on the shade around the content closes the popup.
            mPopupContent = new FrameLayout(getContext());
            mPopupContent.setOnClickListener(this);
        }
        mPopupContent.removeAllViews();
        // A view may have only one parent, so the tab is detached from the frame or layout holding
        // it before it is added.
        if (tab.getParent() != null) {
            ((ViewGroup) tab.getParent()).removeView(tab);
        }
        // Gives the content an opaque background so the shade does not show through it.
        if (tab.getBackground() == null) {
            tab.setBackgroundColor(Color.WHITE);
        }
        mPopupContent.addView(tab, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mPopupWindow == null) {
            initPopupWindow(mPopupContent);
        } else {
            mPopupWindow.setContentView(mPopupContent);
        }
        // The bar is checked and the window dimmed before the popup shows.
        setTabChecked(true);
        setWindowAlpha(mDimAlpha);
        mPopupWindow.showAsDropDown(this, mOffsetX, mOffsetY);
    }

    public void hidePopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // The closed popup's bar stays checked only while its tab is still selected, e.g. after
        // the user picked a choice.
        int index = indexOfChild(mSelectedTab);
        if (index >= 0 && index < mTabs.size()) {
            setTabChecked(mTabs.get(index).isSelected());
        }
        // Undoes the dimming from showPopup; it does nothing when dimming is off.
        setWindowAlpha(1f);
    }
}
