/*
 * Binds a DetailInfo2Layout to its child views when ButterKnife.bind is called from the layout's
 * onFinishInflate. The constructor resolves each id inside the source view, assigns the typed
 * result to the matching layout field, and hooks btnSubmit and btnSaleGet to onViewClicked and
 * onGetSale. Unlike the other info layout's binding, tvTag3 and tvTag4 are required here and no
 * tvKaipanLabel is bound. unbind may be called once; it clears every field and then detaches both
 * listeners through the views saved in this object.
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

public class DetailInfo2Layout_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null value to refuse a repeated
     * call.
     */
    private DetailInfo2Layout target;

    /**
     * Kept apart from the layout's button fields because unbind nulls those before it removes the
     * click listeners.
     */
    private View viewSubmit;
    private View viewSaleGet;

    /**
     * Searches the layout's own subtree, which is how ButterKnife.bind(this, this) in
     * DetailInfo2Layout reaches this class.
     */
    public DetailInfo2Layout_ViewBinding(DetailInfo2Layout target) {
        this(target, target);
    }

    /**
     * A missing id or a view of the wrong class makes the required lookups throw
     * IllegalStateException naming the field, so an incomplete layout file fails during inflation.
     */
    public DetailInfo2Layout_ViewBinding(final DetailInfo2Layout target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvZhe = Utils.findRequiredViewAsType(source, R.id.tv_zhe, "field 'tvZhe'", RoundButton.class);
        target.tvTagSheng = Utils.findRequiredViewAsType(source, R.id.tv_tag_sheng, "field 'tvTagSheng'", RoundButton.class);
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", FlowLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", RoundButton.class);
        target.tvCe = Utils.findRequiredViewAsType(source, R.id.tv_ce, "field 'tvCe'", RoundButton.class);
        target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", RoundButton.class);
        target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tvTag4'", RoundButton.class);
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
        // The View reference is looked up once, then cast for btnSubmit and also stored in
        // viewSubmit so the same object can be unhooked later.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
        viewSubmit = view;
        // Repeated taps in quick succession are swallowed by the debouncing listener until its
        // posted re-enable message runs, so onViewClicked fires once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the captured final parameter, which stays valid even after unbind
                // has cleared this.target.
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
        // tvTag is optional: when the hierarchy lacks this id the field is simply null, and
        // callers must allow for that.
        target.tvTag = Utils.findOptionalViewAsType(source, R.id.tv_tag, "field 'tvTag'", RoundButton.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the layout reachable after this.target is cleared just below.
        DetailInfo2Layout target = this.target;
        // Guards against double unbinding; the second call throws instead of repeating the clears.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvZhe = null;
        target.tvTagSheng = null;
        target.line1 = null;
        target.tvNum = null;
        target.tvCe = null;
        target.tvTag3 = null;
        target.tvTag4 = null;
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

        // Runs after all layout fields are cleared, so the listeners are reached only through
        // viewSubmit and viewSaleGet.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewSaleGet.setOnClickListener(null);
        viewSaleGet = null;
    }
}
