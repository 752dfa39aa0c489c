/*
 * Binds the fragment's pager, unit list and pager box from the fragment's root view, and clears
 * them again in unbind. Each lookup throws if its id is absent or holds another view type. unbind
 * may be called only once and throws IllegalStateException the second time.
 */
package com.soldatra.dalvodor.ui.house;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class HouseDistribFragment_ViewBinding implements Unbinder {
  private HouseDistribFragment target;

  public HouseDistribFragment_ViewBinding(HouseDistribFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLvListProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'mLvListProduct'", ListView.class);
    target.mViewPagerBox = Utils.findRequiredViewAsType(source, R.id.view_pager_box, "field 'mViewPagerBox'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HouseDistribFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLvListProduct = null;
    target.mViewPagerBox = null;
  }
}
