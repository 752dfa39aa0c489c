/*
 * Fills HouseFloorActivity's view fields by id and clears them again. A constructor looks up each
 * required view in the given root, or in the window's decor view, and unbind sets the same fields
 * back to null.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.suite.SuiteHeaderLayout;

public class HouseFloorActivity_ViewBinding implements Unbinder {
  private HouseFloorActivity target;

  public HouseFloorActivity_ViewBinding(HouseFloorActivity target) {
    // With no explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HouseFloorActivity_ViewBinding(HouseFloorActivity target, View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException naming the quoted field when the id is
    // absent from source.
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mHeaderLayout'", SuiteHeaderLayout.class);
    target.mInfo1Layout = Utils.findRequiredView(source, R.id.layout_info1, "field 'mInfo1Layout'");
    target.mDistribution = Utils.findRequiredView(source, R.id.layout_distribution, "field 'mDistribution'");
    target.mAssistLayout = Utils.findRequiredViewAsType(source, R.id.layout_assist, "field 'mAssistLayout'", DetailAssistantLayout.class);
    target.mSuite1Layout = Utils.findRequiredView(source, R.id.layout_suite1, "field 'mSuite1Layout'");
    target.mSuite2Layout = Utils.findRequiredView(source, R.id.layout_suite2, "field 'mSuite2Layout'");
  }

  @Override
  public void unbind() {
    HouseFloorActivity target = this.target;
    // A second unbind throws, since the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderLayout = null;
    target.mInfo1Layout = null;
    target.mDistribution = null;
    target.mAssistLayout = null;
    target.mSuite1Layout = null;
    target.mSuite2Layout = null;
  }
}
