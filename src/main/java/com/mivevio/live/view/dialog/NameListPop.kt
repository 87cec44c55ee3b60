/*
 * Shows a full-width list of names in a popup. Subclasses set onPick and call setList; each tap
 * closes the popup before handing on the item.
 */
package com.mivevio.live.view.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow

/**
 * A bottom pop-up listing the names of its items; tapping one hands it on and closes the pop-up.
 */
open class NameListPop<T>(private val activity: Activity, private val nameOf: (T) -> String) :
    PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    protected var onPick: ((T) -> Unit)? = null
    val listView = ListView(activity)

    init {
        contentView = listView
        // Focusable, so the list takes touches and the back key closes the popup.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun setList(list: List<T>) {
        listView.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, list.map(nameOf))
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            // Reads the list passed to setList, so a later setList replaces both the names and the
            // items.
            onPick?.invoke(list[position])
        }
    }
}
