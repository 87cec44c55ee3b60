/*
 * Adds nothing to the player library's BaseVideoController beyond its constructor, so all of the
 * controller's behaviour comes from the base class.
 */
package io.dcloud.uniplugin.customview;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * The feed's controller: it has no views of its own; each page's TikTokView shows the state.
 */
public class TikTokController extends BaseVideoController {
    public TikTokController(Context context) {
        super(context);
    }
}
