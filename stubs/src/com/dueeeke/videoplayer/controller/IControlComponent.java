// Stand-in for the DKVideoPlayer library (not served here; a video renderer): a view told of the play state.
package com.dueeeke.videoplayer.controller;

/**
 * Lacks attach, getView and the library's other callbacks.
 */
public interface IControlComponent {
    void onPlayStateChanged(int playState);
}
