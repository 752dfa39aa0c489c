/*
 * ButterKnife binding for the MIVH row holder. The constructor looks up five views in the row by
 * id and assigns them to the holder's fields, failing with an exception if any is missing or has
 * another type. unbind clears those fields so the holder no longer refers to the row's views.
 */
package com.soldatra.dalvodor.qiyu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class MsgListFragment$MIVH_ViewBinding implements Unbinder {
  private MsgListFragment.MIVH target;

  public MsgListFragment$MIVH_ViewBinding(MsgListFragment.MIVH target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgListFragment.MIVH target = this.target;
    // A second unbind is rejected with an exception, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.ivBadge = null;
  }
}
