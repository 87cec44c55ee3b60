/*
 * Shows a room's title and number from the launching intent in one centred text view.
 */
package com.mivevio.live.ui.live

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * 直播间: shows the title and number of the room it is handed.
 */
class LiveRoomActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            // A missing extra shows as an empty line, so the screen opens even without room data.
            text = "${intent.getStringExtra("roomtitle") ?: ""}\n${intent.getStringExtra("roomnumber") ?: ""}"
        })
    }
}
