/*
 * Binds the target dialog to its layout. The constructor finds a close image, two text views and
 * two submit buttons in source, stores them in the dialog's fields, and routes clicks on the image
 * and both buttons to the dialog's onViewClicked. unbind clears those fields and listeners and,
 * like the other binder, throws if it is called a second time.
 */
package com.soldatra.dalvodor.ui.view.first;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class HuaweiDialog_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind nulls it; a null value means the bindings have already
   * been cleared.
   */
  private HuaweiDialog target;

  private View closeClickView;
  private View submit2ClickView;
  private View submit1ClickView;

  public HuaweiDialog_ViewBinding(HuaweiDialog target, View source) {
    this.target = target;

    View view;
    // The close image is clickable, so it goes through the same find, cast and listener steps as
    // the buttons.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Text views take no clicks, so a typed lookup is enough and no view is kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit2, "field 'btn_submit2' and method 'onViewClicked'");
    target.btn_submit2 = Utils.castView(view, R.id.btn_submit2, "field 'btn_submit2'", RoundButton.class);
    submit2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // btn_submit1 is bound after btn_submit2, but each lookup and listener stands alone, so this
    // order has no effect.
    view = Utils.findRequiredView(source, R.id.btn_submit1, "field 'btn_submit1' and method 'onViewClicked'");
    target.btn_submit1 = Utils.castView(view, R.id.btn_submit1, "field 'btn_submit1'", RoundButton.class);
    submit1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HuaweiDialog target = this.target;
    // A repeated unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.btn_submit2 = null;
    target.btn_submit1 = null;

    // The saved click views let the listeners be detached even though the target's fields are
    // already null.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    submit2ClickView.setOnClickListener(null);
    submit2ClickView = null;
    submit1ClickView.setOnClickListener(null);
    submit1ClickView = null;
  }
}
