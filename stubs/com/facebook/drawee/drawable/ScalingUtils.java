// Stand-in for Fresco's ScalingUtils (app fork): the scale types a drawee's hierarchy is given.
package com.facebook.drawee.drawable;

public class ScalingUtils {

    public enum ScaleType {
        /** Scales the image to cover the view, keeping its aspect ratio; the focus point stays in view. */
        FOCUS_CROP
    }
}
