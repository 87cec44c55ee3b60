/*
 * Reuses ViewPager's horizontal paging for vertical paging. Touch coordinates are mapped so that
 * vertical movement looks horizontal to the base class, and the page transformer turns the
 * resulting horizontal offsets back into vertical ones.
 */
package io.dcloud.uniplugin.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager paging vertically: pages are laid out one below the other and vertical drags turn it.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, (page, position) -> {
            // Undo the horizontal slide and move the page vertically by the same amount.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        });
    }

    /**
     * Swaps a touch's x and y, scaled to the view, so the horizontal pager logic sees a vertical drag.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Example in a 1080×1920 view: a touch at (0, 1920) becomes (1080, 0). An upward drag
        // therefore reads as a leftward one, which moves to the next page.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, because the same event object
        // goes on to the children when the pager does not intercept it.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
