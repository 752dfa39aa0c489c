package cn.soldemex.af.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Content of one filter tab, shown in the FilterTabHost's popup. The content layout is inflated
 * and initContentView is called from the constructor, so subclass fields set there must have no
 * initializer.
 */
public abstract class FilterTabView extends FrameLayout {

    public interface OnPopupItemClickListener {
        void onPopupItemClick(FilterTabView tab, View view, int position);
    }

    protected FilterTabHost mFilterTabHost;
    protected OnPopupItemClickListener mOnPopupItemClickListener;
    private CharSequence mTitle;

    public FilterTabView(Context context) {
        super(context);
        init();
    }

    public FilterTabView(FilterTabHost parent) {
        this(parent, null, null);
    }

    public FilterTabView(FilterTabHost parent, CharSequence title) {
        this(parent, title, null);
    }

    public FilterTabView(FilterTabHost parent, CharSequence title, OnPopupItemClickListener listener) {
        super(parent.getContext());
        mFilterTabHost = parent;
        mTitle = title;
        mOnPopupItemClickListener = listener;
        init();
    }

    private void init() {
        // Taps on the content must not reach the popup's background, which closes the popup.
        setClickable(true);
        int layout = getContentLayout();
        if (layout != 0) {
            View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
            addView(view);
            initContentView(view);
        }
    }

    protected abstract int getContentLayout();

    /** Called once the content layout is added to this view. */
    public void initContentView(View view) {
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    /** Drops the tab's selection. */
    public void clearChoice() {
        setSelected(false);
    }

    /** Closes the popup showing this tab. */
    public void hideExpandableView() {
        if (mFilterTabHost != null) {
            mFilterTabHost.hidePopup();
        }
    }
}
