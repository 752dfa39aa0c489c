/*
 * Extends ScrollView so that several listeners can follow its scroll position. Whenever
 * onScrollChanged fires, each registered listener is called in the order it was added.
 */
package cn.soldemex.af.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/** ScrollView that tells any number of listeners about its scrolling. */
public class VScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Listeners are only ever added, never removed; a listener added twice is called twice.
     */
    private final List<OnScrollChangeListener> mListeners = new ArrayList<OnScrollChangeListener>();

    public VScrollView(Context context) {
        super(context);
    }

    public VScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnScrollChangeListener(OnScrollChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangeListener listener : mListeners) {
            // Each listener gets this view and the new and old offsets, in the same order
            // onScrollChanged receives them.
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
