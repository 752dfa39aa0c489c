/*
 * Connects LookAssistItem's view fields to the children in its layout and routes the call,
 * thumbs-up and thumbs-down clicks to onViewClicked. The constructor looks up each view by id and
 * fails if one is missing or has the wrong type. It keeps each clickable view in its own field so
 * unbind can detach that view's listener later. unbind undoes all of this once, and a second call
 * throws.
 */
package com.soldatra.dalvodor.other.look;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class LookAssistItem_ViewBinding implements Unbinder {
    private LookAssistItem target;

    private View view2131296320;
    private View view2131296353;
    private View view2131296319;

    @UiThread
    public LookAssistItem_ViewBinding(LookAssistItem target) {
        // The item is its own root view, so it serves both as the target and as the root searched
        // for children.
        this(target, target);
    }

    @UiThread
    public LookAssistItem_ViewBinding(final LookAssistItem target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field in the message, when the id is
        // absent or the view has a different type.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", RatingBar.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", RoundButton.class);
        // The view is fetched first as a plain View so the same reference can be cast for the
        // field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", ImageView.class);
        view2131296320 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap does not send two rating requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zan, "field 'btnZan' and method 'onViewClicked'");
        target.btnZan = Utils.castView(view, R.id.btn_zan, "field 'btnZan'", TextView.class);
        view2131296353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cai, "field 'btnCai' and method 'onViewClicked'");
        target.btnCai = Utils.castView(view, R.id.btn_cai, "field 'btnCai'", TextView.class);
        view2131296319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LookAssistItem target = this.target;
        // The first unbind set target to null, so a second call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.rate = null;
        target.tvLevel = null;
        target.btnCall = null;
        target.btnZan = null;
        target.btnCai = null;

        // Removing the listeners drops the views' references to the item, which the anonymous
        // listener classes held through target.
        view2131296320.setOnClickListener(null);
        view2131296320 = null;
        view2131296353.setOnClickListener(null);
        view2131296353 = null;
        view2131296319.setOnClickListener(null);
        view2131296319 = null;
    }
}
