/*
 * Connects a SuiteAttrVH to its layout. The constructor fills the holder's five view fields by id
 * and routes clicks on the submit button to onViewClicked. unbind reverses both, nulling the
 * fields and removing the listener, and may be called only once.
 */
package com.soldatra.dalvodor.ui.suite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class SuiteAttrVH_ViewBinding implements Unbinder {
  private SuiteAttrVH target;

  /**
   * Kept apart from target.btnSubmit so unbind can still detach the listener after the holder's
   * fields are cleared.
   */
  private View btnSubmitView;

  public SuiteAttrVH_ViewBinding(final SuiteAttrVH target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
    target.fl2 = Utils.findRequiredViewAsType(source, R.id.fl2, "field 'fl2'", FlowLayout.class);
    // The button is looked up as a plain View first, so one instance serves as both the field and
    // the click source. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap opens the
    // detail screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuiteAttrVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.fl1 = null;
    target.fl2 = null;
    target.btnSubmit = null;

    // Removing the listener drops the anonymous handler, which still refers to target.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
