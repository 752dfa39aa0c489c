/*
 * Looks up the eight views of a card row by id and stores them in the target CViewHolder's fields,
 * then sets those fields back to null in unbind. Each lookup fails with an error naming the field
 * if the id is missing or the view has a different type.
 */
package com.soldatra.dalvodor.my.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class MyCardAbsListFragment$CViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind, and null after that, which marks the bindings as cleared.
   */
  private MyCardAbsListFragment.CViewHolder target;

  public MyCardAbsListFragment$CViewHolder_ViewBinding(MyCardAbsListFragment.CViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", RoundButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", RoundButton.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCardAbsListFragment.CViewHolder target = this.target;
    // Calling unbind a second time throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.btn1 = null;
    target.btn2 = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.ivBadge = null;
  }
}
