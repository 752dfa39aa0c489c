/*
 * Binds the eight view fields of a VH2 house row by looking up each required ID in the row's root
 * view and checking it against the field's type, then clears them on unbind. The constructor fills
 * every field before the holder is used, and unbind releases them. The `target` field records
 * whether the bindings are still live, so unbind works exactly once.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class SpecialHouseStateFragment$HouseAdapter$VH2_ViewBinding implements Unbinder {
  private SpecialHouseStateFragment.HouseAdapter.VH2 target;

  public SpecialHouseStateFragment$HouseAdapter$VH2_ViewBinding(
      SpecialHouseStateFragment.HouseAdapter.VH2 target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException if the ID is missing from the
    // layout or the view has another type, and the quoted field name goes into that message, so a
    // renamed layout ID fails here at bind time, not later as a null field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", FlowLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialHouseStateFragment.HouseAdapter.VH2 target = this.target;
    // A second unbind throws, because the first one nulls `target`; callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvRegion = null;
    target.tvDesc = null;
    target.listView = null;
    target.tvCount = null;
    target.tvMore = null;
  }
}
