/*
 * Binds the unbind-confirmation dialog's title, description and two buttons, and routes clicks on
 * both buttons to the dialog's single onViewClicked handler. The two clicked views are also held
 * in this object's own fields, because unbind detaches their listeners after the dialog's fields
 * are nulled. Construct on the UI thread; calling unbind a second time throws.
 */
package com.soldatra.dalvodor.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class UserInfoFragment$WechatDialog_ViewBinding implements Unbinder {
  private UserInfoFragment.WechatDialog target;

  /**
   * Kept so unbind can remove the btn1 click listener even though target.btn1 is cleared first.
   */
  private View view7f050064;

  private View view7f050065;

  @UiThread
  public UserInfoFragment$WechatDialog_ViewBinding(final UserInfoFragment.WechatDialog target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The untyped lookup is used because the same view serves both the field and the click method;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
    view7f050064 = view;
    // The debouncing listener ignores a further click posted before the current one is handled,
    // and passes the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
    view7f050065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment.WechatDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.btn1 = null;
    target.btn2 = null;

    // Detaching the listeners means the anonymous classes, which capture target, no longer keep
    // the dialog reachable from its views.
    view7f050064.setOnClickListener(null);
    view7f050064 = null;
    view7f050065.setOnClickListener(null);
    view7f050065 = null;
  }
}
