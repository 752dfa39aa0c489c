/*
 * Fills the header view holder's five view fields by id on construction and nulls them on unbind.
 * Each lookup requires a view with that id and type to exist, and the quoted field name is used in
 * the failure message. unbind works once; after that the holder's view fields are null.
 */
package com.soldatra.dalvodor.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class HouseMatchResultHeaderVH_ViewBinding implements Unbinder {
  private HouseMatchResultHeaderVH target;

  public HouseMatchResultHeaderVH_ViewBinding(HouseMatchResultHeaderVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
    target.tvDecorate = Utils.findRequiredViewAsType(source, R.id.tv_decorate, "field 'tvDecorate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseMatchResultHeaderVH target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.fl1 = null;
    target.tvDecorate = null;
    target.tvName = null;
  }
}
