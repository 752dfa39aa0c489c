/*
 * Wires a SearchFragment.HouseVH holder to its row view and later releases it. The constructor
 * looks up seven views by id in the source view and stores them in the holder's fields, and unbind
 * clears those same fields. Unbind may run only once per instance, since it nulls the held target
 * and throws if called again.
 */
package com.soldatra.dalvodor.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class SearchFragment$HouseVH_ViewBinding implements Unbinder {
  private SearchFragment.HouseVH target;

  /**
   * Each lookup throws if the id is absent or its view is not of the requested class, so a row
   * layout missing any of these ids fails at bind time rather than later in setInfo.
   */
  @UiThread
  public SearchFragment$HouseVH_ViewBinding(SearchFragment.HouseVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvZhe = Utils.findRequiredViewAsType(source, R.id.tv_zhe, "field 'tvZhe'", RoundButton.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", RoundButton.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.tvSaleStatus = Utils.findRequiredViewAsType(source, R.id.tv_sale_status, "field 'tvSaleStatus'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFragment.HouseVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvZhe = null;
    target.tvTag = null;
    target.fl = null;
    target.tvSaleStatus = null;
    target.tvAddress = null;
    target.tvPrice = null;
  }
}
