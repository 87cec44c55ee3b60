/*
 * Plugs into the player library's RenderViewFactory. create() returns a new factory, and each
 * createRenderView call builds a fresh View, so no render view is shared between players.
 */
package io.dcloud.uniplugin.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.dueeeke.videoplayer.render.RenderViewFactory;

/**
 * Makes the feed's render view, a black full-page surface.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {
    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public View createRenderView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }
}
