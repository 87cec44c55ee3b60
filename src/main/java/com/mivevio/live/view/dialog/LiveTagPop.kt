/*
 * Lists room tags by mtag_name and passes the tapped tag to a listener.
 */
package com.mivevio.live.view.dialog

import android.app.Activity
import com.mivevio.live.data.bean.LiveTagBean

/**
 * 直播间标签
 */
class LiveTagPop(activity: Activity) : NameListPop<LiveTagBean>(activity, { it.mtag_name }) {

    interface OnLiveTagPopListner {
        fun itemClickListner(liveTagBean: LiveTagBean)
    }

    fun setOnLiveTagPopListner(listener: OnLiveTagPopListner) {
        // Replaces any earlier listener.
        onPick = listener::itemClickListner
    }
}
