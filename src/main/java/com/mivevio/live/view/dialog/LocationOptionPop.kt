/*
 * Offers three fixed location choices and reports the tapped one by its row index.
 */
package com.mivevio.live.view.dialog

import android.app.Activity

/**
 * 定位选项: row 0 locates, row 1 hides the location, row 2 cancels.
 * isOutsideTouchable says whether a tap outside closes it.
 */
class LocationOptionPop(activity: Activity, isOutsideTouchable: Boolean) :
    NameListPop<String>(activity, { it }) {

    interface OnLocationOptionPopListner {
        fun onClickWithIndex(index: Int)
    }

    private val rows = listOf("定位", "不显示定位", "取消")

    init {
        this.isOutsideTouchable = isOutsideTouchable
        setList(rows)
    }

    fun setOnLocationOptionPopListner(listener: OnLocationOptionPopListner) {
        // Maps the tapped text back to its place in rows, so the order of rows defines the indices
        // the listener receives.
        onPick = { listener.onClickWithIndex(rows.indexOf(it)) }
    }
}
