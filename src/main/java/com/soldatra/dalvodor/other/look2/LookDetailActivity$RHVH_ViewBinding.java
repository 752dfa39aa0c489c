/*
 * Binds the views of one RHVH recommended-product card: the constructor resolves nine child views
 * of source by id, and unbind nulls them again. In this binding tvZhe is looked up as a plain
 * TextView. The only view bound as a RoundButton is rb1.
 */
package com.soldatra.dalvodor.other.look2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class LookDetailActivity$RHVH_ViewBinding implements Unbinder {
  private LookDetailActivity.RHVH target;

  public LookDetailActivity$RHVH_ViewBinding(LookDetailActivity.RHVH target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a mismatched view type throws
    // IllegalStateException while the card is being built.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvZhe = Utils.findRequiredViewAsType(source, R.id.tv_zhe, "field 'tvZhe'", TextView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RoundButton.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
    target.fl2 = Utils.findRequiredViewAsType(source, R.id.fl2, "field 'fl2'", FlowLayout.class);
    target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    LookDetailActivity.RHVH target = this.target;
    // Guards against a second unbind. The holder reference is cleared before its fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvZhe = null;
    target.rb1 = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvRegion = null;
    target.fl1 = null;
    target.fl2 = null;
    target.flTag = null;
  }
}
