// Stand-in for the DKVideoPlayer library (not served here; a video renderer): the controller, which tells
// its components of each play state; a private component is told but not added as a child view, and
// is dropped when the player is released.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {
    private final Map<IControlComponent, Boolean> mComponents = new LinkedHashMap<>();

    public BaseVideoController(Context context) {
        super(context);
    }

    /**
     * Never calls attach on the component, unlike DKVideoPlayer, which attaches it to the
     * controller.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (mComponents.put(component, isPrivate) == null && !isPrivate) {
            addView((View) component);
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : new ArrayList<>(mComponents.keySet())) {
            component.onPlayStateChanged(playState);
        }
    }

    public void removeAllPrivateComponents() {
        mComponents.values().removeIf(isPrivate -> isPrivate);
    }
}
