/*
 * Connects a SuiteDistributionVH to its views by id. It finds the title, "more" and distribution
 * TextViews, and failed lookups throw with the quoted field description. It attaches a debounced
 * click listener to tv_more that calls onViewClicked. unbind reverses all of this and may be
 * called only once.
 */
package com.soldatra.dalvodor.ui.suite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class SuiteDistributionVH_ViewBinding implements Unbinder {
    private SuiteDistributionVH target;

    private View tvMoreView;

    public SuiteDistributionVH_ViewBinding(final SuiteDistributionVH target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // This lookup is done as a plain View first so that the same reference can be cast, stored
        // for unbinding and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        // The view is held separately so that unbind can still detach the listener after
        // target.tvMore has been nulled.
        tvMoreView = view;
        // The debouncing listener lets rapid repeated taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
    }

    @Override
    public void unbind() {
        SuiteDistributionVH target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMore = null;
        target.tvDistribution = null;

        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
    }
}
