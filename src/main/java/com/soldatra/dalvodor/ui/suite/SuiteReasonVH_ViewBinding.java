/*
 * Binds SuiteReasonVH's four text views and routes clicks on the two tab labels to onTehuiClicked
 * and onReasonClicked. The label views are also kept in this class's own fields, so unbind can
 * still detach their listeners after the holder's fields are nulled.
 */
package com.soldatra.dalvodor.ui.suite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class SuiteReasonVH_ViewBinding implements Unbinder {

  private SuiteReasonVH target;

  private View tvTehuiView;

  private View tvResonView;

  public SuiteReasonVH_ViewBinding(final SuiteReasonVH target, View source) {
    this.target = target;

    View view	;
    // The lookup message names both the field and the method because this one view serves both. A
    // missing id throws here.
    view = Utils.findRequiredView(source, R.id.tv_tehui, "field 'tvTehui' and method 'onTehuiClicked'");
    this.target.tvTehui = Utils.castView(view, R.id.tv_tehui, "field 'tvTehui'", TextView.class);
    this.tvTehuiView = view;

    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
      target.onTehuiClicked();
    }

    });

    view = Utils.findRequiredView(source, R.id.tv_reson, "field 'tvReson' and method 'onReasonClicked'");
    this.target.tvReson = Utils.castView(view, R.id.tv_reson, "field 'tvReson'", TextView.class);
    this.tvResonView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
      target.onReasonClicked();
    }

    });

    this.target.tvTehuiVal = Utils.findRequiredViewAsType(source, R.id.tv_tehui_val, "field 'tvTehuiVal'", TextView.class);
    this.target.tvResonVal = Utils.findRequiredViewAsType(source, R.id.tv_reson_val, "field 'tvResonVal'", TextView.class);
  }

  @Override
  public void unbind() {
    SuiteReasonVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTehui = null;
    target.tvReson = null;
    target.tvTehuiVal = null;
    target.tvResonVal = null;

    // Removing the listeners stops clicks from reaching a holder that has been unbound.
    this.tvTehuiView.setOnClickListener(null);
    this.tvTehuiView = null;
    this.tvResonView.setOnClickListener(null);
    this.tvResonView = null;
  }
}
