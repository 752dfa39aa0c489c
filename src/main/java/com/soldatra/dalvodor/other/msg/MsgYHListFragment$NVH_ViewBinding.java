/*
 * Binds an NVH holder's time text and flow layout from the row's root view by id, and clears both
 * on unbind.
 */
package com.soldatra.dalvodor.other.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class MsgYHListFragment$NVH_ViewBinding implements Unbinder {
  private MsgYHListFragment.NVH target;

  @UiThread
  public MsgYHListFragment$NVH_ViewBinding(MsgYHListFragment.NVH target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // fl1 must be a FlowLayout; NVH.setInfo reuses its existing children as entry rows.
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgYHListFragment.NVH target = this.target;
    // A repeated unbind throws, as the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.fl1 = null;
  }
}
