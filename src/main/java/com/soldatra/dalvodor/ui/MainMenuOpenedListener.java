/*
 * Once the sliding menu is fully open, hides the main desktop layout and refreshes the user
 * details in the menu fragment.
 */
package com.soldatra.dalvodor.ui;

import com.ab.view.slidingmenu.SlidingMenu;

//边栏打开后主界面隐藏
class MainMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final MainActivity activity;

	MainMenuOpenedListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onOpened() {
		activity.mDeskTopLayout.hide();
		activity.mMenuFragment.refreshUserInfo();
		
	}
}
