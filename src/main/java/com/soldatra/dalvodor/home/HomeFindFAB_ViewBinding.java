/*
 * Binds the child views of a HomeFindFAB to its fields by resource ID and sends clicks on all four
 * of them to the target's onViewClicked. The constructor takes the views and attaches the
 * listeners. unbind() later clears the target's fields and removes each listener, and it can run
 * only once per binding. The binding keeps its own references to the four views, so it can still
 * reach their listeners after the target's fields are nulled.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class HomeFindFAB_ViewBinding implements Unbinder {
  private HomeFindFAB target;

  /**
   * Kept apart from the target's field so unbind() can detach the listener from this exact view.
   */
  private View llView;

  private View fiView;

  private View ivCloseView;

  private View btnView;

  /**
   * Searches the target's own view tree, which works because HomeFindFAB is passed as the View
   * source.
   */
  public HomeFindFAB_ViewBinding(HomeFindFAB target) {
    this(target, target);
  }

  public HomeFindFAB_ViewBinding(final HomeFindFAB target, View source) {
    this.target = target;

    View view;
    // If the ID is absent, Butter Knife throws an IllegalStateException whose message includes the
    // description string, so a layout change fails here at bind time.
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", FrameLayout.class);
    llView = view;
    // The debouncing listener drops further clicks until Butter Knife re-enables clicks, which
    // keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fi, "field 'fi' and method 'onViewClicked'");
    target.fi = Utils.castView(view, R.id.fi, "field 'fi'", ImageView.class);
    fiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Stored without a cast, so any View type under this ID is accepted.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = view;
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFindFAB target = this.target;
    // A second call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.fi = null;
    target.ivClose = null;
    target.btn = null;

    // The listener is removed before the reference is dropped, so a detached view cannot call back
    // into the target.
    llView.setOnClickListener(null);
    llView = null;
    fiView.setOnClickListener(null);
    fiView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
