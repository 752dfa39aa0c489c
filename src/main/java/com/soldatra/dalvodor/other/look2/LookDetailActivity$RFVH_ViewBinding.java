/*
 * Binds the views of one RFVH floor row and routes taps on btn_order and btn_call to the holder's
 * onClick. Each tap goes through a DebouncingOnClickListener. The two view fields keep the
 * clickable views so unbind can detach their listeners after nulling the holder fields. Listeners
 * are set only in the constructor and removed only in unbind, so the two calls must pair up one to
 * one.
 */
package com.soldatra.dalvodor.other.look2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class LookDetailActivity$RFVH_ViewBinding implements Unbinder {
  private LookDetailActivity.RFVH target;

  /**
   * Raw btn_order view kept only so unbind can clear its click listener.
   */
  private View view2131296335;

  /**
   * Raw btn_call view, kept for the same reason as the field above.
   */
  private View view2131296320;

  /**
   * target is final because both anonymous listeners capture it.
   */
  public LookDetailActivity$RFVH_ViewBinding(final LookDetailActivity.RFVH target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", RoundButton.class);
    target.flTag1 = Utils.findRequiredViewAsType(source, R.id.fl_tag1, "field 'flTag1'", FlowLayout.class);
    // The lookup is split into findRequiredView and castView so the untyped view stays available
    // for attaching the listener. Both calls throw when the id is missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onClick'");
    target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", RoundButton.class);
    view2131296335 = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables, so a double
    // tap on order sends one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onClick'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", RoundButton.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LookDetailActivity.RFVH target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvLine1 = null;
    target.tvUsage = null;
    target.flTag1 = null;
    target.btnOrder = null;
    target.btnCall = null;

    // Removing the listeners drops the anonymous classes that still reference target.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
