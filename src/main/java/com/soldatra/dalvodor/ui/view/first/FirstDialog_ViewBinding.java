/*
 * Wires a FirstDialog to its inflated layout. The constructor looks up two text views and three
 * buttons in source, stores them in the dialog's fields, and routes each button's clicks to
 * onViewClicked. unbind reverses this by nulling those fields and detaching the listeners, and it
 * may run only once per instance.
 */
package com.soldatra.dalvodor.ui.view.first;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class FirstDialog_ViewBinding implements Unbinder {
  private FirstDialog target;

  /**
   * The button views are kept here so that unbind can still detach their listeners after it has
   * nulled the target's fields.
   */
  private View submitClickView;
  private View rightClickView;
  private View nextClickView;

  public FirstDialog_ViewBinding(FirstDialog target, View source) {
    this.target = target;

    target.tvDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'tvDescTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent, and its message names both the field and the
    // click method that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
    submitClickView = view;
    // The debouncing listener filters out near-simultaneous repeat clicks, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", RoundButton.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", RoundButton.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FirstDialog target = this.target;
    // target doubles as the bound marker: nulling it first makes any second call fail at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescTitle = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.btnRight = null;
    target.btnNext = null;

    // Removing the listeners drops the anonymous classes' references to the dialog, so the views
    // stop keeping it reachable.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
