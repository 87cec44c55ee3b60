package com.mivevio.live.view.dialog

import android.app.Activity
import com.mivevio.live.data.bean.LiveTagBean

/**
 * 直播间标签
 */
class LiveTagPop(activity: Activity) : NameListPop<LiveTagBean>(activity, { it.mtag_name }) {

    interface OnLiveTypePopListner {
        fun itemClickListner(liveTypeBean: LiveTagBean)
    }

    fun setOnLiveTypePopListner(listener: OnLiveTypePopListner) {
        onPick = listener::itemClickListner
    }
}
