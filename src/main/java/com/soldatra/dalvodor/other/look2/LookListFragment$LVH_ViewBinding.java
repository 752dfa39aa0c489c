/*
 * Binds a LookListFragment.LVH row's time, "more" text, horizontal product list, advisor avatar
 * and advisor name. Clicks on tv_more go to LVH.onClick, which opens the detail screen. The
 * constructor performs the lookups and attaches the listener. unbind clears the fields and the
 * listener once and throws if called again.
 */
package com.soldatra.dalvodor.other.look2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class LookListFragment$LVH_ViewBinding implements Unbinder {
    private LookListFragment.LVH target;

    /**
     * Remembered so unbind can detach the tv_more listener.
     */
    private View view7f0803a7;

    public LookListFragment$LVH_ViewBinding(final LookListFragment.LVH target, View source) {
        this.target = target;

        View view;
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        view7f0803a7 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap starts the detail
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    }

    @Override
    public void unbind() {
        LookListFragment.LVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw here.
        this.target = null;

        target.tvTime = null;
        target.tvMore = null;
        target.rv = null;
        target.ivUser = null;
        target.tvUser = null;

        // Removing the listener drops its reference to the view holder.
        view7f0803a7.setOnClickListener(null);
        view7f0803a7 = null;
    }
}
