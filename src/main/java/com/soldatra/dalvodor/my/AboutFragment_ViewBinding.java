/*
 * Connects AboutFragment to its layout. The constructor finds tv_value and the four Preference
 * rows by id and assigns them to the fragment's fields. It attaches a debounced click listener to
 * each row that calls the matching on...Clicked method, while tvValue gets no listener.
 * AboutFragment creates this through ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.soldatra.dalvodor.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.Preference;

import com.soldatra.dalvodor.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Each clickable view is kept here so unbind can detach its listener even after the fragment's
   * fields are cleared.
   */
  private View wechatClickView;
  private View webClickView;
  private View phoneClickView;
  private View tvAgreeClickView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing, with the quoted field name in the message, so
    // renaming a layout id breaks the screen at bind time.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onWechatClicked'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", Preference.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.web, "field 'web' and method 'onWebClicked'");
    target.web = Utils.castView(view, R.id.web, "field 'web'", Preference.class);
    webClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onPhoneClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", Preference.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onTvAgreeClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", Preference.class);
    tvAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAgreeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.wechat = null;
    target.web = null;
    target.phone = null;
    target.tvAgree = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    webClickView.setOnClickListener(null);
    webClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    tvAgreeClickView.setOnClickListener(null);
    tvAgreeClickView = null;
  }
}
