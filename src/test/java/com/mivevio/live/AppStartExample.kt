/*
 * Boots MainActivity under Robolectric with a signed-in session and waits until the start-live
 * fragment has its categories and a cached user. It then prints both and writes a PNG of the
 * window. NATIVE graphics mode and the fixed 360×640dp xhdpi qualifiers make the screenshot a real
 * drawing at a known size.
 */
package com.mivevio.live

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.mivevio.live.ext.AppDataUtil
import com.mivevio.live.ui.launcher.MainActivity
import com.mivevio.live.ui.main.fragment.StartLiveFragment
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Starts the app against the server stand-in (README), as a signed-in user; prints and screenshots its first screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartExample {
    /**
     * stopKoin clears the dependency container, so the next test's application can start it again.
     */
    @After fun tearDown() { stopKoin() }

    @Test fun openStartLiveScreen() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val f = activity.supportFragmentManager.findFragmentByTag("main") as StartLiveFragment
        idleUntil { f.mViewModel.liveCategoryListBean.value != null && AppDataUtil.getUserInfo() != null }
        println("Categories in the picker: " + f.mViewModel.liveCategoryListBean.value!!.class_list.map { it.gc_name })
        println("Cached member: " + AppDataUtil.getUserInfo())
        screenshot(activity.window.decorView, "target/app.png")
    }
}

/**
 * Draws the laid-out view tree into an ARGB bitmap and saves it as a PNG. root must already have a
 * non-zero size, because createBitmap rejects zero dimensions.
 */
fun screenshot(root: View, path: String) {
    val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bmp))
    File(path).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screenshot: $path")
}
