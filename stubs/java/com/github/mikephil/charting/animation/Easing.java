// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting, not served by the registry): the
// easing options of an animation.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /**
         * This is the only one of the library's easing options kept here.
         */
        EaseInOutQuad
    }
}
