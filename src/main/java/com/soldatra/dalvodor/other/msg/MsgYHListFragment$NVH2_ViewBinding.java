/*
 * Fills an NVH2 holder's seven view fields from the row's root view by id, and releases them on
 * unbind so the holder no longer refers to the views.
 */
package com.soldatra.dalvodor.other.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class MsgYHListFragment$NVH2_ViewBinding implements Unbinder {
  private MsgYHListFragment.NVH2 target;

  @UiThread
  public MsgYHListFragment$NVH2_ViewBinding(MsgYHListFragment.NVH2 target, View source) {
    this.target = target;

    // Required lookups fail with an exception naming the field if the id is missing or has another
    // type; llMore and spacer are fetched as plain View.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
    // tv_desc alone is optional and may stay null; NVH2.setInfo guards it.
    target.tvDesc = Utils.findOptionalViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llMore = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    target.spacer = Utils.findRequiredView(source, R.id.spacer, "field 'spacer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgYHListFragment.NVH2 target = this.target;
    // Calling unbind twice throws here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.ivIcon = null;
    target.fl1 = null;
    target.tvDesc = null;
    target.llMore = null;
    target.spacer = null;
  }
}
