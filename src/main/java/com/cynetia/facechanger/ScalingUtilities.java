/*
 * Declares two scaling modes, crop and fit, as a nested enum.
 */
package com.cynetia.facechanger;

public class ScalingUtilities {

    public static enum ScalingLogic {
        CROP,
        FIT
    }

}
