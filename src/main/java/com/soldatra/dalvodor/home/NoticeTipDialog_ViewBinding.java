/*
 * Connects NoticeTipDialog's view fields to the views in its content layout by id and routes
 * clicks on the submit and close images to onViewClicked. Each required lookup throws if the id is
 * missing or the view has the wrong type, naming the field in the message. unbind reverses all of
 * this and may run only once.
 */
package com.soldatra.dalvodor.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class NoticeTipDialog_ViewBinding implements Unbinder {
  private NoticeTipDialog target;

  private View submitView;
  private View closeView;

  @UiThread
  public NoticeTipDialog_ViewBinding(final NoticeTipDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", ImageView.class);
    // Kept so unbind can detach the listener from the same view later.
    submitView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'IvClose' and method 'onViewClicked'");
    target.IvClose = Utils.castView(view, R.id.iv_close, "field 'IvClose'", ImageView.class);
    closeView = view;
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
    NoticeTipDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.btnSubmit = null;
    target.IvClose = null;

    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
