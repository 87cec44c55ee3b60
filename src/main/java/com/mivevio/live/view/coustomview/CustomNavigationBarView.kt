/*
 * Inflates the title-bar layout into itself and copies the XML android:text attribute into its
 * title view.
 */
package com.mivevio.live.view.coustomview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.mivevio.live.R

/**
 * The title bar: the back arrow ivBackNavigationBar and the android:text title.
 */
class CustomNavigationBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_navigation_bar, this)
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            findViewById<TextView>(R.id.tvTitleNavigationBar).text = getText(0)
            // The typed array must be recycled after reading; with no text attribute the title
            // stays empty.
            recycle()
        }
    }
}
