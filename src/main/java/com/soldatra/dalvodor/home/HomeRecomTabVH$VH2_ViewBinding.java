/*
 * Connects the six view fields of the time-limited recommendation card holder to the views found
 * by id in its layout, and clears them again on unbind so the holder stops referencing those
 * views.
 */
package com.soldatra.dalvodor.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.DeadlineCountDownLayout;

public class HomeRecomTabVH$VH2_ViewBinding implements Unbinder {
  private HomeRecomTabVH.VH2 target;

  /**
   * Each lookup is required, so a view that is missing or of another type fails here instead of
   * leaving a null field for setInfo to hit later.
   */
  @UiThread
  public HomeRecomTabVH$VH2_ViewBinding(HomeRecomTabVH.VH2 target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.layoutDeadline = Utils.findRequiredViewAsType(source, R.id.layout_deadline, "field 'layoutDeadline'", DeadlineCountDownLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeRecomTabVH.VH2 target = this.target;
    // A second unbind call throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTag = null;
    target.tvValue = null;
    target.layoutDeadline = null;
    target.tvTitle = null;
    target.tvName = null;
  }
}
