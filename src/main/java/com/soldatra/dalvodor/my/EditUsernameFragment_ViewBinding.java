/*
 * Connects EditUsernameFragment to its layout. The constructor finds the text field, clear icon
 * and submit button by id and stores them in the fragment's fields. It also attaches debounced
 * click listeners that call onIvCloseClicked and onBtnSubmitClicked. unbind reverses all of this.
 */
package com.soldatra.dalvodor.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class EditUsernameFragment_ViewBinding implements Unbinder {
  private EditUsernameFragment target;

  private View ivCloseView;
  private View btnSubmitView;

  public EditUsernameFragment_ViewBinding(final EditUsernameFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout, and the error message
    // names the field.
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onIvCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditUsernameFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etText = null;
    target.ivClose = null;
    target.btnSubmit = null;

    // Removing the listeners drops their references to the fragment, so taps no longer call into
    // it.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
