/*
 * Binds the AutoPlayView with id auto_play into HomeNewsLayout.mAutoPlay and clears it again on
 * unbind. The one-argument constructor uses the layout itself as the view to search. Unbind can
 * succeed only once, because a second call finds target null and throws.
 */
package com.soldatra.dalvodor.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.AutoPlayView;

import com.soldatra.dalvodor.R;

public class HomeNewsLayout_ViewBinding implements Unbinder {
  private HomeNewsLayout target;

  @UiThread
  public HomeNewsLayout_ViewBinding(HomeNewsLayout target) {
    this(target, target);
  }

  @UiThread
  public HomeNewsLayout_ViewBinding(HomeNewsLayout target, View source) {
    this.target = target;

    target.mAutoPlay = Utils.findRequiredViewAsType(source, R.id.auto_play, "field 'mAutoPlay'", AutoPlayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsLayout target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoPlay = null;
  }
}
