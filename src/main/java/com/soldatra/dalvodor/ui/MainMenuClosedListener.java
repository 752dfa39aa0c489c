/*
 * Once the sliding menu has closed, shows the main desktop again at the fragment whose tag the
 * activity last recorded.
 */
package com.soldatra.dalvodor.ui;

import com.ab.view.slidingmenu.SlidingMenu;

//边栏关闭后恢复原有界面
class MainMenuClosedListener implements SlidingMenu.OnClosedListener {
	final MainActivity activity;

	MainMenuClosedListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onClosed() {
		//恢复上次位置
		activity.showDeskTop(activity.mCurrentFragmentTag);

		if (activity.mCurrentFragment != null) {
			
		}
	}
}
