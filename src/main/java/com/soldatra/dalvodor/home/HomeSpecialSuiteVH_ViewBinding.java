/*
 * Binds HomeSpecialSuiteVH's title and RecyclerView from the source view; both are required, so a
 * missing id throws. unbind nulls them.
 */
package com.soldatra.dalvodor.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class HomeSpecialSuiteVH_ViewBinding implements Unbinder {
  private HomeSpecialSuiteVH target;

  public HomeSpecialSuiteVH_ViewBinding(HomeSpecialSuiteVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeSpecialSuiteVH target = this.target;
    // Once target is cleared, a repeated unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
  }
}
