/*
 * Binds the six profile rows of UserInfoFragment and sends a click on each row to its own handler,
 * such as icon to onIconClicked and wechat to onWechatClicked. The constructor runs inside
 * ButterKnife.bind on the UI thread and must finish before the fragment touches any row. unbind
 * nulls the fragment's fields, then detaches each listener through the views kept here; a second
 * unbind throws IllegalStateException.
 */
package com.soldatra.dalvodor.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.Preference;

import com.soldatra.dalvodor.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  /**
   * Each of these view fields holds one row only so unbind can clear its click listener after the
   * fragment's field is already null.
   */
  private View view901;

  private View view902;

  private View view903;

  private View view905;

  private View view906;

  private View view904;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each row is both a field and a click source, so it is found once as a plain View, cast to
    // Preference, then given a listener; a missing id or a wrong type throws during binding.
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'onIconClicked'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", Preference.class);
    view901 = view;
    // Debouncing drops a further click posted before this one is handled, so a quick double tap
    // opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onNameClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", Preference.class);
    view902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onSexClicked'");
    target.sex = Utils.castView(view, R.id.sex, "field 'sex'", Preference.class);
    view903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSexClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onPhoneClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", Preference.class);
    view905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onWechatClicked'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", Preference.class);
    view906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd, "field 'pwd' and method 'onPwdClicked'");
    target.pwd = Utils.castView(view, R.id.pwd, "field 'pwd'", Preference.class);
    view904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwdClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    // Because target is taken into a local and the field nulled first, a repeated unbind throws
    // here instead of reaching the listener removal with null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.sex = null;
    target.phone = null;
    target.wechat = null;
    target.pwd = null;

    // Listeners are removed after the fields are nulled, which the views kept here allow; dropping
    // them releases the anonymous listeners that capture the fragment.
    view901.setOnClickListener(null);
    view901 = null;
    view902.setOnClickListener(null);
    view902 = null;
    view903.setOnClickListener(null);
    view903 = null;
    view905.setOnClickListener(null);
    view905 = null;
    view906.setOnClickListener(null);
    view906 = null;
    view904.setOnClickListener(null);
    view904 = null;
  }
}
