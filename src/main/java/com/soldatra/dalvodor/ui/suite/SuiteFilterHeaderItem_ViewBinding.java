/*
 * Connects a SuiteFilterHeaderItem to its child views. It finds the three TextViews, the arrow
 * ImageView and the FlowLayout by id, and a missing id or a wrong view type throws. Taps on
 * tv_more go through a debounced listener to onViewClicked. unbind clears the five fields and the
 * listener, and may be called only once.
 */
package com.soldatra.dalvodor.ui.suite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class SuiteFilterHeaderItem_ViewBinding implements Unbinder {
    private SuiteFilterHeaderItem target;

    private View tvMoreView;

    public SuiteFilterHeaderItem_ViewBinding(SuiteFilterHeaderItem target) {
        // Uses the row as both target and source, which matches ButterKnife.bind(this, this) in
        // onFinishInflate.
        this(target, target);
    }

    public SuiteFilterHeaderItem_ViewBinding(final SuiteFilterHeaderItem target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_number1, "field 'tvNumber1'", TextView.class);
        target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_number2, "field 'tvNumber2'", TextView.class);
        // The lookup is done as a View first so that one reference can be cast, kept and given the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", ImageView.class);
        // Kept so that unbind can detach the listener after target.tvMore is nulled.
        tvMoreView = view;
        // The debouncing listener lets a burst of taps toggle the list only once instead of
        // flipping it back and forth.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        SuiteFilterHeaderItem target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvNumber1 = null;
        target.tvNumber2 = null;
        target.tvMore = null;
        target.fl1 = null;

        // Detaching the listener stops later taps from reaching a row whose fields are now null.
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
    }
}
