/*
 * Stand-in for the Baidu SDK's ScreenUtils: the screen orientation (0 portrait, 1 landscape) and
 * dip to pixel conversion.
 */
package com.baidu.platformsdk.obf;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    public static int getOrientation(final Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public static int dipToPx(final Context context, final float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
