/*
 * Binds DetailDistribVH's title and its inner RecyclerView by id while the holder's constructor
 * runs, before that list is configured. unbind clears both fields and may be called only once.
 */
package com.soldatra.dalvodor.v4;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class DetailDistribVH_ViewBinding implements Unbinder {
    private DetailDistribVH target;

    public DetailDistribVH_ViewBinding(DetailDistribVH target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Both views are required, so a missing id or a view of the wrong class throws
        // IllegalStateException.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_hu, "field 'mListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DetailDistribVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mListView = null;
    }
}
