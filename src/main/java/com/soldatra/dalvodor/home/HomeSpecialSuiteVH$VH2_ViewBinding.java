/*
 * Fills the six required views of HomeSpecialSuiteVH.VH2 (icon, tag, title, region, price and
 * description) from the row view it is given. Any id missing from that view makes construction
 * throw. unbind releases the views by setting each field to null, and it may run only once.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class HomeSpecialSuiteVH$VH2_ViewBinding implements Unbinder {
  private HomeSpecialSuiteVH.VH2 target;

  public HomeSpecialSuiteVH$VH2_ViewBinding(HomeSpecialSuiteVH.VH2 target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSpecialSuiteVH.VH2 target = this.target;
    // target is cleared right after this check, so a second call to unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTag = null;
    target.tvTitle = null;
    target.tvRegion = null;
    target.tvPrice = null;
    target.tvDesc = null;
  }
}
