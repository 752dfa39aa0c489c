/*
 * Fills the five view fields of the picture news row holder from the row's views by id. The lookup
 * fails at bind time if any id is absent or belongs to a different widget type. unbind nulls every
 * field and the stored target, so it may run only once.
 */
package com.soldatra.dalvodor.other.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class NewsListFragment$NVH_ViewBinding implements Unbinder {
  private NewsListFragment.NVH target;

  public NewsListFragment$NVH_ViewBinding(NewsListFragment.NVH target, View source) {
    this.target = target;

    // Each label string only names the field in the failure message and does not affect the
    // lookup.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsListFragment.NVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvTag = null;
  }
}
