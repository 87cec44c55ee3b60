// Stand-in for the DKVideoPlayer library (not served here; a video renderer): its log.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    public static void i(String msg) {
        // Always logs; the library's L logs only in debug mode.
        Log.i("DKPlayer", msg);
    }
}
