/*
 * Wires a DetailInfo1Layout to the views of its inflated hierarchy. The constructor looks up each
 * child by resource id, casts it to the field's declared type and stores it straight into the
 * layout's fields, then attaches click listeners that call the layout's onViewClicked and
 * onGetSale. unbind reverses this exactly once, nulling every bound field and removing both
 * listeners. The two clickable views are also kept in this object's own fields, so unbind can
 * still reach them after the layout's fields have been cleared.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class DetailInfo1Layout_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here is how a second unbind call
     * is detected.
     */
    private DetailInfo1Layout target;

    /**
     * Same view as target.btnSubmit, held separately so unbind can detach its listener after that
     * layout field has been set to null; viewSaleGet plays the same role for btnSaleGet.
     */
    private View viewSubmit;
    private View viewSaleGet;

    /**
     * Uses the layout itself as the search root, so every id must resolve inside the layout's own
     * child views.
     */
    public DetailInfo1Layout_ViewBinding(DetailInfo1Layout target) {
        this(target, target);
    }

    /**
     * Each required lookup throws IllegalStateException, naming the field from the quoted
     * description, when the id is absent or the view has a different type, so a layout lacking any
     * required view fails here instead of leaving a null field.
     */
    public DetailInfo1Layout_ViewBinding(final DetailInfo1Layout target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvZhe = Utils.findRequiredViewAsType(source, R.id.tv_zhe, "field 'tvZhe'", RoundButton.class);
        target.tvTagSheng = Utils.findRequiredViewAsType(source, R.id.tv_tag_sheng, "field 'tvTagSheng'", RoundButton.class);
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", FlowLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", RoundButton.class);
        target.tvCe = Utils.findRequiredViewAsType(source, R.id.tv_ce, "field 'tvCe'", RoundButton.class);
        target.tvSaleStatus = Utils.findRequiredViewAsType(source, R.id.tv_sale_status, "field 'tvSaleStatus'", TextView.class);
        target.flTag1 = Utils.findRequiredViewAsType(source, R.id.fl_tag1, "field 'flTag1'", FlowLayout.class);
        target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'tvSheng'", TextView.class);
        target.tvWuye = Utils.findRequiredViewAsType(source, R.id.tv_wuye, "field 'tvWuye'", TextView.class);
        target.tvDizhi = Utils.findRequiredViewAsType(source, R.id.tv_dizhi, "field 'tvDizhi'", TextView.class);
        target.tvKaipan = Utils.findRequiredViewAsType(source, R.id.tv_kaipan, "field 'tvKaipan'", TextView.class);
        target.tvWei = Utils.findRequiredViewAsType(source, R.id.tv_wei, "field 'tvWei'", TextView.class);
        target.llWei = Utils.findRequiredViewAsType(source, R.id.ll_wei, "field 'llWei'", LinearLayout.class);
        View view;
        // The button is fetched as a plain View first so one reference can be cast for the field
        // and also kept in viewSubmit for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
        viewSubmit = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable message it posts to
        // the main thread has run, so rapid repeated taps produce a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener holds the final constructor parameter rather than this.target, so
                // it keeps calling the layout until unbind removes it.
                target.onViewClicked();
            }
        });
        target.tvTagPl1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_pl1, "field 'tvTagPl1'", RoundButton.class);
        target.tvTagPl2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_pl2, "field 'tvTagPl2'", RoundButton.class);
        target.tvTagPl3 = Utils.findRequiredViewAsType(source, R.id.tv_tag_pl3, "field 'tvTagPl3'", RoundButton.class);
        target.tvSaleDesc = Utils.findRequiredViewAsType(source, R.id.tv_sale_desc, "field 'tvSaleDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sale_get, "field 'btnSaleGet' and method 'onGetSale'");
        target.btnSaleGet = Utils.castView(view, R.id.btn_sale_get, "field 'btnSaleGet'", RoundButton.class);
        viewSaleGet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetSale();
            }
        });
        target.llSale = Utils.findRequiredViewAsType(source, R.id.ll_sale, "field 'llSale'", RelativeLayout.class);
        // Optional lookup: if the hierarchy has no view with this id the field is left null, so
        // any code using tvTag has to check for null.
        target.tvTag = Utils.findOptionalViewAsType(source, R.id.tv_tag, "field 'tvTag'", RoundButton.class);
        target.tvKaipanLabel = Utils.findRequiredViewAsType(source, R.id.tv_kaipan_label, "field 'tvKaipanLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading into a local first lets the method clear this.target up front while still
        // reaching the layout to null its fields.
        DetailInfo1Layout target = this.target;
        // A second call finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvZhe = null;
        target.tvTagSheng = null;
        target.line1 = null;
        target.tvNum = null;
        target.tvCe = null;
        target.tvSaleStatus = null;
        target.flTag1 = null;
        target.tvLabel1 = null;
        target.tvPrice1 = null;
        target.tvPrice2 = null;
        target.tvPrice = null;
        target.tvSheng = null;
        target.tvWuye = null;
        target.tvDizhi = null;
        target.tvKaipan = null;
        target.tvWei = null;
        target.llWei = null;
        target.btnSubmit = null;
        target.tvTagPl1 = null;
        target.tvTagPl2 = null;
        target.tvTagPl3 = null;
        target.tvSaleDesc = null;
        target.btnSaleGet = null;
        target.llSale = null;
        target.tvTag = null;
        target.tvKaipanLabel = null;

        // Listeners are removed through the saved views because the layout's btnSubmit and
        // btnSaleGet fields are already null at this point.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewSaleGet.setOnClickListener(null);
        viewSaleGet = null;
    }
}
