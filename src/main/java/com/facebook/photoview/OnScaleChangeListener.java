/*
 * Callback interface reporting a scale factor together with its focal point.
 */
package com.facebook.photoview;

public interface OnScaleChangeListener {

	void onScaleChange(float scaleFactor, float focusX, float focusY);
}
