/*
 * Fills the list-row holder's fields with the views found in an item view, so XSListFragment.VH
 * can set titles, prices, attribute rows and the countdown without its own lookups. unbind nulls
 * each bound field and may only run once, because it clears the stored target.
 */
package com.soldatra.dalvodor.other.xianshi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RatioImageView;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.DetailAttrItem;
import com.soldatra.dalvodor.ui.view.DeadlineCountDownLayout;

public class XSListFragment$VH_ViewBinding implements Unbinder {
  private XSListFragment.VH target;

  @UiThread
  public XSListFragment$VH_ViewBinding(XSListFragment.VH target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view cannot be cast to the named type,
    // so the row layout must contain all thirteen ids with matching view classes.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RatioImageView.class);
    target.tvTagSheng = Utils.findRequiredViewAsType(source, R.id.tv_tag_sheng, "field 'tvTagSheng'", TextView.class);
    target.tvZhe = Utils.findRequiredViewAsType(source, R.id.tv_zhe, "field 'tvZhe'", TextView.class);
    target.layoutDeadline = Utils.findRequiredViewAsType(source, R.id.layout_deadline, "field 'layoutDeadline'", DeadlineCountDownLayout.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
    // The three attribute rows are DetailAttrItem views rather than plain text views, so the
    // holder can pass them label/value pairs.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", DetailAttrItem.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", DetailAttrItem.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", DetailAttrItem.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
    // ivNone is bound to the tv_none id as a plain View with no cast, so any view type works
    // there.
    target.ivNone = Utils.findRequiredView(source, R.id.tv_none, "field 'ivNone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XSListFragment.VH target = this.target;
    // Throws on a second call because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tvTitle = null;
    target.ivImage = null;
    target.tvTagSheng = null;
    target.tvZhe = null;
    target.layoutDeadline = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.btnSubmit = null;
    target.tvState = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.ivMask = null;
    target.ivNone = null;
  }
}
