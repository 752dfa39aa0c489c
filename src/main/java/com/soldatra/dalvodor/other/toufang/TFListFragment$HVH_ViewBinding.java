/*
 * Copies the header holder's two views out of its item layout and nulls them again on unbind.
 */
package com.soldatra.dalvodor.other.toufang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class TFListFragment$HVH_ViewBinding implements Unbinder {
  private TFListFragment.HVH target;

  public TFListFragment$HVH_ViewBinding(TFListFragment.HVH target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // An optional lookup, unlike the icon: tvTitle stays null when the layout has no tv_title, so
    // nothing may assume it is set.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TFListFragment.HVH target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
  }
}
