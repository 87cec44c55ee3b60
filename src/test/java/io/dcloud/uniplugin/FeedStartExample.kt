/*
 * Drives VideoActivity the way a host app would: after the token is stored, a plain Activity calls
 * VideoActivity.start with index 0 and a JSON list of two videos, and the intent that call queued
 * is used to build the feed. Video URLs come from BaseRetrofitClient.baseUrl(), so they point at
 * whatever server that client is set to. The run waits for a like count other than 0 and a loaded
 * avatar, then prints the counts and hands the window's decor view to screenshot.
 */
package io.dcloud.uniplugin

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.mivevio.live.signIn
import com.mivevio.live.data.api.BaseRetrofitClient
import com.mivevio.live.idleUntil
import com.mivevio.live.screenshot
import io.dcloud.uniplugin.ui.activity.VideoActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import uni.dcloud.io.uniplugin_module.R

/** Plays the plug-in's host: opens the feed of the server stand-in's two videos (README); prints and screenshots it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FeedStartExample {
    /**
     * Koin's context is global and outlives each test's application, so it is stopped after every
     * run.
     */
    @After fun tearDown() { stopKoin() }

    @Test fun openFeed() {
        signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val videos = BaseRetrofitClient.baseUrl() + "video/"
        VideoActivity.start(host, 0, """[{"id":"1","video_url":"${videos}1.mp4"},{"id":"2","video_url":"${videos}2.mp4"}]""")
        // Robolectric doesn't launch started activities itself; the queued intent is taken from
        // the host's shadow.
        val feed = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val likes = feed.findViewById<TextView>(R.id.tv_like_num)
        // Both are awaited because they come from separate fetches: the count from the info reply,
        // the avatar from an image load.
        idleUntil { likes.text != "0" && feed.findViewById<ImageView>(R.id.iv_user).drawable != null }
        println("Video 1: likes ${likes.text}, comments ${feed.findViewById<TextView>(R.id.tv_comment_num).text}")
        screenshot(feed.window.decorView, "target/feed.png")
    }
}
