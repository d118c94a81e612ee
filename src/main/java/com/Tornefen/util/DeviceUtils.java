/*
 * Converts a dip length to pixels using the display metrics of the application instance.
 */
package com.Tornefen.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.Tornefen.MyWebApplication;

/**
 * 设备属性
 */
public class DeviceUtils {

    public static float dipToPx(float dip) {
        MyWebApplication app = MyWebApplication.getInstance();
        if (null != app) {
            DisplayMetrics displayMetrics = app.getResources().getDisplayMetrics();
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
        }
        // Without an application instance, the dip value is returned unconverted.
        return dip;
    }
}
