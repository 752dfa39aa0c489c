/*
 * Inflates three state blocks (loading, error and empty) and shows only one at a time, indexing
 * its arrays by the TYPE_ constants. The show methods switch between blocks; showErrorLayout also
 * picks the error text from the cause of the RestError. Taps on the error and empty blocks are
 * forwarded to the RetryListener if one is set.
 */
package cn.soldemex.af.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.volley.RestError;

import com.android.volley.NoConnectionError;
import com.soldatra.dalvodor.R;

/**
 * Stands in for a list while it loads, fails or has no data: one block per state, each with an
 * image and a text (ids ptr_empty_*). Taps on the error and empty blocks go to the RetryListener.
 */
public class EmptyView extends FrameLayout implements View.OnClickListener {
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_EMPTY = 2;

    public interface RetryListener {
        void onErrorClick();

        void onDataEmptyClick();
    }

    /**
     * The arrays are indexed by TYPE_LOADING, TYPE_ERROR and TYPE_EMPTY, so those values must stay
     * 0, 1 and 2.
     */
    private final View[] mLayouts = new View[3];
    private final ImageView[] mImages = new ImageView[3];
    private final TextView[] mTexts = new TextView[3];
    private RetryListener mRetryListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.af_view_empty, this, true);
        mLayouts[TYPE_LOADING] = findViewById(R.id.ptr_empty_layout_loading);
        mLayouts[TYPE_ERROR] = findViewById(R.id.ptr_empty_layout_error);
        mLayouts[TYPE_EMPTY] = findViewById(R.id.ptr_empty_layout_empty);
        // The loading block has no image entry, so mImages[TYPE_LOADING] stays null.
        mImages[TYPE_ERROR] = (ImageView) findViewById(R.id.ptr_empty_iv_error);
        mImages[TYPE_EMPTY] = (ImageView) findViewById(R.id.ptr_empty_iv_empty);
        mTexts[TYPE_LOADING] = (TextView) findViewById(R.id.ptr_empty_tv_loading);
        mTexts[TYPE_ERROR] = (TextView) findViewById(R.id.ptr_empty_tv_error);
        mTexts[TYPE_EMPTY] = (TextView) findViewById(R.id.ptr_empty_tv_empty);
        // The loading block gets no click listener, so taps while loading do nothing.
        mLayouts[TYPE_ERROR].setOnClickListener(this);
        mLayouts[TYPE_EMPTY].setOnClickListener(this);
    }

    public void setRetryListener(RetryListener listener) {
        mRetryListener = listener;
    }

    /** Text of a state (TYPE_LOADING, TYPE_ERROR or TYPE_EMPTY). */
    public void setDesc(int type, CharSequence desc) {
        // type must be 0 to 2, or the array access throws ArrayIndexOutOfBoundsException. Text set
        // for the error state is overwritten by the next showErrorLayout call.
        mTexts[type].setText(desc);
    }

    /** Image of the error or empty state. */
    public void setImage(int type, int resId) {
        // For TYPE_LOADING the image slot is null, so the call is ignored.
        if (mImages[type] != null) {
            mImages[type].setImageResource(resId);
        }
    }

    public void showLoadingLayout() {
        show(TYPE_LOADING);
    }

    public void showEmptyLayout() {
        show(TYPE_EMPTY);
    }

    public void showErrorLayout(RestError error) {
        // A null error, or any cause other than NoConnectionError, shows the generic error text.
        boolean offline = error != null && error.getCause() instanceof NoConnectionError;
        mTexts[TYPE_ERROR].setText(offline ? R.string.af_view_empty_no_network : R.string.af_view_empty_error);
        show(TYPE_ERROR);
    }

    private void show(int type) {
        for (int i = 0; i < mLayouts.length; i++) {
            // Every call hides the other two blocks; the visibility of the EmptyView itself is
            // left to the caller.
            mLayouts[i].setVisibility(i == type ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mRetryListener == null) {
            return;
        }
        // Only the error and empty blocks have this view as their click listener; without a
        // RetryListener, their taps are dropped above.
        if (v == mLayouts[TYPE_ERROR]) {
            mRetryListener.onErrorClick();
        } else if (v == mLayouts[TYPE_EMPTY]) {
            mRetryListener.onDataEmptyClick();
        }
    }
}
