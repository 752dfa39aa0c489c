/*
 * Fills the image, title and tag views of a four-grid recommendation cell from the cell's root
 * view, looking them up by the ids iv_image, tv_title and tv_tag. Unbind nulls all three fields
 * and the stored target, so calling it again throws IllegalStateException.
 */
package com.soldatra.dalvodor.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class HomeRecomLayout$Grid4VH_ViewBinding implements Unbinder {
  private HomeRecomLayout.Grid4VH target;

  @UiThread
  public HomeRecomLayout$Grid4VH_ViewBinding(HomeRecomLayout.Grid4VH target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecomLayout.Grid4VH target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvTag = null;
  }
}
