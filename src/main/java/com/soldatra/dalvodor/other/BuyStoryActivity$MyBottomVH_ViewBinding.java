/*
 * A ButterKnife binding for BuyStoryActivity's bottom bar holder. The DetailBottomVH binding binds
 * the inherited views first, and this class then adds iv_head. unbind clears this level before
 * delegating, so a second call throws before reaching the parent.
 */
package com.soldatra.dalvodor.other;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.DetailBottomVH_ViewBinding;

public class BuyStoryActivity$MyBottomVH_ViewBinding extends DetailBottomVH_ViewBinding {
  private BuyStoryActivity.MyBottomVH target;

  public BuyStoryActivity$MyBottomVH_ViewBinding(BuyStoryActivity.MyBottomVH target, View source) {
    super(target, source);

    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuyStoryActivity.MyBottomVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only this subclass's field is cleared here; the inherited views are cleared by
    // super.unbind().
    target.ivHead = null;

    super.unbind();
  }
}
