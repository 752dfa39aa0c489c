/*
 * Assigns HomeSpecialStateLayoutVH's title, more link and two item views from the given source
 * view. Each is required, so a missing id throws at construction. unbind nulls those four fields
 * and forgets the holder.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.SpecialHouseStateItem;

public class HomeSpecialStateLayoutVH_ViewBinding implements Unbinder {
  private HomeSpecialStateLayoutVH target;

  public HomeSpecialStateLayoutVH_ViewBinding(HomeSpecialStateLayoutVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", SpecialHouseStateItem.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", SpecialHouseStateItem.class);
  }

  @Override
  public void unbind() {
    HomeSpecialStateLayoutVH target = this.target;
    // Only the first unbind succeeds; once target is cleared, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.view1 = null;
    target.view2 = null;
  }
}
