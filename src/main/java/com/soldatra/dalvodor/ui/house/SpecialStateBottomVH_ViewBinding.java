/*
 * Extends the parent binding to connect three buttons. The parent binding runs first. Then btn1 to
 * btn3 are looked up and each gets a debouncing listener that calls the matching onBtnNClicked on
 * the target. The views are kept so that unbind can remove the listeners before the parent clears
 * its own bindings.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class SpecialStateBottomVH_ViewBinding extends DetailBottomVH_ViewBinding {

    private SpecialStateBottomVH target;

    private View btn1View;
    private View btn2View;
    private View btn3View;

    public SpecialStateBottomVH_ViewBinding(final SpecialStateBottomVH target, View source) {
        // The parent binds its fields first, including btn3, which SpecialStateBottomVH uses.
        super(target, source);

        // Kept separately from the parent's reference, so this class's unbind can run its own
        // already-cleared check.
        this.target = target;

        View btn1, btn2, btn3;
        btn1 = Utils.findRequiredView(source, R.id.btn1, "method 'onBtn1Clicked'");
        btn1View = btn1;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks, so one tap calls
        // the handler once.
        btn1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtn1Clicked();
            }
        });
        btn2 = Utils.findRequiredView(source, R.id.btn2, "method 'onBtn2Clicked'");
        btn2View = btn2;
        btn2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtn2Clicked();
            }
        });
        btn3 = Utils.findRequiredView(source, R.id.btn3, "method 'onBtn3Clicked'");
        btn3View = btn3;
        btn3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtn3Clicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind throws before touching the views.
        target = null;

        // Removing the listener drops the anonymous class's hold on the holder.
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
        btn3View.setOnClickListener(null);
        btn3View = null;

        // Called last, so the parent runs its own check and clears its fields after the subclass
        // state is gone.
        super.unbind();
    }
}
