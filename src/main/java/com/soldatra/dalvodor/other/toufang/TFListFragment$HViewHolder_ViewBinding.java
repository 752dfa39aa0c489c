/*
 * Finds the nine views of one promotion entry by id and stores them in the holder's fields, then
 * nulls every one on unbind. Each lookup is required, so a layout that lacks any of these ids, or
 * holds a view of another type under one, fails while the holder is being built rather than later
 * during setText.
 */
package com.soldatra.dalvodor.other.toufang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class TFListFragment$HViewHolder_ViewBinding implements Unbinder {
  private TFListFragment.HViewHolder target;

  public TFListFragment$HViewHolder_ViewBinding(TFListFragment.HViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'tvSubName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.tvTagSheng = Utils.findRequiredViewAsType(source, R.id.tv_tag_sheng, "field 'tvTagSheng'", TextView.class);
    // The holder sets its click listener on btnSubmit right after binding, so this field must be
    // filled before the constructor goes on.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
  }

  @Override
  public void unbind() {
    TFListFragment.HViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind hits the check above and
    // throws, which releases the views once only.
    this.target = null;

    target.tvTitle = null;
    target.tvSubName = null;
    target.ivIcon = null;
    target.tvPrice1 = null;
    target.tvAddress = null;
    target.tvDesc = null;
    target.tvDesc1 = null;
    target.tvTagSheng = null;
    target.btnSubmit = null;
  }
}
