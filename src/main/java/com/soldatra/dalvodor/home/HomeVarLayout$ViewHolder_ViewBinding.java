/*
 * Fills a HomeVarLayout.ViewHolder's ivIcon and tvTitle from its item view, and nulls them again
 * on unbind. ButterKnife.bind(this, itemView) in the ViewHolder constructor reaches this class.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class HomeVarLayout$ViewHolder_ViewBinding implements Unbinder {
  private HomeVarLayout.ViewHolder target;

  /**
   * Both lookups are required: a missing id or a wrong view type throws during construction.
   */
  public HomeVarLayout$ViewHolder_ViewBinding(HomeVarLayout.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeVarLayout.ViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
  }
}
