/*
 * Wires a SettingsFragment to its inflated layout and later releases it. The constructor finds six
 * Preference-derived rows and buttons plus a FlowLayout and assigns them to the fragment's
 * package-private fields. Five of those views get a debounced listener that calls the matching
 * handler on the fragment, and the binding keeps them so unbind can remove the listeners.
 * SettingsFragment creates this binding in onCreateView and calls unbind in onDestroyView; a
 * second unbind throws.
 */
package com.soldatra.dalvodor.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.Preference;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null and uses that null to reject a repeated
     * call.
     */
    private SettingsFragment target;

    /**
     * These five fields hold the clickable views only so unbind can clear their listeners.
     */
    private View view2131296694;
    private View view2131296355;
    private View view2131297075;
    private View view2131296265;
    private View view2131296347;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView fail, and the description string names the field and
        // handler in that failure.
        view = Utils.findRequiredView(source, R.id.notify, "field 'notify' and method 'onNotifyClicked'");
        target.notify = Utils.castView(view, R.id.notify, "field 'notify'", Preference.class);
        view2131296694 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotifyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cache, "field 'cache' and method 'onCacheClicked'");
        target.cache = Utils.castView(view, R.id.cache, "field 'cache'", Preference.class);
        view2131296355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCacheClicked();
            }
        });
        // Clicks on the ver row go to onVerClicked, which shows the update dialog or a toast.
        view = Utils.findRequiredView(source, R.id.ver, "field 'ver' and method 'onVerClicked'");
        target.ver = Utils.castView(view, R.id.ver, "field 'ver'", Preference.class);
        view2131297075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVerClicked();
            }
        });
        // The version row only displays text, so it is looked up and type-checked but gets no
        // listener.
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", Preference.class);
        view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onAboutClicked'");
        target.about = Utils.castView(view, R.id.about, "field 'about'", Preference.class);
        view2131296265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClicked();
            }
        });
        // fl is bound without a listener; SettingsFragment never reads it.
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
        // The logout button is bound here; onBtnSubmitClicked logs the user out and finishes the
        // activity.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
        view2131296347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSubmitClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A null target means the bindings were already cleared, so the call fails instead of
        // nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.notify = null;
        target.cache = null;
        target.ver = null;
        target.version = null;
        target.about = null;
        target.fl = null;
        target.btnSubmit = null;

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment.
        view2131296694.setOnClickListener(null);
        view2131296694 = null;
        view2131296355.setOnClickListener(null);
        view2131296355 = null;
        view2131297075.setOnClickListener(null);
        view2131297075 = null;
        view2131296265.setOnClickListener(null);
        view2131296265 = null;
        view2131296347.setOnClickListener(null);
        view2131296347 = null;
    }
}
