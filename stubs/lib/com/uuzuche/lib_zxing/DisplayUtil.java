// Stand-in for lib_zxing's display setup (lib_zxing is not served here): the screen size that
// the scanner's frame is laid out from.
package com.uuzuche.lib_zxing;

import android.content.Context;

public class DisplayUtil {

    public static int screenWidthPx;

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
