/*
 * Looks up the five price, count, countdown and tag views of XSDetailFragment.ViewHolder inside a
 * source view by resource id, stores them in the holder's fields, and nulls them again on unbind.
 * The holder's fields are usable only between construction and the single allowed unbind.
 */
package com.soldatra.dalvodor.other.xianshi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.DeadlineCountDownLayout;

public class XSDetailFragment$ViewHolder_ViewBinding implements Unbinder {
  private XSDetailFragment.ViewHolder target;

  public XSDetailFragment$ViewHolder_ViewBinding(XSDetailFragment.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // field name appears in the message.
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.layoutDeadline = Utils.findRequiredViewAsType(source, R.id.layout_deadline, "field 'layoutDeadline'", DeadlineCountDownLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  public void unbind() {
    XSDetailFragment.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvCount = null;
    target.layoutDeadline = null;
    target.tvTag = null;
  }
}
