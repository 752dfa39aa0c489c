/*
 * Binds the five text views of a DistribAdapter page to the adapter's fields and clears them
 * again. The constructor looks up each view by id in the given root and fails if one is absent or
 * of another type. unbind nulls the fields and may run only once.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class HouseDistribFragment$DistribAdapter_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which is how a second call is detected
   * and rejected.
   */
  private HouseDistribFragment.DistribAdapter target;

  public HouseDistribFragment$DistribAdapter_ViewBinding(HouseDistribFragment.DistribAdapter target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_hu = Utils.findRequiredViewAsType(source, R.id.tv_hu, "field 'tv_hu'", TextView.class);
    target.tv_ceng = Utils.findRequiredViewAsType(source, R.id.tv_ceng, "field 'tv_ceng'", TextView.class);
    target.tv_elevator = Utils.findRequiredViewAsType(source, R.id.tv_elevator, "field 'tv_elevator'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseDistribFragment.DistribAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.tv_hu = null;
    target.tv_ceng = null;
    target.tv_elevator = null;
  }
}
