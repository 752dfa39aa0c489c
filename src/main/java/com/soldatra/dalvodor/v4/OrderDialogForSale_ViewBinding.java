/*
 * Connects the views in the dialog's layout to the fields of an OrderDialogForSale and routes taps
 * on the close, code and submit views to its onViewClicked. The constructor looks up each view by
 * id, casts it to the field's type, and keeps the three clickable views so that unbind can detach
 * their listeners. unbind clears the target's view fields and those listeners, and it can succeed
 * only once per binding.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.CountDownButton;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class OrderDialogForSale_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; once it is null, a second unbind throws.
   */
  private OrderDialogForSale target;

  /**
   * This and the next two fields are kept only so that unbind can remove the click listener from
   * each clickable view.
   */
  private View view2131296532;

  private View view2131296323;

  private View view2131296347;

  public OrderDialogForSale_ViewBinding(OrderDialogForSale target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, and the description string names the
    // field and method in the message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296532 = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked, which
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", CountDownButton.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view1 is kept as a plain View, which is all initContentView needs to apply its rounded
    // background.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  public void unbind() {
    OrderDialogForSale target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.llCode = null;
    target.btnSubmit = null;
    target.view1 = null;

    // Detaching the listeners stops taps from reaching onViewClicked on the dialog after its view
    // is destroyed.
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
