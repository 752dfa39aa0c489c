/*
 * Assigns five views of a HomeLimitLayoutVH's item view, the title, more link, subtitle and two
 * item views, to the holder's fields by resource ID. No click listeners are attached here.
 * unbind() nulls the five fields, and a second call throws IllegalStateException.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.HouseItemHomeLimit;

public class HomeLimitLayoutVH_ViewBinding implements Unbinder {
  private HomeLimitLayoutVH target;

  public HomeLimitLayoutVH_ViewBinding(HomeLimitLayoutVH target, View source) {
    this.target = target;

    // Each required lookup throws with the field description if the ID is missing or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", RoundButton.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", HouseItemHomeLimit.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", HouseItemHomeLimit.class);
  }

  @Override
  public void unbind() {
    HomeLimitLayoutVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.tvDesc = null;
    target.view1 = null;
    target.view2 = null;
  }
}
