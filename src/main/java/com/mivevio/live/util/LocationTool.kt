/*
 * Reads the position and geocodes it off the main thread, since both can block. The result is
 * posted back so that callback may touch views.
 */
package com.mivevio.live.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.mivevio.live.app.MyApp
import java.util.Locale

object LocationTool {

    /**
     * Looks up the device's last known position and hands its address and city code (the postal
     * code) to callback on the main thread; with no position or address the code is null.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(callback: (address: String, cityCode: String?) -> Unit) {
        val context = MyApp.CONTEXT
        Thread {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val location = try {
                // Asks every enabled provider and keeps the newest fix: a fix from a minute ago
                // beats one from an hour ago.
                manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            } catch (e: SecurityException) {
                null
            }
            val address = location?.let {
                try {
                    @Suppress("DEPRECATION")
                    Geocoder(context, Locale.CHINA).getFromLocation(it.latitude, it.longitude, 1)?.firstOrNull()
                } catch (e: Exception) {
                    null
                }
            }
            // Joins all address lines with no separator; with no address, a fixed failure text is
            // shown.
            val text = address?.let { a -> (0..a.maxAddressLineIndex).joinToString("") { a.getAddressLine(it) } } ?: "定位失败"
            Handler(Looper.getMainLooper()).post { callback(text, address?.postalCode) }
        }.start()
    }
}
