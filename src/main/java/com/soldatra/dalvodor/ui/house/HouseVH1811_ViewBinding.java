/*
 * ButterKnife binding for HouseVH1811: the constructor looks up each card view by id in the item
 * view and assigns it to the holder's fields, and unbind clears them. Construction happens through
 * ButterKnife.bind in the holder's constructor, so the fields are set before any other holder code
 * runs.
 */
package com.soldatra.dalvodor.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class HouseVH1811_ViewBinding implements Unbinder {
    private HouseVH1811 target;

    @UiThread
    public HouseVH1811_ViewBinding(HouseVH1811 target, View source) {
        this.target = target;

        // Required lookups throw IllegalStateException if the id is missing or the view has the
        // wrong type. The field name in the message identifies which one failed.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvXian = Utils.findRequiredViewAsType(source, R.id.tv_xian, "field 'tvXian'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvZhe = Utils.findRequiredViewAsType(source, R.id.tv_zhe, "field 'tvZhe'", TextView.class);
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
        target.flTag1 = Utils.findRequiredViewAsType(source, R.id.fl_tag1, "field 'flTag1'", FlowLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
        target.tvPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_price4, "field 'tvPrice4'", TextView.class);
        // Optional lookup: leaves tvDesc null when the layout lacks tv_desc, which is why
        // HouseVH1811 null-checks it.
        target.tvDesc = Utils.findOptionalViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", TextView.class);
        target.rbProductLabel = Utils.findRequiredViewAsType(source, R.id.rb_product_label, "field 'rbProductLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HouseVH1811 target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its target before clearing the holder's fields, so any later unbind
        // call fails at the check above.
        this.target = null;

        target.ivIcon = null;
        target.tvXian = null;
        target.tvTag = null;
        target.tvTitle = null;
        target.tvZhe = null;
        target.tvLine1 = null;
        target.flTag1 = null;
        target.tvPrice = null;
        target.tvPrice1 = null;
        target.tvPrice2 = null;
        target.tvPrice4 = null;
        target.tvDesc = null;
        target.tvUsage = null;
        target.rbProductLabel = null;
    }
}
