/*
 * Connects HomeStoryLayout's mAutoPlayActivity field to the auto_play_activity view, and clears
 * that field again on unbind. ButterKnife.bind(this) in HomeStoryLayout reaches this class through
 * ButterKnife's naming convention.
 */
package com.soldatra.dalvodor.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.ActivityAutoPlayView;

public class HomeStoryLayout_ViewBinding implements Unbinder {
  private HomeStoryLayout target;

  public HomeStoryLayout_ViewBinding(HomeStoryLayout target) {
    // When no separate source is given, the target itself is the root view searched.
    this(target, target);
  }

  public HomeStoryLayout_ViewBinding(HomeStoryLayout target, View source) {
    this.target = target;

    target.mAutoPlayActivity = Utils.findRequiredViewAsType(source, R.id.auto_play_activity, "field 'mAutoPlayActivity'", ActivityAutoPlayView.class);
  }

  @Override
  public void unbind() {
    HomeStoryLayout target = this.target;
    // Unbinding is allowed once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoPlayActivity = null;
  }
}
