/*
 * Lets content draw under a transparent status bar. After the base setup, ab_base stops fitting
 * system windows. The title bar and the subclass's header view then each gain top padding equal to
 * the status bar height.
 */
package com.soldatra.dalvodor.ui;

import android.view.View;

public abstract class BaseOverlayActivity extends BaseActivity {

	
	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		ab_base.setFitsSystemWindows(false);
		//修改原TitleBar的PADING和内容布局
		if(mAbTitleBar != null){
			mAbTitleBar.setPadding(mAbTitleBar.getPaddingLeft(), mAbTitleBar.getPaddingTop()
					+ getStatusBarHeight(), mAbTitleBar.getPaddingRight(), mAbTitleBar.getPaddingBottom());
		}
		View v = getHeaderLayout();
		if(v != null){
		v.setPadding(v.getPaddingLeft(),
					v.getPaddingTop() + getStatusBarHeight(), v.getPaddingRight(), v.getPaddingBottom());
		}
	}
	
	protected abstract View getHeaderLayout();
	
	@Override
	protected int getStatusBarColor() {
		return getResources().getColor(android.R.color.transparent);
	}
}
