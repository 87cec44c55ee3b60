// Stand-in for the DKVideoPlayer library (not served here; a video renderer): the player type.
package com.dueeeke.videoplayer.player;

/**
 * Declares none of the library's playback methods.
 */
public abstract class AbstractPlayer {
}
