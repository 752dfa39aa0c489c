/*
 * Binds one news entry's description and date into an item view whose child views ButterKnife
 * injects in the constructor. setHost sends a tap on the whole item to a Callback and, when a
 * callback is given, limits the description to DESC_MAX_LINE lines with an end ellipsis. The
 * expand or collapse state lives in the tags of the arrow icon and the more text, each holding
 * either the down-arrow or up-arrow resource id. applyLineCount sets that state up from the
 * laid-out line count, and onClick switches between the full height and the clamped height
 * according to it.
 */
package com.soldatra.dalvodor.ui.house;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseNewsListController;

public class DetailNewsVH extends AfViewHolder {

    @Bind(R.id.tv_desc)
    TextView mDescTv;
    @Bind(R.id.tv_desc_icon)
    ImageView mDescMoreView;
    @Bind(R.id.tv_desc_more)
    TextView mDescMoreTv;
    @Bind(R.id.v_divider)
    View view1;
    @Bind(R.id.tv_date)
    TextView tvNewsDate;

    /**
     * Set by setHost; if it is still null when setInfo runs, the more text is hidden.
     */
    Callback callback;

    /**
     * Line limit of the collapsed description, shared by setHost, applyLineCount and the collapse
     * branches of onClick.
     */
    int DESC_MAX_LINE = 2;

    public DetailNewsVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setInfo(HouseNewsListController.NewItem d) {
        mDescTv.setText(d.content);
        tvNewsDate.setText(d.date);
        // When setHost runs first, as in DetailNewsLayout, it has already hidden the more text
        // whatever the callback is.
        if (callback == null) {
            mDescMoreTv.setVisibility(View.GONE);
        }
    }

    /**
     * Position 0 makes the divider INVISIBLE rather than GONE, so it still takes up space and row
     * spacing stays the same.
     */
    public void setPosition(int pos) {
        if (pos == 0) {
            view1.setVisibility(View.INVISIBLE);
        } else {
            view1.setVisibility(View.VISIBLE);
        }
    }

    public void setHost(Callback callback) {
        // The more text is hidden here whether or not a callback is given.
        mDescMoreTv.setVisibility(View.GONE);
        // The listener uses the callback captured from this call's parameter rather than the
        // field. A later setHost call installs a new listener instead of changing this one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
        this.callback = callback;
        if (callback != null) {
            mDescTv.setMaxLines(DESC_MAX_LINE);
            mDescTv.setEllipsize(TextUtils.TruncateAt.END);
        }

    }

    // waits (up to about 4 seconds) until the description is laid out, then applies the line count on the UI thread
    private void detectLineCount() {
        new Thread() {
            @Override
            public void run() {
                int waitCount = 0;
                while (!TextUtils.isEmpty(mDescTv.getText()) && mDescTv.getLineCount() == 0 && waitCount <= 100) {
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    waitCount++;
                }
                mDescTv.post(new Runnable() {
                    @Override
                    public void run() {
                        applyLineCount();
                    }
                });
            }
        }.start();
    }

    /**
     * With more than DESC_MAX_LINE lines, the description is clamped, and the icon and more text
     * are shown with the down-arrow tag so the next click expands it. Otherwise both are hidden
     * and tagged with the up arrow. With the limit of 2, a three-line description is clamped and a
     * two-line one is not.
     */
    private void applyLineCount() {
        if (mDescTv.getLineCount() > DESC_MAX_LINE) {
            mDescTv.setEllipsize(TextUtils.TruncateAt.END);
            mDescTv.setMaxLines(DESC_MAX_LINE);
            if (mDescMoreView != null) {
                mDescMoreView.setVisibility(View.VISIBLE);
                mDescMoreView.setImageResource(R.mipmap.arrow_text_down);
                mDescMoreView.setTag(R.mipmap.arrow_text_down);
            }
            if (mDescMoreTv != null) {
                mDescMoreTv.setVisibility(View.VISIBLE);
                mDescMoreTv.setText("更多");
                mDescMoreTv.setTag(R.mipmap.arrow_text_down);
            }
            // Re-measures the item after the description's height has changed.
            itemView.requestLayout();
        } else {
            if (mDescMoreView != null) {
                mDescMoreView.setVisibility(View.GONE);
                mDescMoreView.setImageResource(R.mipmap.arrow_text_up);
                mDescMoreView.setTag(R.mipmap.arrow_text_up);
            }
            if (mDescMoreTv != null) {
                mDescMoreTv.setVisibility(View.GONE);
                mDescMoreTv.setText("收起");
                mDescMoreTv.setTag(R.mipmap.arrow_text_up);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The icon and the text keep separate tags, so each switches its own state. The content of
        // mDescTv never changes, only its line limit.
        if (view == this.mDescMoreView) {
            if (mDescMoreView.getVisibility() == View.VISIBLE) {
                if (this.mDescMoreView.getTag() != null) {
                    // The tag must hold an Integer resource id; it is unboxed here.
                    int icon = (Integer) this.mDescMoreView.getTag();
                    if (icon == R.mipmap.arrow_text_down) {
                        // Integer.MAX_VALUE lifts the line limit so the whole description shows.
                        mDescTv.setMaxLines(Integer.MAX_VALUE);
                        mDescTv.postInvalidate();
                        mDescMoreView.setImageResource(R.mipmap.arrow_text_up);
                        mDescMoreView.setTag(R.mipmap.arrow_text_up);
                        if (getContext() instanceof HouseAbsDetailActivity) {
                            ((HouseAbsDetailActivity) getContext()).getTCEventId();
                        }
                    } else if (icon == R.mipmap.arrow_text_up) {
                        // Collapsing restores both the line limit and the end ellipsis.
                        mDescTv.setMaxLines(DESC_MAX_LINE);
                        mDescTv.setEllipsize(TextUtils.TruncateAt.END);
                        mDescMoreView.setImageResource(R.mipmap.arrow_text_down);
                        mDescMoreView.setTag(R.mipmap.arrow_text_down);
                    }
                }
            }
        } else if (view == this.mDescMoreTv) {
            if (mDescMoreTv.getVisibility() == View.VISIBLE) {
                if (this.mDescMoreTv.getTag() != null) {
                    int icon = (Integer) this.mDescMoreTv.getTag();
                    if (icon == R.mipmap.arrow_text_down) {
                        mDescTv.setMaxLines(Integer.MAX_VALUE);
                        mDescTv.postInvalidate();
                        mDescMoreTv.setText("收起");
                        mDescMoreTv.setTag(R.mipmap.arrow_text_up);
                        if (getContext() instanceof HouseAbsDetailActivity) {
                            ((HouseAbsDetailActivity) getContext()).getTCEventId();
                        }
                    } else if (icon == R.mipmap.arrow_text_up) {
                        mDescTv.setMaxLines(DESC_MAX_LINE);
                        mDescTv.setEllipsize(TextUtils.TruncateAt.END);
                        mDescMoreTv.setText("更多");
                        mDescMoreTv.setTag(R.mipmap.arrow_text_down);
                    }
                }
            }
        }
    }

    /**
     * Implemented by DetailNewsLayout to receive taps on the whole item; it is registered through
     * setHost.
     */
    public interface Callback {
        void onClick();
    }
}
