/*
 * Wires HomeRecomLayout's title, three tile containers and two FlowLayouts from a source view by
 * id. ButterKnife's required lookup fails if any view is missing or has the wrong type. The
 * single-argument constructor uses the layout itself as the source, which matches the
 * ButterKnife.bind(this, this) call in onFinishInflate. Unbind nulls the six fields and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.soldatra.dalvodor.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;

public class HomeRecomLayout_ViewBinding implements Unbinder {
  private HomeRecomLayout target;

  @UiThread
  public HomeRecomLayout_ViewBinding(HomeRecomLayout target) {
    this(target, target);
  }

  @UiThread
  public HomeRecomLayout_ViewBinding(HomeRecomLayout target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", RoundFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", RoundFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", RoundFrameLayout.class);
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
    target.fl2 = Utils.findRequiredViewAsType(source, R.id.fl2, "field 'fl2'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecomLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the guard above.
    this.target = null;

    target.tvTitle = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.fl1 = null;
    target.fl2 = null;
  }
}
