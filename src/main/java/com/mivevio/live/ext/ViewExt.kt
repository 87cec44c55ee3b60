/*
 * Click extensions that hand the listener the view typed as itself; the throttled variant
 * remembers each view's last accepted tap.
 */
package com.mivevio.live.ext

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener { block(it as T) }

/**
 * Weak keys, so this map does not keep a discarded view alive.
 */
private val lastClickTimes = WeakHashMap<View, Long>()

/**
 * Like click, but a tap within interval ms of the last one that ran is ignored.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickWithTrigger(interval: Long = 600, block: (T) -> Unit) = setOnClickListener {
    val now = SystemClock.uptimeMillis()
    val last = lastClickTimes[it]
    if (last == null || now - last >= interval) {
        lastClickTimes[it] = now
        block(it as T)
    }
}
