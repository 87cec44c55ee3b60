// Stand-in for the DKVideoPlayer library (not served here; a video renderer): makes the view video is drawn on.
package com.dueeeke.videoplayer.render;

import android.content.Context;
import android.view.View;

public abstract class RenderViewFactory {
    /**
     * Returns a plain View; the library returns an IRenderView.
     */
    public abstract View createRenderView(Context context);
}
