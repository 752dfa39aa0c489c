/*
 * Connects a DetailNewsVH to its child views. The constructor looks up three TextViews and one
 * plain View by id in the source view and stores them in the holder's fields. unbind clears those
 * fields again and releases the holder.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class DetailNewsVH_ViewBinding implements Unbinder {
    private DetailNewsVH target;

    public DetailNewsVH_ViewBinding(DetailNewsVH target, View source) {
        this.target = target;

        target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tv_news_date, "field 'tvNewsDate'", TextView.class);
        target.mDescMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mDescMoreTv'", TextView.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mDescTv'", TextView.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    }

    @Override
    public void unbind() {
        DetailNewsVH target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNewsDate = null;
        target.mDescMoreTv = null;
        target.mDescTv = null;
        target.view1 = null;
    }
}
