/*
 * Connects an FVH holder to the eight views of its row layout. The constructor resolves each view
 * by id inside the given root and requires it to exist with the stated type, and unbind detaches
 * them all. The two calls form a pair, and after unbind the same instance cannot be used again.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class HouseDistribFragment$FVH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads it into a local, rejects null with
   * IllegalStateException, then clears it before nulling the holder's fields.
   */
  private HouseDistribFragment.FVH target;

  public HouseDistribFragment$FVH_ViewBinding(HouseDistribFragment.FVH target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvXian = Utils.findRequiredViewAsType(source, R.id.tv_xian, "field 'tvXian'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", FlowLayout.class);
    // tv_tag3 is looked up as a RoundButton, so the layout must hold that class at this id.
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", RoundButton.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseDistribFragment.FVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvXian = null;
    target.tvTitle = null;
    target.tvLine1 = null;
    target.flTag = null;
    target.tvTag3 = null;
    target.tvYue = null;
    target.tvPrice = null;
  }
}
