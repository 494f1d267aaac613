package com.cynetia.facechanger.models;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Plain data holder grouping a display title, an icon and an Intent to launch.
 */
public class CropingOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
