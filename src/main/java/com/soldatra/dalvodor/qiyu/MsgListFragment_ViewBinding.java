/*
 * ButterKnife binding for MsgListFragment. It assigns rlLayout, ivClose and btnStart from the
 * fragment's view and routes clicks on ivClose and btnStart to onViewClicked through debouncing
 * listeners, which drop rapid repeat clicks. The clicked views are kept in fields so unbind can
 * detach their listeners after clearing the fragment's fields.
 */
package com.soldatra.dalvodor.qiyu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class MsgListFragment_ViewBinding implements Unbinder {
  private MsgListFragment target;

  private View ivCloseView;

  private View btnStartView;

  public MsgListFragment_ViewBinding(final MsgListFragment target, View source) {
    this.target = target;

    // rl_layout is optional, so rlLayout becomes null when it is absent; iv_close and btn_start
    // are required and throw if missing.
    target.rlLayout = Utils.findOptionalViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", RoundButton.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MsgListFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLayout = null;
    target.ivClose = null;
    target.btnStart = null;

    // Detaches the listeners so these views no longer reference the fragment through them.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
