/*
 * Wires a MyFragment1 instance to its inflated layout and later releases it. The constructor looks
 * up five Preference rows and six TextViews in the source view and stores each one in the
 * fragment's matching field. It gives each Preference a debounced click listener that forwards to
 * one handler method on the fragment, and keeps those five views in this object's own fields.
 * unbind uses them to detach the listeners and clear the fragment fields. Construct one binding
 * per inflated view and call unbind once; a second call throws.
 */
package com.soldatra.dalvodor.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.Preference;

import com.soldatra.dalvodor.R;

public class MyFragment1_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private MyFragment1 target;

    /**
     * These five fields hold the clickable views only so unbind can remove their listeners; the
     * constructor assigns them and unbind nulls them.
     */
    private View view2131296708;
    private View view2131296709;
    private View view2131296710;
    private View view2131296712;
    private View view2131296711;

    public MyFragment1_ViewBinding(final MyFragment1 target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from source, and the description string names
        // the field and method in that failure message; castView then checks that the view is a
        // Preference.
        view = Utils.findRequiredView(source, R.id.pf_call, "field 'mPfCall' and method 'onCallClicked'");
        target.mPfCall = Utils.castView(view, R.id.pf_call, "field 'mPfCall'", Preference.class);
        view2131296708 = view;
        // The listener captures the final target parameter, so each click calls the handler on the
        // fragment passed to this constructor.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.pf_message, "field 'mPfMessage' and method 'onMessageClicked'");
        target.mPfMessage = Utils.castView(view, R.id.pf_message, "field 'mPfMessage'", Preference.class);
        view2131296709 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.pf_rate, "field 'mPfRate' and method 'onRateClicked'");
        target.mPfRate = Utils.castView(view, R.id.pf_rate, "field 'mPfRate'", Preference.class);
        view2131296710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.pf_suggest, "field 'mPfSuggest' and method 'onSuggestClicked'");
        target.mPfSuggest = Utils.castView(view, R.id.pf_suggest, "field 'mPfSuggest'", Preference.class);
        view2131296712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSuggestClicked();
            }
        });
        // The pf_set row is routed to onCacheClicked on the fragment.
        view = Utils.findRequiredView(source, R.id.pf_set, "field 'mPfSet' and method 'onCacheClicked'");
        target.mPfSet = Utils.castView(view, R.id.pf_set, "field 'mPfSet'", Preference.class);
        view2131296711 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCacheClicked();
            }
        });

        // These six TextViews get no listener, so unbind only has to null their fields;
        // findRequiredViewAsType does the lookup and the type check in one call.
        target.mTvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'mTvProduct'", TextView.class);
        target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
        target.mTvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'mTvLook'", TextView.class);
        // mTvName is looked up under the id tv_nmae, spelled as it stands in R.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nmae, "field 'mTvName'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        // mTvNotify is bound from the id textView8.
        target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'mTvNotify'", TextView.class);
    }

    @Override
    public void unbind() {
        MyFragment1 target = this.target;
        // A null target means unbind has already run, and the second call fails with
        // IllegalStateException instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPfCall = null;
        target.mPfMessage = null;
        target.mPfRate = null;
        target.mPfSuggest = null;
        target.mPfSet = null;
        target.mTvProduct = null;
        target.mTvCard = null;
        target.mTvLook = null;
        target.mTvName = null;
        target.mTvTip = null;
        target.mTvNotify = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment.
        view2131296708.setOnClickListener(null);
        view2131296708 = null;
        view2131296709.setOnClickListener(null);
        view2131296709 = null;
        view2131296710.setOnClickListener(null);
        view2131296710 = null;
        view2131296712.setOnClickListener(null);
        view2131296712 = null;
        view2131296711.setOnClickListener(null);
        view2131296711 = null;
    }
}
