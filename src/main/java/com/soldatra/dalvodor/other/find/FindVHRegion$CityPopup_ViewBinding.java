/*
 * Wires CityPopup's views from its inflated content. The cancel and submit buttons, the title text
 * and the option FlowLayout are looked up and assigned to the popup's fields, and both buttons
 * forward clicks to CityPopup.onClick. unbind reverses this and may run only once.
 */
package com.soldatra.dalvodor.other.find;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class FindVHRegion$CityPopup_ViewBinding implements Unbinder {
  private FindVHRegion.CityPopup target;

  /**
   * Holds the cancel button so unbind can detach its click listener.
   */
  private View view2131296321;

  private View view2131296347;

  public FindVHRegion$CityPopup_ViewBinding(final FindVHRegion.CityPopup target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks this id, with a message naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    view2131296321 = view;
    // Repeated quick clicks are debounced before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    FindVHRegion.CityPopup target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnSubmit = null;
    target.tvTitle = null;
    target.fl = null;

    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
