/*
 * Binds the list header holder's banner image and description text from its item view, and clears
 * both references on unbind, which may run only once.
 */
package com.soldatra.dalvodor.other.xianshi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class XSListFragment$ViewHolderHeader_ViewBinding implements Unbinder {
  private XSListFragment.ViewHolderHeader target;

  @UiThread
  public XSListFragment$ViewHolderHeader_ViewBinding(XSListFragment.ViewHolderHeader target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XSListFragment.ViewHolderHeader target = this.target;
    // A second unbind throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvDesc = null;
  }
}
