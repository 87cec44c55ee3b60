// Stand-in for the DKVideoPlayer library (not served here; a video renderer): keeps the global config.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewConfig sConfig;

    public static void setConfig(VideoViewConfig config) {
        // Each call replaces the config; the library keeps only the first.
        sConfig = config;
    }
}
