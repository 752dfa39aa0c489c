/*
 * Generated ButterKnife binder for SuiteVH1811: the constructor looks up thirteen views in source
 * by id and writes them into the holder's fields, and unbind clears those same fields. One binder
 * serves one bind and one unbind, and the target reference doubles as the marker that unbind has
 * not yet run.
 */
package com.soldatra.dalvodor.ui.suite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class SuiteVH1811_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; its null value is what makes a second
     * unbind throw.
     */
    private SuiteVH1811 target;

    @UiThread
    public SuiteVH1811_ViewBinding(SuiteVH1811 target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvXian = Utils.findRequiredViewAsType(source, R.id.tv_xian, "field 'tvXian'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvZhe = Utils.findRequiredViewAsType(source, R.id.tv_zhe, "field 'tvZhe'", RoundButton.class);
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
        target.flTag1 = Utils.findRequiredViewAsType(source, R.id.fl_tag1, "field 'flTag1'", FlowLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
        target.flHui = Utils.findRequiredViewAsType(source, R.id.fl_hui, "field 'flHui'", FlowLayout.class);
        target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'tvSheng'", TextView.class);
        target.flSheng = Utils.findRequiredViewAsType(source, R.id.fl_sheng, "field 'flSheng'", FlowLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before the views are nulled, so a repeated call fails at the null
        // check instead of clearing twice; per @CallSuper, overriding subclasses must call this.
        SuiteVH1811 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvXian = null;
        target.tvTitle = null;
        target.tvZhe = null;
        target.tvLine1 = null;
        target.flTag1 = null;
        target.tvPrice = null;
        target.tvPrice1 = null;
        target.tvPrice2 = null;
        target.flHui = null;
        target.tvSheng = null;
        target.flSheng = null;
        target.tvStatus = null;
    }
}
