/*
 * Connects FeedbackFragment to its layout. The constructor looks up the phone text, input field,
 * icon and submit button by id, stores them in the fragment, and attaches debounced click
 * listeners. The phone text and the icon both call onTvPhoneClicked, so either one starts the
 * call; the button calls onBtnSubmitClicked. unbind clears the fields, detaches the listeners and
 * marks the binding as used.
 */
package com.soldatra.dalvodor.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View tvPhoneView;
  private View ivIconView;
  private View btnSubmitView;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onTvPhoneClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvPhoneClicked();
      }
    });
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    // The lookup message names onTvPhoneClicked because the icon shares the phone text's handler.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onTvPhoneClicked'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    ivIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvPhoneClicked();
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
    FeedbackFragment target = this.target;
    // Throws on a second call; target is nulled right after this check, so any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etText = null;
    target.ivIcon = null;
    target.btnSubmit = null;

    // Each stored view loses its click listener, so taps after unbind no longer reach the
    // fragment.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
