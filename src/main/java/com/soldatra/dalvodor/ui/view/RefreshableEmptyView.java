/*
 * A FrameLayout that overlays three list states: loading, network error and empty data. The
 * constructor inflates the layout and looks up each part. onFinishInflate repeats the lookups when
 * the view is declared in XML. setErrorInfo shows either the error layout or the empty layout and
 * always hides loading. Tapping either of those layouts switches back to loading and calls the
 * RetryListener. Each time the view is attached, a loading text is picked from mLoadingTextArray.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import cn.soldemex.af.util.RandomUtils;

/**
 * 列表的加载中、空数据、网络错误状态视图
 */
public class RefreshableEmptyView extends FrameLayout implements View.OnClickListener {

    private View mLoadingLayout;
    private View mNetworkErrorLayout;
    private View mDataEmptyLayout;

    private TextView mDataEmptyTv;
    private ImageView mDataEmptyIv;
    private TextView mLoadingTv;
    private ProgressBar mLoadingIv;

    /**
     * Candidate loading texts. It must not be empty, since onAttachedToWindow indexes it with a
     * random value bounded by its length.
     */
    private String[] mLoadingTextArray;

    private RetryListener mListener;

    public RefreshableEmptyView(Context context) {
        this(context, null);
    }

    public RefreshableEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshableEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated layout to this view, so v is this view
        // and later lookups search its whole tree.
        View v = View.inflate(context,R.layout.pull_to_refresh_empty_view,this);

        mLoadingLayout = v.findViewById(R.id.layout_loading);
        mNetworkErrorLayout = v.findViewById(R.id.layout_network_error);
        mDataEmptyLayout = v.findViewById(R.id.layout_empty_data);

        mDataEmptyTv = (TextView) mDataEmptyLayout.findViewById(R.id.tv_empty_desc);
        mDataEmptyIv = (ImageView) mDataEmptyLayout.findViewById(R.id.iv_empty_default);

        mLoadingTv = (TextView) v.findViewById(R.id.tv_loading);
        mLoadingIv = (ProgressBar) v.findViewById(R.id.iv_loading_indicator);

        mNetworkErrorLayout.setOnClickListener(this);
        mDataEmptyLayout.setOnClickListener(this);

        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after XML children are added, so the part references are looked up again against
        // the final view tree.
        mLoadingLayout = findViewById(R.id.layout_loading);
        mNetworkErrorLayout = findViewById(R.id.layout_network_error);
        mDataEmptyLayout = findViewById(R.id.layout_empty_data);

        mDataEmptyTv = (TextView) mDataEmptyLayout.findViewById(R.id.tv_empty_desc);
        mDataEmptyIv = (ImageView) mDataEmptyLayout.findViewById(R.id.iv_empty_default);

        mLoadingTv = (TextView) mLoadingLayout.findViewById(R.id.tv_loading);
        mLoadingIv = (ProgressBar) findViewById(R.id.iv_loading_indicator);

        mNetworkErrorLayout.setOnClickListener(this);
        mDataEmptyLayout.setOnClickListener(this);

        init();
    }

    private void init() {
        // Because isInEditMode below returns true, this always builds a one-element array holding
        // the common_loading text.
        mLoadingTextArray = this.isInEditMode() ? new String[]{
                getResources().getString(R.string.common_loading)
        } : getResources().getStringArray(R.array.common_loading_array);
    }

    @Override
    public boolean isInEditMode() {
        // always reports edit mode, so only the single common_loading text is used
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Chosen on every attach. With the one-element array, the index must be 0 to stay in
        // range.
        int i = RandomUtils.genInt(mLoadingTextArray.length);
        mLoadingTv.setText(mLoadingTextArray[i]);
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until a RetryListener is set, and the current state stays on screen.
        if (v == mNetworkErrorLayout) {
            if (mListener != null) {
                // Loading is shown before the callback, so a listener that reports a result at
                // once through setErrorInfo replaces it.
                showLoadingLayout();
                mListener.onNetworkErrorClick();
            }
        } else if (mDataEmptyLayout == v) {
            if (mListener != null) {
                showLoadingLayout();
                mListener.onDataEmptyClick();
            }
        }
    }

    public void setReloadListener(RetryListener listener) {
        mListener = listener;
    }

    public void setEmptyDesc(String desc) {
        mDataEmptyTv.setText(desc);
    }

    public void setEmptyDesc(int resId) {
        mDataEmptyTv.setText(resId);
    }

    public void setEmptyImage(int resId) {
        mDataEmptyIv.setImageResource(resId);
    }

    public void showLoadingLayout() {
        // The other layouts become INVISIBLE rather than GONE, so they keep taking part in
        // measurement and the view's size stays stable between states.
        mLoadingLayout.setVisibility(VISIBLE);
        mDataEmptyLayout.setVisibility(INVISIBLE);
        mNetworkErrorLayout.setVisibility(INVISIBLE);
    }

    /**
     * Null shows the empty layout with its current text. A network error shows the error layout.
     * Any other error shows the empty layout with getUserToast's message, which is given the
     * error_loading_with_retry text as its second argument.
     */
    public void setErrorInfo(NetworkError error) {
        if (error != null) {
            if (error.isNetworkError()) {
                mNetworkErrorLayout.setVisibility(VISIBLE);
                mDataEmptyLayout.setVisibility(INVISIBLE);
            } else {
                setEmptyDesc(error.getUserToast(getContext(), getContext().getString(R.string.error_loading_with_retry)));
                mDataEmptyLayout.setVisibility(VISIBLE);
                mNetworkErrorLayout.setVisibility(INVISIBLE);
            }
        } else {
            mDataEmptyLayout.setVisibility(VISIBLE);
            mNetworkErrorLayout.setVisibility(INVISIBLE);
        }
        // Every outcome ends with loading hidden, so exactly one of the other two layouts stays
        // visible.
        mLoadingLayout.setVisibility(INVISIBLE);
        postInvalidate();
    }
    
    /**
     * Sets the empty-state image and text together; both are resource ids.
     */
    public void initEmptyDataView(int drawableId,int stringId){
        setEmptyImage(drawableId);
        setEmptyDesc(stringId);
    }

    /**
     * Callbacks for the two retry taps, each made after the view has switched to its loading
     * state.
     */
    public interface RetryListener {
        void onNetworkErrorClick();

        void onDataEmptyClick();
    }
}
