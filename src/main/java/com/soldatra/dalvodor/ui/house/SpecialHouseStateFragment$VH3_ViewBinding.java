/*
 * Binds the six view fields of a VH3 suite row and routes clicks on the submit button to the
 * holder's no-argument onClick(). The button is looked up once and serves as both a field and a
 * click source. unbind clears the fields and removes the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class SpecialHouseStateFragment$VH3_ViewBinding implements Unbinder {
  private SpecialHouseStateFragment.VH3 target;

  /**
   * Holds the submit button so unbind can detach the click listener after the holder's own
   * btnSubmit field is nulled.
   */
  private View view2131296347;

  public SpecialHouseStateFragment$VH3_ViewBinding(final SpecialHouseStateFragment.VH3 target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    // One required lookup feeds both the field and the click binding, so its error text names
    // both; castView then checks that the view is a TextView.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view2131296347 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step runs on the
    // main thread, so a quick double tap calls target.onClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SpecialHouseStateFragment.VH3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTag = null;
    target.tvLabel = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.btnSubmit = null;

    // Removing the listener drops the anonymous class's reference to the holder, so the row view
    // no longer keeps it alive.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
