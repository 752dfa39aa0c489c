/*
 * Binds the single FlowLayout field of HouseFloorListFragment by looking it up by id in the given
 * root view, and clears it again on unbind.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class HouseFloorListFragment_ViewBinding implements Unbinder {
  private HouseFloorListFragment target;

  public HouseFloorListFragment_ViewBinding(HouseFloorListFragment target, View source) {
    this.target = target;

    target.mFlHouseType = Utils.findRequiredViewAsType(source, R.id.fl_type, "field 'mFlHouseType'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    HouseFloorListFragment target = this.target;
    // Calling unbind twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlHouseType = null;
  }
}
