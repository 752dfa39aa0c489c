/*
 * Binds the views of one LHVH row: the constructor looks up ten child views of source by resource
 * id and stores each in the matching holder field, and unbind later sets every one of those fields
 * back to null. Construct once per row; unbind may be called only once, because a second call
 * throws.
 */
package com.soldatra.dalvodor.other.look2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class LookDetailActivity$LHVH_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Nulled by unbind, which is how a repeated unbind is detected.
   */
  private LookDetailActivity.LHVH target;

  public LookDetailActivity$LHVH_ViewBinding(LookDetailActivity.LHVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has a different type. The quoted field description appears in that error.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", RoundButton.class);
    target.flTag1 = Utils.findRequiredViewAsType(source, R.id.fl_tag1, "field 'flTag1'", FlowLayout.class);
    target.tvZhe = Utils.findRequiredViewAsType(source, R.id.tv_zhe, "field 'tvZhe'", RoundButton.class);
    target.tvPair = Utils.findRequiredViewAsType(source, R.id.tv_pair, "field 'tvPair'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llPair = Utils.findRequiredViewAsType(source, R.id.ll_pair, "field 'llPair'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LookDetailActivity.LHVH target = this.target;
    // this.target is cleared before the fields, so any later unbind call fails here instead of
    // nulling an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvLine1 = null;
    target.tvPrice = null;
    target.tvUsage = null;
    target.flTag1 = null;
    target.tvZhe = null;
    target.tvPair = null;
    target.tvRemark = null;
    target.llPair = null;
  }
}
