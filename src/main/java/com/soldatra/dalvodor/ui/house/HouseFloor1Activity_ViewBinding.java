/*
 * Binds the eight section views of HouseFloor1Activity to its fields and releases them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches a
 * given root. Either fails if a view is missing, and typed lookups also fail on a wrong class.
 * unbind clears the fields once and throws on a second call.
 */
package com.soldatra.dalvodor.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.suite.SuiteFilterLayout;
import com.soldatra.dalvodor.ui.suite.SuiteHeaderLayout;

public class HouseFloor1Activity_ViewBinding implements Unbinder {
  private HouseFloor1Activity target;

  @UiThread
  public HouseFloor1Activity_ViewBinding(HouseFloor1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseFloor1Activity_ViewBinding(HouseFloor1Activity target, View source) {
    this.target = target;

    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mHeaderLayout'", SuiteHeaderLayout.class);
    // Plain section containers are found as View with no type check; the activity wraps them in
    // view holders after binding.
    target.mInfo1Layout = Utils.findRequiredView(source, R.id.layout_info1, "field 'mInfo1Layout'");
    target.mWeiReason = Utils.findRequiredView(source, R.id.layout_wei_reason, "field 'mWeiReason'");
    target.mDistribution = Utils.findRequiredView(source, R.id.layout_distribution, "field 'mDistribution'");
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mFilterLayout'", SuiteFilterLayout.class);
    // DetailAssistantLayout is resolved from this package, so the layout must use that class at
    // layout_assist.
    target.mAssistLayout = Utils.findRequiredViewAsType(source, R.id.layout_assist, "field 'mAssistLayout'", DetailAssistantLayout.class);
    target.mSuite1Layout = Utils.findRequiredView(source, R.id.layout_suite1, "field 'mSuite1Layout'");
    target.mSuite2Layout = Utils.findRequiredView(source, R.id.layout_suite2, "field 'mSuite2Layout'");
  }

  /**
   * CallSuper means any overriding unbind must also run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    HouseFloor1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderLayout = null;
    target.mInfo1Layout = null;
    target.mWeiReason = null;
    target.mDistribution = null;
    target.mFilterLayout = null;
    target.mAssistLayout = null;
    target.mSuite1Layout = null;
    target.mSuite2Layout = null;
  }
}
