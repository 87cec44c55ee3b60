// Stand-in for the CountdownView library (not served here): a TextView counting down from start(ms)
// as HH:mm:ss, once a second, calling its OnCountdownEndListener at zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Extends TextView and shows its time as text, whereas the library's CountdownView is a View that
 * draws its time itself.
 */
public class CountdownView extends TextView {
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private OnCountdownEndListener mListener;
    private long mEndAt;
    private final Runnable mTick = this::tick;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millisecond) {
        removeCallbacks(mTick);
        mEndAt = SystemClock.uptimeMillis() + Math.max(0, millisecond);
        tick();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mListener = listener;
    }

    private void tick() {
        long left = mEndAt - SystemClock.uptimeMillis();
        long s = (Math.max(0, left) + 999) / 1000;
        setText(String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        if (left > 0) {
            postDelayed(mTick, left % 1000 == 0 ? 1000 : left % 1000);
        } else if (mListener != null) {
            mListener.onEnd(this);
        }
    }
}
