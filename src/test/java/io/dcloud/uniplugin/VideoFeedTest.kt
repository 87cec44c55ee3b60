/*
 * Robolectric tests of VideoActivity against a TestServer: each test stores a token, presets the
 * info, like, cancel and comment replies, and opens the feed at index 1 of videos a, b and c.
 * Tests then drive it through views, the pager, popup windows and the activity lifecycle.
 * Assertions check both the screen and the form fields the server recorded, so they cover what was
 * sent as well as what was shown. The field helper reaches private state: the view model's HTTP
 * client, the refresh layout's listeners and flag, and the preload task map.
 */
package io.dcloud.uniplugin

import android.app.Activity
import android.view.View
import android.widget.*
import androidx.viewpager.widget.ViewPager
import com.dueeeke.videoplayer.player.VideoView
import com.mivevio.live.TestServer
import com.mivevio.live.app.MyApp
import com.mivevio.live.field
import com.mivevio.live.idleUntil
import com.mivevio.live.signIn
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.*
import io.dcloud.uniplugin.cache.PreloadManager
import io.dcloud.uniplugin.ui.Tiktok2Adapter
import io.dcloud.uniplugin.ui.activity.VideoActivity
import okhttp3.OkHttpClient
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import uni.dcloud.io.uniplugin_module.R

@RunWith(RobolectricTestRunner::class)
class VideoFeedTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server, started before setUp
     * opens the activity.
     */
    private val t = TestServer()
    /**
     * Videos and the avatar are served under this path, so their fetches appear in t.calls keyed
     * by path.
     */
    private val url = t.server.url("/video/").toString()
    private lateinit var controller: ActivityController<VideoActivity>
    private val a get() = controller.get()

    @Before fun setUp() {
        signIn()
        info(0, "3", "0")
        t.ok("likeVideo", "{}")
        t.ok("cancelLikeVideo", "{}")
        t.ok("commentVideo", "{}")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Index 1 opens on video b, which is why the info reply and the assertions name b.
        VideoActivity.start(host, 1, """[{"id":"a","video_url":"${url}a.mp4"},{"id":"b","video_url":"${url}b.mp4"},{"id":"c","video_url":"${url}c.mp4"}]""")
        controller = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    @After fun tearDown() { t.server.shutdown(); stopKoin() }

    /**
     * The reply's id is fixed to b whatever id was asked; calling this again replaces the reply
     * for later fetches.
     */
    private fun info(isLike: Int, likes: String, comments: String) = t.ok("getVideoInfo",
        """{"info":{"id":"b","is_like":$isLike,"likes_num":"$likes","comment_num":"$comments","member_avatar":"${url}avatar.png"}}""")

    private fun player(): VideoView<*> {
        val pager = a.findViewById<ViewPager>(R.id.vvp)
        // The pager's children are not in page order, so the current page is found by the holder
        // whose mPosition equals currentItem.
        val page = (0 until pager.childCount).map { pager.getChildAt(it).tag as Tiktok2Adapter.ViewHolder }.first { it.mPosition == pager.currentItem }
        // Expects the VideoView as the container's first child; the cast fails otherwise.
        return page.mPlayerContainer.getChildAt(0) as VideoView<*>
    }

    private fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = a.findViewById<View>(id).performClick()
    /**
     * Robolectric's shadow records the resource id a drawable was created from, so the icon is
     * compared by id.
     */
    private fun likeIcon() = shadowOf(a.findViewById<ImageView>(R.id.iv_like).drawable).createdFromResId
    private fun infoCalls() = t.calls.count { it.first == "getVideoInfo" }

    @Test fun opensAtTheIndexAndPlaysItsVideo() {
        idleUntil { t.call("getVideoInfo") != null }
        assertEquals("${url}b.mp4", player().url)
        assertEquals(VideoView.STATE_PLAYING, player().currentPlayState)
        // The form carries the token from signIn as key and the current page's id.
        assertEquals(mapOf("key" to "tok", "id" to "b"), t.call("getVideoInfo"))
    }

    @Test fun infoShowsLikeStateCountsAndAvatar() {
        // The avatar counts as requested once the server recorded a call keyed by its path.
        idleUntil { text(R.id.tv_like_num) == "3" && t.call("/video/avatar.png") != null }
        // With 0 comments the count view shows the label 评论 rather than a number.
        assertEquals("评论", text(R.id.tv_comment_num))
        assertEquals(R.drawable.ic_home_unlike, likeIcon())
    }

    @Test fun swipingPlaysThatPageAndFetchesItsInfo() {
        // Waiting for the first info fetch makes the count below start from 1.
        idleUntil { infoCalls() == 1 }
        // Setting currentItem moves from b to c without a swipe gesture.
        a.findViewById<ViewPager>(R.id.vvp).currentItem = 2
        idleUntil { infoCalls() == 2 }
        assertEquals("c", t.call("getVideoInfo")!!["id"])
        assertEquals("${url}c.mp4", player().url)
        // The reply still names b, as a late one for the previous video would.
        idleUntil { a.field<Any>("mViewModel").field<OkHttpClient>("sClient").dispatcher.runningCallsCount() == 0 }
        // With no calls running, the late reply has been handled; the comment list must still be
        // asked for c, the page on screen.
        click(R.id.iv_comment)
        idleUntil { t.call("videoCommentList") != null }
        assertEquals("c", t.call("videoCommentList")!!["id"])
    }

    @Test fun likeButtonLikesOrCancelsByCurrentStateThenRefreshes() {
        // This click comes before any info reply is handled; the single likeVideo call asserted at
        // the end requires that it sends nothing.
        click(R.id.iv_like)
        idleUntil { text(R.id.tv_like_num) == "3" }
        info(1, "4", "0")
        // The state shown is not liked, so this sends likeVideo and the refresh picks up the
        // preset reply: liked, 4 likes.
        click(R.id.iv_like)
        idleUntil { infoCalls() == 2 && text(R.id.tv_like_num) == "4" }
        assertEquals("b", t.call("likeVideo")!!["id"])
        assertEquals(R.drawable.ic_liked, likeIcon())
        // With is_like 1 shown, this click must send cancelLikeVideo, followed by a third info
        // fetch.
        click(R.id.iv_like)
        idleUntil { t.call("cancelLikeVideo") != null && infoCalls() == 3 }
        assertEquals(1, t.calls.count { it.first == "likeVideo" })
    }

    /**
     * E.g. comments(10, 3, false) gives m10 to m12 with hasmore false.
     */
    private fun comments(from: Int, count: Int, more: Boolean) = t.ok("videoCommentList",
        """{"list":[${(from until from + count).joinToString { """{"member_name":"m$it","content":"c$it"}""" }}],"paged":{"hasmore":$more}}""")

    private fun commentWindow(): MiniVideoCommonPopWindow {
        idleUntil { infoCalls() == 1 }
        comments(0, 10, true)
        click(R.id.iv_comment)
        // Robolectric's shadow of the application records the latest popup; the cast fails if
        // another kind was shown last.
        val window = shadowOf(MyApp.CONTEXT as MyApp).latestPopupWindow as MiniVideoCommonPopWindow
        idleUntil { window.mAdapter.itemCount == 10 }
        // The first load asks for page 1.
        assertEquals("1", t.call("videoCommentList")!!["page"])
        return window
    }

    /**
     * Passes SmartRefreshLayout's class because getDeclaredField only finds fields declared in
     * that exact class, not in a subclass that field would use by default.
     */
    private fun noMore(layout: SmartRefreshLayout) = layout.field<Boolean>("mFooterNoMoreData", SmartRefreshLayout::class.java)

    @Test fun commentWindowLoadsAndSendsComments() {
        val window = commentWindow()
        // The reply after sending holds 11 comments, so a count of 11 shows the list was reloaded
        // after commentVideo.
        comments(0, 11, true)
        window.contentView.findViewById<TextView>(R.id.et_comment).text = "好看"
        window.contentView.findViewById<View>(R.id.bt_send).performClick()
        idleUntil { window.mAdapter.itemCount == 11 && infoCalls() == 2 }
        assertEquals(mapOf("key" to "tok", "id" to "b", "content" to "好看"), t.call("commentVideo"))
    }

    @Test fun commentPagesAppendRefreshReloadsAndNoMoreFollowsHasmore() {
        val window = commentWindow()
        assertFalse(noMore(window.mLayout))
        comments(10, 3, false)
        // Calls the load-more listener directly in place of a scroll; the reply's hasmore false
        // must set the no-more flag.
        window.mLayout.field<OnLoadMoreListener>("mLoadMoreListener", SmartRefreshLayout::class.java).onLoadMore(window.mLayout)
        idleUntil { window.mAdapter.itemCount == 13 }
        assertEquals("2", t.call("videoCommentList")!!["page"])
        assertTrue(noMore(window.mLayout))
        comments(0, 10, true)
        // Refresh goes back to page 1 and replaces the list, so the count falls from 13 to 10 and
        // the flag clears.
        window.mLayout.field<OnRefreshListener>("mRefreshListener", SmartRefreshLayout::class.java).onRefresh(window.mLayout)
        idleUntil { window.mAdapter.itemCount == 10 }
        assertEquals("1", t.call("videoCommentList")!!["page"])
        assertFalse(noMore(window.mLayout))
    }

    @Test fun shareButtonOpensShareWindow() {
        click(R.id.iv_share)
        val window = shadowOf(MyApp.CONTEXT as MyApp).latestPopupWindow
        assertTrue(window is MiniVideoCommonSharePopWindow && window.isShowing)
    }

    @Test fun idlePagerPreloadsTheNextVideosIntoTheCache() {
        val preload = PreloadManager.getInstance(a)
        // Position 0 is video a; the asserts expect the videos after it, b and c, to be cached
        // while a is not.
        preload.resumePreload(0, false)
        // getPlayUrl gives back the remote URL until a copy is cached; a path starting with / is
        // taken as the cached copy.
        idleUntil { preload.getPlayUrl("${url}b.mp4").startsWith("/") && preload.getPlayUrl("${url}c.mp4").startsWith("/") }
        assertEquals("${url}a.mp4", preload.getPlayUrl("${url}a.mp4"))
    }

    @Test fun playerFollowsPauseResumeAndClose() {
        idleUntil { infoCalls() == 1 }
        val player = player()
        // The controller runs lifecycle steps synchronously, so states are checked right after
        // each call without idling.
        controller.pause()
        assertEquals(VideoView.STATE_PAUSED, player.currentPlayState)
        controller.resume()
        assertEquals(VideoView.STATE_PLAYING, player.currentPlayState)
        controller.pause().stop().destroy()
        assertEquals(VideoView.STATE_IDLE, player.currentPlayState)
        // After destroy the preload manager's private task map must be empty.
        assertTrue(PreloadManager.getInstance(a).field<Map<*, *>>("mTasks").isEmpty())
    }
}
