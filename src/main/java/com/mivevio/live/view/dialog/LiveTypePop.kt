/*
 * Lists room types by gc_name and passes the tapped type to a listener.
 */
package com.mivevio.live.view.dialog

import android.app.Activity
import com.mivevio.live.data.bean.LiveTypeBean

/**
 * 直播间类型
 */
class LiveTypePop(activity: Activity) : NameListPop<LiveTypeBean>(activity, { it.gc_name }) {

    interface OnLiveTypePopListner {
        fun itemClickListner(liveTypeBean: LiveTypeBean)
    }

    fun setOnLiveTypePopListner(listener: OnLiveTypePopListner) {
        // Replaces any earlier listener.
        onPick = listener::itemClickListner
    }
}
