/*
 * Looks up the error panel, the open-settings text and the no-provider panel in CityListFragment's
 * layout by id and assigns them to its fields. A missing or wrongly typed view makes the lookup
 * throw, naming the field. No click listeners are attached here, so unbind only clears the three
 * fields and throws if they were already cleared.
 */
package com.soldatra.dalvodor.locate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class CityListFragment_ViewBinding implements Unbinder {
  private CityListFragment target;

  @UiThread
  public CityListFragment_ViewBinding(CityListFragment target, View source) {
    this.target = target;

    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.error = null;
    target.tvOpen = null;
    target.no = null;
  }
}
