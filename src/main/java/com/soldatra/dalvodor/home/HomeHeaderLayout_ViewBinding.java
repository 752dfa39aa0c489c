/*
 * Assigns the header's auto-play banner view by resource ID and releases it again in unbind(). The
 * single-argument constructor searches inside the header itself. A missing ID throws at bind time,
 * and a second unbind() throws IllegalStateException.
 */
package com.soldatra.dalvodor.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.ActivityAutoPlayView;

public class HomeHeaderLayout_ViewBinding implements Unbinder {
  private HomeHeaderLayout target;

  public HomeHeaderLayout_ViewBinding(HomeHeaderLayout target) {
    this(target, target);
  }

  public HomeHeaderLayout_ViewBinding(HomeHeaderLayout target, View source) {
    this.target = target;

    target.mAutoPlayActivity = Utils.findRequiredViewAsType(source, R.id.auto_play_activity, "field 'mAutoPlayActivity'", ActivityAutoPlayView.class);
  }

  @Override
  public void unbind() {
    HomeHeaderLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoPlayActivity = null;
  }
}
