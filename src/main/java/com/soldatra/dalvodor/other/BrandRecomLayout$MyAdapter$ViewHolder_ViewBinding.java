/*
 * A ButterKnife view binding for the carousel ViewHolder. The constructor looks up five required
 * views in the source view by id and stores them in the holder's fields. unbind() clears them and
 * can succeed only once per binding.
 */
package com.soldatra.dalvodor.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RatioImageView;

import com.soldatra.dalvodor.R;

public class BrandRecomLayout$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandRecomLayout.MyAdapter.ViewHolder target;

  public BrandRecomLayout$MyAdapter$ViewHolder_ViewBinding(
      BrandRecomLayout.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RatioImageView.class);
    target.tvPianyi = Utils.findRequiredViewAsType(source, R.id.tv_pianyi, "field 'tvPianyi'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandRecomLayout.MyAdapter.ViewHolder target = this.target;
    // A second unbind() call fails fast, because the target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so later calls hit the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvPianyi = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
  }
}
