/*
 * Binds the sex dialog's two buttons and its radio group from the inflated layout into the
 * dialog's fields, and clears those fields again on unbind. The constructor must run on the UI
 * thread before the dialog reads rb1, rb2 or fl.
 */
package com.soldatra.dalvodor.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class UserInfoFragment$SexDialog_ViewBinding implements Unbinder {
  private UserInfoFragment.SexDialog target;

  @UiThread
  public UserInfoFragment$SexDialog_ViewBinding(UserInfoFragment.SexDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", CompoundButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", CompoundButton.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment.SexDialog target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.fl = null;
  }
}
