/*
 * Wires a DetailBottomVH to its views: it fills the holder's fields from the source view and
 * routes taps on the three button groups to onBtn1Clicked, onBtn2Clicked and onBtn3Clicked.
 * Required views must exist in the layout, while tvOrder2 and tvZixun2 may be absent and are then
 * left null. unbind reverses this work and may run only once per binding.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class DetailBottomVH_ViewBinding implements Unbinder {
  private DetailBottomVH target;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  public DetailBottomVH_ViewBinding(final DetailBottomVH target, View source) {
    this.target = target;

    View view;
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    // btn1 is both a field and a click target, so the same view is kept in btn1View for unbind to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onBtn1Clicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", ViewGroup.class);
    btn1View = view;
    // Debounced listener, so quick repeated taps do not fire the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtn1Clicked();
      }
    });
    target.tvZixun = Utils.findRequiredViewAsType(source, R.id.tv_zixun, "field 'tvZixun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onBtn2Clicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", ViewGroup.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtn2Clicked();
      }
    });
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onBtn3Clicked'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", ViewGroup.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtn3Clicked();
      }
    });
    // Optional lookups: these fields stay null when the layout lacks the view.
    target.tvOrder2 = Utils.findOptionalViewAsType(source, R.id.tv_order2, "field 'tvOrder2'", TextView.class);
    target.tvZixun2 = Utils.findOptionalViewAsType(source, R.id.tv_zixun2, "field 'tvZixun2'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailBottomVH target = this.target;
    // Clearing target before anything else makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCall = null;
    target.btn1 = null;
    target.tvZixun = null;
    target.btn2 = null;
    target.tvOrder = null;
    target.btn3 = null;
    target.tvOrder2 = null;
    target.tvZixun2 = null;

    // Detaches listeners so the views no longer call back into the released holder.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
