/*
 * Reports whether the running Android SDK level is at least apiNo.
 */
package com.alnevio.evalink.ui.weight.ZrcListView;

import android.os.Build;

public class APIUtil {
    public static boolean isSupport(int apiNo) {
        return Build.VERSION.SDK_INT >= apiNo;
    }
}
