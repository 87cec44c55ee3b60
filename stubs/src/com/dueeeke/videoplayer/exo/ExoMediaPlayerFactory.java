// Stand-in for the DKVideoPlayer library (not served here; a video renderer): the ExoPlayer factory,
// which here makes no player of its own.
package com.dueeeke.videoplayer.exo;

/**
 * Has no createPlayer, unlike the library's factory.
 */
public class ExoMediaPlayerFactory {
    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
