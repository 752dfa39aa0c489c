/*
 * Callback whose one method receives a SwipeMenu to fill in.
 */
package com.soldatra.dalvodor.ui.view.swip;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
