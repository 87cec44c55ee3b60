/*
 * Receives the player's play states through IControlComponent. Every change looks up the iv_play
 * child again, so that id must exist among this view's children or the lookup returns null.
 */
package io.dcloud.uniplugin.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import uni.dcloud.io.uniplugin_module.R;

/**
 * A page's control view: shows its play mark while the video is paused.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Every state other than paused hides the mark, including playing and buffering.
        findViewById(R.id.iv_play).setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }
}
