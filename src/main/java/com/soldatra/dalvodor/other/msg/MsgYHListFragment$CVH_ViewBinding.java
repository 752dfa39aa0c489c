/*
 * Looks up the views of a CVH row inside the given root by id, stores them in the holder's fields,
 * and nulls them again on unbind.
 */
package com.soldatra.dalvodor.other.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class MsgYHListFragment$CVH_ViewBinding implements Unbinder {
  private MsgYHListFragment.CVH target;

  @UiThread
  public MsgYHListFragment$CVH_ViewBinding(MsgYHListFragment.CVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // Optional lookup: tv_desc may be absent from the layout, leaving tvDesc null, which
    // CVH.setInfo checks before use.
    target.tvDesc = Utils.findOptionalViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgYHListFragment.CVH target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvDesc = null;
  }
}
