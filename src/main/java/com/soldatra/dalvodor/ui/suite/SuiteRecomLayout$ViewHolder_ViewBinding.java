/*
 * Binds the four views of a SuiteRecomLayout.ViewHolder item and clears them on unbind. The class
 * name carries the nested class's binary name, and ButterKnife.bind uses that name to find it for
 * the holder.
 */
package com.soldatra.dalvodor.ui.suite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class SuiteRecomLayout$ViewHolder_ViewBinding implements Unbinder {

  private SuiteRecomLayout.ViewHolder target;

  public SuiteRecomLayout$ViewHolder_ViewBinding(SuiteRecomLayout.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class. Every view passed
    // to ViewHolder must therefore contain all four ids.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SuiteRecomLayout.ViewHolder target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's hold on its item views.
    target.ivIcon = null;
    target.tvPrice = null;
    target.tvPrice1 = null;
    target.tvTitle = null;
  }
}
