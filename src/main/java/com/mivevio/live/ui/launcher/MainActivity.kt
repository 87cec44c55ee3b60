/*
 * Launches the app by showing StartLiveFragment over the activity's whole content view.
 */
package com.mivevio.live.ui.launcher

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivevio.live.ui.main.fragment.StartLiveFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment, so none is added twice.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, StartLiveFragment(), "main").commit()
        }
    }
}
