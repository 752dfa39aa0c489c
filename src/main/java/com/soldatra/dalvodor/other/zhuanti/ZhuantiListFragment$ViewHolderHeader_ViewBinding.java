/*
 * Wires the topic header holder's banner image and description text to their views by id, and
 * clears them again on unbind.
 */
package com.soldatra.dalvodor.other.zhuanti;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class ZhuantiListFragment$ViewHolderHeader_ViewBinding implements Unbinder {
  private ZhuantiListFragment.ViewHolderHeader target;

  public ZhuantiListFragment$ViewHolderHeader_ViewBinding(ZhuantiListFragment.ViewHolderHeader target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhuantiListFragment.ViewHolderHeader target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvDesc = null;
  }
}
