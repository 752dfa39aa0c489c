/*
 * Binds a LookOpDialog's title, description and two button views from a source view, and sends
 * clicks on both buttons to the dialog's single onViewClicked(View) handler. The constructor does
 * all lookups and listener wiring at once. unbind reverses that work and may run only once.
 */
package com.soldatra.dalvodor.other.look;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class LookOpDialog_ViewBinding implements Unbinder {
    private LookOpDialog target;

    /**
     * Holds btn1's view so unbind can detach its click listener after the dialog's fields are
     * nulled; view7f0803a7 does the same for btn2.
     */
    private View view7f080317;
    private View view7f0803a7;

    public LookOpDialog_ViewBinding(LookOpDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // One findRequiredView result serves as both the btn1 field and the listener owner, so the
        // cast field and the clickable view are the same instance.
        view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
        target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
        view7f080317 = view;
        // Both buttons pass the clicked view through, so onViewClicked must tell btn1 from btn2 by
        // the view it receives. The debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
        target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
        view7f0803a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LookOpDialog target = this.target;
        // target is cleared before the fields are nulled, so a second unbind fails here instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDesc = null;
        target.btn1 = null;
        target.btn2 = null;

        // Removing the listeners drops the anonymous listeners' reference to the dialog.
        view7f080317.setOnClickListener(null);
        view7f080317 = null;
        view7f0803a7.setOnClickListener(null);
        view7f0803a7 = null;
    }
}
