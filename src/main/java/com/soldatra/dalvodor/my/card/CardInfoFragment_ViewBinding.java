/*
 * Connects CardInfoFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on the two buttons to onViewClicked. The constructor looks up each view as
 * required with its expected type; unbind clears all those fields and both listeners. A binding
 * can be unbound only once, since a second call finds target already null and throws
 * IllegalStateException.
 */
package com.soldatra.dalvodor.my.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class CardInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; it marks that the bindings are still live.
     */
    private CardInfoFragment target;

    /**
     * The button views are kept so unbind can detach their click listeners.
     */
    private View viewBtnSubmit;
    private View viewBtnCode;

    @UiThread
    public CardInfoFragment_ViewBinding(final CardInfoFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the given description naming the field if the id is
        // missing or the view has another type.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
        // The button is looked up untyped first, so the same view gets both the typed field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
        viewBtnSubmit = view;
        // The debouncing listener drops clicks that follow each other too closely, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Clicks on btnCode also reach onViewClicked, where its id matches no case.
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
        target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", RoundButton.class);
        viewBtnCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
        target.tvRuleTitle = Utils.findRequiredViewAsType(source, R.id.tv_rule_title, "field 'tvRuleTitle'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        target.layoutRule = Utils.findRequiredView(source, R.id.layout_rule, "field 'layoutRule'");
        target.layoutHelp = Utils.findRequiredView(source, R.id.layout_help, "field 'layoutHelp'");
        target.layout1 = Utils.findRequiredView(source, R.id.layer_1, "field 'layout1'");
        target.layout2 = Utils.findRequiredView(source, R.id.layer_2, "field 'layout2'");
        target.layoutProgress = Utils.findRequiredView(source, R.id.layer_progress, "field 'layoutProgress'");
        target.mPb = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mPb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        CardInfoFragment target = this.target;
        // target is cleared first, so a repeated unbind fails at once instead of writing to fields
        // that are already cleared.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.ivImage = null;
        target.tvDesc = null;
        target.tvName = null;
        target.tvDesc1 = null;
        target.tvDesc2 = null;
        target.btnSubmit = null;
        target.btnCode = null;
        target.fl1 = null;
        target.tvRuleTitle = null;
        target.tvRule = null;
        target.layoutRule = null;
        target.layoutHelp = null;
        target.layout1 = null;
        target.layout2 = null;
        target.layoutProgress = null;
        target.mPb = null;

        // The listeners are removed so the button views no longer hold references to the fragment.
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewBtnCode.setOnClickListener(null);
        viewBtnCode = null;
    }
}
