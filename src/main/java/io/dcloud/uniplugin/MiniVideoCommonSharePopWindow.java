/*
 * Builds a focusable share popup in code, with one stacked text choice per CHOICES entry, and
 * reports the tapped choice through mOnClickListener.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 分享窗口: each choice hands its index to mOnClickListener; the last one only closes the window.
 */
public class MiniVideoCommonSharePopWindow extends PopupWindow {
    public interface OnClickListener {
        void onClick(int resultCode);
    }

    private static final String[] CHOICES = {"微信好友", "朋友圈", "复制链接", "取消"};

    public OnClickListener mOnClickListener;

    public MiniVideoCommonSharePopWindow(Activity activity) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        LinearLayout layout = (LinearLayout) getContentView();
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < CHOICES.length; i++) {
            // Copied to a final local so each click listener keeps its own index.
            final int resultCode = i;
            TextView choice = new TextView(activity);
            choice.setText(CHOICES[i]);
            choice.setTextColor(Color.DKGRAY);
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(0, 32, 0, 32);
            choice.setOnClickListener(v -> {
                // The popup closes before the listener runs, whichever choice is tapped.
                dismiss();
                // For example, tapping index 3, the last entry, sends nothing; indices 0 to 2
                // reach the listener when one is set.
                if (resultCode < CHOICES.length - 1 && mOnClickListener != null) {
                    mOnClickListener.onClick(resultCode);
                }
            });
            layout.addView(choice);
        }
    }
}
