/*
 * Assigns HomeFilterLayout's two FlowLayout fields by view id for ButterKnife and clears them
 * again on unbind.
 */
package com.soldatra.dalvodor.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class HomeFilterLayout_ViewBinding implements Unbinder {
  private HomeFilterLayout target;

  public HomeFilterLayout_ViewBinding(HomeFilterLayout target) {
    // Uses the layout itself as the view tree to search.
    this(target, target);
  }

  public HomeFilterLayout_ViewBinding(HomeFilterLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so both rows
    // must exist in the layout.
    target.mFlFilter1 = Utils.findRequiredViewAsType(source, R.id.fl_filter1, "field 'mFlFilter1'", FlowLayout.class);
    target.mFlFilter2 = Utils.findRequiredViewAsType(source, R.id.fl_filter2, "field 'mFlFilter2'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    HomeFilterLayout target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlFilter1 = null;
    target.mFlFilter2 = null;
  }
}
