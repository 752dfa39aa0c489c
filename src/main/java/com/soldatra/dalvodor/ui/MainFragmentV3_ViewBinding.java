/*
 * Binds the views of MainFragmentV3 for ButterKnife: the constructor looks up each @BindView id in
 * the source view and assigns it to the matching fragment field, and unbind() sets every one of
 * those fields back to null. ButterKnife.bind in the fragment returns an instance of this class,
 * which the fragment keeps as its Unbinder and calls in onDestroyView.
 */
package com.soldatra.dalvodor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.home.HomeCardFAB;
import com.soldatra.dalvodor.home.HomeFilterLayout;
import com.soldatra.dalvodor.home.HomeHeaderLayout;
import com.soldatra.dalvodor.home.HomeMoreLayout;
import com.soldatra.dalvodor.home.HomeNavLayout;
import com.soldatra.dalvodor.home.HomeNewsLayout;
import com.soldatra.dalvodor.home.HomePopularAreaLayout;
import com.soldatra.dalvodor.home.HomeRecomLayout;
import com.soldatra.dalvodor.home.HomeRestLayout;
import com.soldatra.dalvodor.home.HomeVarLayout;
import com.soldatra.dalvodor.home.HomeVerticalPlayerLayout;
import com.soldatra.dalvodor.home.HomeZhekouLayout;
import com.soldatra.dalvodor.home.HomeZhuantiLayout;

public class MainFragmentV3_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private MainFragmentV3 target;

  @UiThread
  public MainFragmentV3_ViewBinding(MainFragmentV3 target, View source) {
    this.target = target;

    // The AsType lookups also cast the view to the field's class, and fail if the layout has a
    // different view type at that id.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mScrollView'", NestedScrollView.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'mHeaderLayout'", HomeHeaderLayout.class);
    target.mNavLayout = Utils.findRequiredViewAsType(source, R.id.home_nav, "field 'mNavLayout'", HomeNavLayout.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.home_filter, "field 'mFilterLayout'", HomeFilterLayout.class);
    target.mRestLayout = Utils.findRequiredViewAsType(source, R.id.home_rest, "field 'mRestLayout'", HomeRestLayout.class);
    target.mHomeVerticalPlayerLayout = Utils.findRequiredViewAsType(source, R.id.home_vertical_player, "field 'mHomeVerticalPlayerLayout'", HomeVerticalPlayerLayout.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", HomeCardFAB.class);
    target.mHomeZhekou = Utils.findRequiredViewAsType(source, R.id.home_zhekou, "field 'mHomeZhekou'", HomeZhekouLayout.class);
    // Fields typed as plain View need no cast, so these use the untyped lookup.
    target.mHomeXianshi = Utils.findRequiredView(source, R.id.home_xianshi2, "field 'mHomeXianshi'");
    target.mHomeSpecialState = Utils.findRequiredView(source, R.id.home_special_state, "field 'mHomeSpecialState'");
    target.mHomeNews = Utils.findRequiredViewAsType(source, R.id.home_news, "field 'mHomeNews'", HomeNewsLayout.class);
    target.mHomeVar = Utils.findRequiredViewAsType(source, R.id.home_var, "field 'mHomeVar'", HomeVarLayout.class);
    target.mHomeZhuanti = Utils.findRequiredViewAsType(source, R.id.home_zhuanti, "field 'mHomeZhuanti'", HomeZhuantiLayout.class);
    target.mHomeMore = Utils.findRequiredViewAsType(source, R.id.home_more, "field 'mHomeMore'", HomeMoreLayout.class);
    target.mHomeRecomLayout = Utils.findRequiredViewAsType(source, R.id.home_recom, "field 'mHomeRecomLayout'", HomeRecomLayout.class);
    target.mHomePupularArea = Utils.findRequiredViewAsType(source, R.id.home_popular_area, "field 'mHomePupularArea'", HomePopularAreaLayout.class);
    target.layoutRecomTab = Utils.findRequiredView(source, R.id.home_recom_tab, "field 'layoutRecomTab'");
    target.layoutSpecialSuite = Utils.findRequiredView(source, R.id.home_sales, "field 'layoutSpecialSuite'");
    target.layoutYH = Utils.findRequiredView(source, R.id.home_yh, "field 'layoutYH'");
    target.layoutFind = Utils.findRequiredView(source, R.id.home_find, "field 'layoutFind'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentV3 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so after the first unbind this binder can't be used
    // again.
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed views; fragment code
    // that can run afterwards, such as loadCard and onLoadHomeSuccess, checks these fields for
    // null.
    target.mScrollView = null;
    target.mHeaderLayout = null;
    target.mNavLayout = null;
    target.mFilterLayout = null;
    target.mRestLayout = null;
    target.mHomeVerticalPlayerLayout = null;
    target.mFab = null;
    target.mHomeZhekou = null;
    target.mHomeXianshi = null;
    target.mHomeSpecialState = null;
    target.mHomeNews = null;
    target.mHomeVar = null;
    target.mHomeZhuanti = null;
    target.mHomeMore = null;
    target.mHomeRecomLayout = null;
    target.mHomePupularArea = null;
    target.layoutRecomTab = null;
    target.layoutSpecialSuite = null;
    target.layoutYH = null;
    target.layoutFind = null;
  }
}
