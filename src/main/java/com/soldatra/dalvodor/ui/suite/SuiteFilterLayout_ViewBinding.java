/*
 * Connects `SuiteFilterLayout`'s view fields to child views by id and routes clicks from `toggle1`
 * to `onViewClicked` and from `btn_more` to `onBtnClicked`. Every lookup in the constructor is
 * required, so a missing id or a view of the wrong type throws at bind time. `unbind` clears the
 * fields and both click listeners exactly once; a second call throws `IllegalStateException`.
 */
package com.soldatra.dalvodor.ui.suite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class SuiteFilterLayout_ViewBinding implements Unbinder {
  private SuiteFilterLayout target;

  /**
   * Keeps the `toggle1` view so `unbind` can detach its listener after the target field is
   * cleared.
   */
  private View view2131296849;

  /**
   * Keeps the `btn_more` view for the same reason.
   */
  private View view2131296331;

  public SuiteFilterLayout_ViewBinding(SuiteFilterLayout target) {
    // Searches the target's own children, matching the layout's call to `ButterKnife.bind(this,
    // this)`.
    this(target, target);
  }

  public SuiteFilterLayout_ViewBinding(final SuiteFilterLayout target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_number1, "field 'tvNumber1'", TextView.class);
    target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_number2, "field 'tvNumber2'", TextView.class);
    // The view is fetched once and then cast, because the same view needs both a field and a click
    // handler.
    view = Utils.findRequiredView(source, R.id.toggle1, "field 'toggle1' and method 'onViewClicked'");
    target.toggle1 = Utils.castView(view, R.id.toggle1, "field 'toggle1'", LinearLayout.class);
    view2131296849 = view;
    // The debouncing listener ignores repeated clicks that arrive before the previous click has
    // been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", LinearLayout.class);
    target.tvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_number3, "field 'tvNumber3'", TextView.class);
    target.tvNumber4 = Utils.findRequiredViewAsType(source, R.id.tv_number4, "field 'tvNumber4'", TextView.class);
    target.toggle2 = Utils.findRequiredViewAsType(source, R.id.toggle2, "field 'toggle2'", LinearLayout.class);
    target.fl2 = Utils.findRequiredViewAsType(source, R.id.fl2, "field 'fl2'", FlowLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onBtnClicked'");
    target.btnMore = view;
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuiteFilterLayout target = this.target;
    // Guards against a double unbind, which would otherwise hit the null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.tvDesc = null;
    target.tvNumber1 = null;
    target.tvNumber2 = null;
    target.toggle1 = null;
    target.fl1 = null;
    target.view1 = null;
    target.tvNumber3 = null;
    target.tvNumber4 = null;
    target.toggle2 = null;
    target.fl2 = null;
    target.view2 = null;
    target.btnMore = null;

    // Detaching the listeners drops the anonymous classes that hold the target, so the views no
    // longer reach it.
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
