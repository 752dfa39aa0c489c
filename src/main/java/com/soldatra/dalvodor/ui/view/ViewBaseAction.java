/*
 * Declares the hide and show actions for views that can be toggled.
 */
package com.soldatra.dalvodor.ui.view;

public interface ViewBaseAction {

	/**隐藏视图**/
	public void hide();
	
	/**显示视图**/
	public void show();
}
