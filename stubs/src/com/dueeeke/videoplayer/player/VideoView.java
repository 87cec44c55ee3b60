// Stand-in for the DKVideoPlayer library (not served here; a video renderer): keeps the url and play
// state (start, pause, resume, release) and tells its controller's components; nothing is decoded.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.render.RenderViewFactory;

public class VideoView<P extends AbstractPlayer> extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String mUrl;
    private int mState = STATE_IDLE;
    private BaseVideoController mController;
    private RenderViewFactory mRenderViewFactory;
    private View mRenderView;

    public VideoView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Nothing is decoded, so there is no end to loop from.
     */
    public void setLooping(boolean looping) {
    }

    public void setRenderViewFactory(RenderViewFactory renderViewFactory) {
        mRenderViewFactory = renderViewFactory;
    }

    public void setVideoController(BaseVideoController controller) {
        removeView(mController);
        mController = controller;
        addView(controller);
    }

    public int getCurrentPlayState() {
        return mState;
    }

    public void start() {
        if (mUrl == null || mState == STATE_PLAYING) {
            return;
        }
        if (mRenderView == null && mRenderViewFactory != null) {
            mRenderView = mRenderViewFactory.createRenderView(getContext());
            addView(mRenderView, 0);
        }
        // Jumps straight to playing, where DKVideoPlayer first reports preparing and prepared.
        setState(STATE_PLAYING);
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mState == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        removeView(mRenderView);
        mRenderView = null;
        setState(STATE_IDLE);
        if (mController != null) {
            mController.removeAllPrivateComponents();
        }
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
    }
}
