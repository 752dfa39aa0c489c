/*
 * Connects WechatDialog to its layout. The constructor looks up tv_title, tv_desc, btn1 and btn2
 * in the inflated view, stores them in the dialog's fields, and sends clicks on both buttons to
 * onViewClicked. ButterKnife.bind in the dialog's onCreateView creates this object, and the
 * dialog's onDestroyView calls unbind, which clears the fields and listeners.
 */
package com.soldatra.dalvodor.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class AboutFragment$WechatDialog_ViewBinding implements Unbinder {
  private AboutFragment.WechatDialog target;

  /**
   * The button views are kept here so unbind can remove their listeners after the target reference
   * is dropped.
   */
  private View btn1ClickView;
  private View btn2ClickView;

  public AboutFragment$WechatDialog_ViewBinding(final AboutFragment.WechatDialog target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    View view;
    // findRequiredView throws an exception naming the field when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
    btn1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
    btn2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment.WechatDialog target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.btn1 = null;
    target.btn2 = null;

    btn1ClickView.setOnClickListener(null);
    btn1ClickView = null;
    btn2ClickView.setOnClickListener(null);
    btn2ClickView = null;
  }
}
