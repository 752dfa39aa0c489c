/*
 * Binds FindVH's title TextView from its item view and fails at bind time if R.id.tv_title is
 * missing; unbind clears the field and throws if it is called a second time.
 */
package com.soldatra.dalvodor.other.find;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class FindVH_ViewBinding implements Unbinder {
  private FindVH target;

  public FindVH_ViewBinding(FindVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FindVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
