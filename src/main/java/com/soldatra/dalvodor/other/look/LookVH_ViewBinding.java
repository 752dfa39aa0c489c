/*
 * Looks up the time text, the house FlowLayout and the assistant item inside a LookVH's row view
 * and stores them on the holder. unbind nulls them again and throws if called a second time.
 */
package com.soldatra.dalvodor.other.look;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class LookVH_ViewBinding implements Unbinder {
    private LookVH target;

    public LookVH_ViewBinding(LookVH target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and the message
        // names the field. The layout must therefore contain all three ids.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
        target.assistItem = Utils.findRequiredViewAsType(source, R.id.layout_assist, "field 'assistItem'", LookAssistItem.class);
    }

    @Override
    public void unbind() {
        LookVH target = this.target;
        // Nulling target first makes any repeated unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.fl1 = null;
        target.assistItem = null;
    }
}
