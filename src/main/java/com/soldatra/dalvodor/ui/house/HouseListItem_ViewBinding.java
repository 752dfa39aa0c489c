/*
 * Fills HouseListItem's view fields from a source view by id and sets them back to null on unbind.
 * Required lookups go through findRequiredViewAsType, and optional ones may leave a field null,
 * which is why HouseListItem null-checks those fields.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class HouseListItem_ViewBinding implements Unbinder {
    private HouseListItem target;

    public HouseListItem_ViewBinding(HouseListItem target) {
        // With one argument, the item view is also the view its children are searched in.
        this(target, target);
    }

    public HouseListItem_ViewBinding(HouseListItem target, View source) {
        this.target = target;

        // The quoted field name goes into the error message when a required view is missing or has
        // the wrong type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'mTvLine1'", TextView.class);
        // Optional lookup: a layout without tv_line2 leaves the field null and does not fail.
        target.mTvLine2 = Utils.findOptionalViewAsType(source, R.id.tv_line2, "field 'mTvLine2'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvPrice1 = Utils.findOptionalViewAsType(source, R.id.tv_price1, "field 'mTvPrice1'", TextView.class);
        target.mTvPrice2 = Utils.findOptionalViewAsType(source, R.id.tv_price2, "field 'mTvPrice2'", TextView.class);
        target.mFlTag1 = Utils.findRequiredViewAsType(source, R.id.fl_tag1, "field 'mFlTag1'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        HouseListItem target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvLine1 = null;
        target.mTvLine2 = null;
        target.mIvIcon = null;
        target.mTvPrice = null;
        target.mTvPrice1 = null;
        target.mTvPrice2 = null;
        target.mFlTag1 = null;
    }
}
