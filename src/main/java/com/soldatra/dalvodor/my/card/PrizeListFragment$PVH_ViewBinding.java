/*
 * Looks up the seven views of a prize row by id and stores them in the target PVH's fields. It
 * also wires a click on the arrow text to the holder's onClick. unbind nulls those fields and
 * removes that listener. A missing id or a view of the wrong type fails with an error naming the
 * field.
 */
package com.soldatra.dalvodor.my.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class PrizeListFragment$PVH_ViewBinding implements Unbinder {
  private PrizeListFragment.PVH target;

  /**
   * Kept separately so that unbind can still remove the click listener after target.tvArrow has
   * been nulled.
   */
  private View tvArrowView;

  public PrizeListFragment$PVH_ViewBinding(final PrizeListFragment.PVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_arrow, "field 'tvArrow' and method 'onClick'");
    target.tvArrow = Utils.castView(view, R.id.tv_arrow, "field 'tvArrow'", TextView.class);
    tvArrowView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.layer1 = Utils.findRequiredViewAsType(source, R.id.layer_1, "field 'layer1'", FrameLayout.class);
    target.ivOver = Utils.findRequiredViewAsType(source, R.id.iv_over, "field 'ivOver'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrizeListFragment.PVH target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvArrow = null;
    target.tvRule = null;
    target.layer1 = null;
    target.ivOver = null;

    // The listener holds the target, so it is cleared here too.
    tvArrowView.setOnClickListener(null);
    tvArrowView = null;
  }
}
