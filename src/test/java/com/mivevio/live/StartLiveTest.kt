/*
 * Drives the start-live screen end to end under Robolectric, with a signed-in session, TestServer
 * answers and a shadowed geocoder. Helpers find views on the fragment, tap them after letting the
 * main looper run for a simulated second, read picker dialog items and wait for the room activity
 * to start. The tests cover loading, form filling, cover upload, goods picking, location, the
 * mutually exclusive push switches, starting or booking a room, restoring the saved form, saving
 * the chosen type and tag, and the back arrow.
 */
package com.mivevio.live

import android.app.*
import android.content.DialogInterface
import android.content.Intent
import android.location.*
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import com.mivevio.live.app.MyApp
import com.mivevio.live.data.bean.*
import com.mivevio.live.ext.AppDataUtil
import com.mivevio.live.ui.launcher.MainActivity
import com.mivevio.live.ui.live.LiveRoomActivity
import com.mivevio.live.ui.main.activity.LiveGoodsActivity
import com.mivevio.live.ui.main.fragment.StartLiveFragment
import com.mivevio.live.view.dialog.NameListPop
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The device's geocoder knows one address here. */
@Implements(Geocoder::class)
class OneAddressGeocoder {
    /**
     * Robolectric routes Geocoder.getFromLocation here for any coordinates, so the located place
     * text and postal code always come from this single entry.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) =
        listOf(Address(Locale.CHINA).apply { setAddressLine(0, "上海市黄浦区"); postalCode = "200001" })
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OneAddressGeocoder::class])
class StartLiveTest {
    private val t = TestServer()
    private lateinit var activity: MainActivity
    private lateinit var f: StartLiveFragment

    @Before fun setUp() {
        signIn()
        // Two categories, so picking item 1 yields a distinct id, 8, and the name 服饰.
        t.ok("getAllClass", """{"class_list":[{"gc_id":"7","gc_name":"美妆","class2":[]},{"gc_id":"8","gc_name":"服饰","class2":[]}]}""")
        // The member id 42 from this answer is what the IM signature request must send as
        // member_id.
        t.ok("index", """{"member_info":{"member_id":"42","member_name":"主播"}}""")
        t.answers["getIMUserSig"] = """{"code":0,"msg":"{\"sdkAppID\":\"1400000000\",\"identifier\":\"42\",\"userSig\":\"sig\"}"}"""
    }

    @After fun tearDown() { t.server.shutdown(); stopKoin() }

    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        f = activity.supportFragmentManager.findFragmentByTag("main") as StartLiveFragment
    }

    private fun <T : View> v(id: Int): T = f.requireView().findViewById(id)
    /**
     * Advancing the main looper one simulated second before each click runs any posted or delayed
     * work first, so every tap sees the screen in its settled state.
     */
    private fun tap(id: Int) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); v<View>(id).performClick() }
    /**
     * Reads the labels of the latest AlertDialog's list, in adapter order.
     */
    private fun dialogItems() = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter.let { a -> (0 until a.count).map { a.getItem(it) } }
    private fun startedRoom(): Intent {
        var room: Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue, so it is captured the
        // first time it is non-null.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { room = it } != null }
        return room!!
    }

    private fun fillForm() {
        // Waits for both the request and the LiveData so the category dialog has items. The cover
        // is set directly, skipping the upload.
        idleUntil { t.call("getAllClass") != null && f.mViewModel.liveCategoryListBean.value != null }
        f.mViewModel.fileBean.value = UpLoadLiveImageBean("upload/c.png", "http://h/c.png")
        v<EditText>(R.id.et_title).setText("标题")
        v<EditText>(R.id.et_notice).setText("公告")
        tap(R.id.live_category_view)
        // Item 1 picks the second category, 服饰, with id 8.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
    }

    /**
     * The mobilePush value 0 in this answer is the one the start-now test expects in the room
     * intent.
     */
    private fun answerCreate() = t.ok("createLiveRoom",
        """{"room_id":"5","room_number":"100005","title":"标题","rtmp_path":"rtmp://r","play_path":"http://p","mobilePush":"0"}""")

    @Test fun openLoadsCategoriesCachesUserAndLogsIntoIm() {
        launch()
        idleUntil { t.call("getIMUserSig") != null }
        assertEquals(mapOf("key" to "tok", "member_id" to "42"), t.call("getIMUserSig"))
        assertEquals("42", AppDataUtil.getUserInfo()?.member_id)
        tap(R.id.live_category_view)
        assertEquals(listOf("美妆", "服饰"), dialogItems())
    }

    @Test fun pickingCategoryShowsItsName() {
        launch()
        fillForm()
        assertEquals("服饰", v<TextView>(R.id.tv_live_type).text.toString())
    }

    @Test fun coverIsPickedShownUploadedAndKept() {
        t.ok("liveUploadImage", """{"file_path":"upload/a.png","file_url":"http://h/upload/a.png"}""")
        launch()
        tap(R.id.iv_live_cover)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PictureSelectorActivity::class.java.name, pick.intent.component!!.className)
        val file = File.createTempFile("cover", ".png").apply { writeText("png") }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { isCut = true; cutPath = file.path; androidQToPath = "uncropped.png" })))
        idleUntil { f.mViewModel.fileBean.value != null }
        assertTrue(t.call("liveUploadImage")!!["multipart"]!!.contains("filename=\"${file.name}\""))
        assertEquals("http://h/upload/a.png", f.mViewModel.fileBean.value!!.file_url)
    }

    @Test fun goodsArePickedInTheirActivityAndListed() {
        t.ok("getGoodsListForLive", """{"goods_list":[${(1..3).joinToString { """{"goods_id":"$it","goods_name":"g$it","goods_price":"1","goods_image":""}""" }}]}""")
        launch()
        f.projectId = "9"
        tap(R.id.recyclerView_backview)
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker's intent is replayed into a real LiveGoodsActivity, so its selection result
        // can be handed back to the fragment.
        val goods = Robolectric.buildActivity(LiveGoodsActivity::class.java, pick.intent).setup().get()
        val list = goods.findViewById<RecyclerView>(R.id.rv_goods)
        idleUntil { list.childCount == 3 }
        assertEquals("9", t.call("getGoodsListForLive")!!["store_id"])
        // Checking rows 0 and 2 should select goods 1 and 3.
        listOf(0, 2).forEach { list.getChildAt(it).findViewById<CheckBox>(R.id.cb_goods).performClick() }
        goods.findViewById<View>(R.id.bt_confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(goods).resultCode)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(goods).resultIntent)
        assertEquals(listOf("1", "3"), f.checkList.map { it.goods_id })
        assertEquals(2, v<RecyclerView>(R.id.rv_choose_goods).adapter!!.itemCount)
        assertEquals(View.GONE, v<View>(R.id.add_image_placehold).visibility)
        tap(R.id.recyclerView_backview)
        // An empty chooseList result clears the selection and brings the add-goods placeholder
        // back.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("chooseList", "[]"))
        assertEquals(View.VISIBLE, v<View>(R.id.add_image_placehold).visibility)
    }

    @Test fun locationIsLocatedThenHidden() {
        val manager = MyApp.CONTEXT.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The GPS fix only needs to exist, because the shadowed geocoder gives the same answer for
        // any coordinates.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.5 })
        launch()
        fun choose(row: Int) {
            tap(R.id.location_view)
            (shadowOf(MyApp.CONTEXT as MyApp).latestPopupWindow.contentView as ListView).performItemClick(null, row, 0)
        }
        choose(0)
        // The place text shows the waiting label until the lookup completes.
        assertEquals("定位中...", v<TextView>(R.id.location_place_text).text.toString())
        idleUntil { f.cityCode.isNotEmpty() }
        assertEquals("上海市黄浦区", v<TextView>(R.id.location_place_text).text.toString())
        assertEquals("200001", f.cityCode)
        choose(1)
        // Row 1 hides the location and resets cityCode to an empty string.
        assertEquals("不显示定位", v<TextView>(R.id.location_place_text).text.toString())
        assertEquals("", f.cityCode)
    }

    @Test fun videoPushExcludesDriverPushAndRecording() {
        launch()
        tap(R.id.switch_create_live_room_driver_push)
        tap(R.id.switch_create_live_room_luzhi)
        // Turning video push on after the other two switches turns both of them off and shows the
        // URL field.
        tap(R.id.video_push_switch)
        assertFalse(v<Switch>(R.id.switch_create_live_room_driver_push).isChecked || v<Switch>(R.id.switch_create_live_room_luzhi).isChecked)
        assertEquals(View.VISIBLE, v<View>(R.id.video_push_edit_text).visibility)
        // Switching luzhi back on turns video push off and hides the URL field again.
        tap(R.id.switch_create_live_room_luzhi)
        assertFalse(v<Switch>(R.id.video_push_switch).isChecked)
        assertEquals(View.GONE, v<View>(R.id.video_push_edit_text).visibility)
        tap(R.id.video_push_switch)
        // driver_push excludes video push in the same way.
        tap(R.id.switch_create_live_room_driver_push)
        assertFalse(v<Switch>(R.id.video_push_switch).isChecked)
    }

    @Test fun startNowSendsEveryFieldSavesTheFormAndOpensTheRoom() {
        answerCreate()
        launch()
        fillForm()
        f.checkList = mutableListOf(GoodsBean("12", "a", "1", ""), GoodsBean("34", "b", "1", ""))
        tap(R.id.switch_create_live_room_driver_push)
        tap(R.id.switch_create_live_room_ask)
        tap(R.id.bt_live)
        idleUntil { t.call("createLiveRoom") != null }
        // Every field is compared: room_class 8 from category item 1, goods_ids joined with commas
        // from the two checkList entries with live_goods_num 2, live_booking_time 0 for starting
        // at once, and empty cityCode and video_push_path because neither was set.
        assertEquals(mapOf("key" to "tok", "title" to "标题", "content" to "公告", "cover" to "upload/c.png", "room_class" to "8",
            "goods_ids" to "12,34", "live_booking_time" to "0", "live_goods_num" to "2", "mobilePush" to "0",
            "is_recorded" to "0", "is_notice" to "1", "room_label" to "1", "cityCode" to "", "video_push_path" to ""),
            t.call("createLiveRoom"))
        val room = startedRoom()
        assertEquals(LiveRoomActivity::class.java.name, room.component!!.className)
        assertEquals(listOf("100005", "0"), listOf("roomnumber", "mobilePush").map { room.getStringExtra(it) })
        // The form saved for next time keeps mobilePush as a number and the picked category id as
        // text.
        assertEquals(listOf(1, "8"), AppDataUtil.getLiveInfo()!!.run { listOf(mobilePush, categoryID) })
    }

    @Test fun missingFieldsAndEmptyVideoUrlAreRefusedAndVideoPushRouteOpensRoom() {
        answerCreate()
        launch()
        tap(R.id.bt_live)
        // With nothing filled in, the screen refuses before sending any request.
        assertEquals("请先完善直播间数据", ShadowToast.getTextOfLatestToast())
        fillForm()
        tap(R.id.video_push_switch)
        tap(R.id.bt_live)
        assertEquals("请输入视频直播播放地址", ShadowToast.getTextOfLatestToast())
        assertNull(t.call("createLiveRoom"))
        v<EditText>(R.id.video_push_edit_text).setText("http://v/1.m3u8")
        tap(R.id.bt_live)
        val room = startedRoom()
        assertEquals("http://v/1.m3u8", t.call("createLiveRoom")!!["video_push_path"])
        // On the video-push route, the room intent carries the typed URL as play_url.
        assertEquals("http://v/1.m3u8", room.getStringExtra("play_url"))
        assertEquals(listOf(0, 1, true), room.extras!!.run { listOf(get("mobilePush"), get("playback"), get("isVideoPush")) })
    }

    @Test fun reopeningRestoresTheSavedForm() {
        // The saved form's positional fields include project id 9 and postal code 200001, which
        // must come back in projectId and cityCode.
        AppDataUtil.setLiveInfo(LiveInfoBean("9", "", "upload/c.png", "http://h/c.png", "1", "带货", "2", "新品", "标题", "公告",
            listOf(GoodsBean("12", "a", "1", "")), "rtmp://r", 1, "上海市", "200001", true, false, "服饰", "8", true, "http://v"))
        launch()
        assertEquals(listOf("标题", "公告", "服饰", "上海市", "http://v"), listOf(R.id.et_title, R.id.et_notice, R.id.tv_live_type,
            R.id.location_place_text, R.id.video_push_edit_text).map { v<TextView>(it).text.toString() })
        // Expected in the order listed: only luzhi comes back unchecked.
        assertEquals(listOf(true, true, false, true), listOf(R.id.switch_create_live_room_driver_push, R.id.switch_create_live_room_ask,
            R.id.switch_create_live_room_luzhi, R.id.video_push_switch).map { v<Switch>(it).isChecked })
        assertEquals(listOf("12"), f.checkList.map { it.goods_id })
        // A restored goods list hides the add-goods placeholder, just as picking goods does.
        assertEquals(View.GONE, v<View>(R.id.add_image_placehold).visibility)
        assertEquals(listOf("9", "200001"), listOf(f.projectId, f.cityCode))
    }

    /**
     * Picks day 15 of the first month (months count from 0) in the current year plus yearOffset,
     * at 20:30. The date dialog must be confirmed and the looper idled before the time dialog
     * exists.
     */
    private fun pickTime(yearOffset: Int) {
        tap(R.id.tv_time)
        val now = Calendar.getInstance()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(now.get(Calendar.YEAR) + yearOffset, 0, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(20, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    @Test fun bookingForLaterFillsTheCardWhoseButtonsOpenAndCancel() {
        answerCreate()
        launch()
        fillForm()
        pickTime(-1)
        // An offset of -1 lands in the previous year, which the screen refuses.
        assertEquals("请选择正确的时间", ShadowToast.getTextOfLatestToast())
        pickTime(1)
        // booked repeats the picked moment with seconds and milliseconds zeroed, matching the
        // whole-second value the form sends.
        val booked = Calendar.getInstance().apply { set(get(Calendar.YEAR) + 1, 0, 15, 20, 30, 0); set(Calendar.MILLISECOND, 0) }
        assertTrue(v<TextView>(R.id.tv_time).text.endsWith("-01-15 20:30"))
        // The booking-info answer echoes the same epoch seconds, so the countdown runs toward a
        // future time.
        t.ok("getLiveRoomYgInfo", """{"live_room_info":{"id":"5","cover":"","content":"预约内容","live_booking_time":"${booked.timeInMillis / 1000}"}}""")
        t.ok("open_live_booking", "{}")
        t.ok("cancel_live_booking", "{}")
        tap(R.id.bt_live)
        // The booking card is filled from getLiveRoomYgInfo, so its content text shows that the
        // answer has arrived.
        idleUntil { v<TextView>(R.id.tv_1).text == "预约内容" }
        assertEquals("${booked.timeInMillis / 1000}", t.call("createLiveRoom")!!["live_booking_time"])
        // A booking a year ahead leaves a non-zero countdown.
        assertTrue(v<TextView>(R.id.countdownView).text.toString() != "00:00:00")
        tap(R.id.bt_cancel_paly)
        idleUntil { f.mViewModel.isCancelLive.value == true }
        // Cancel and open both send the room id 5 taken from the create answer.
        assertEquals("5", t.call("cancel_live_booking")!!["room_id"])
        tap(R.id.bt_start_paly)
        val room = startedRoom()
        assertEquals("5", t.call("open_live_booking")!!["room_id"])
        assertEquals("5", room.getStringExtra("roomId"))
    }

    @Test fun backArrowFinishes() {
        launch()
        tap(R.id.ivBackNavigationBar)
        assertTrue(activity.isFinishing)
    }

    @Test fun chosenLiveTypeAndTagAreSavedWithTheForm() {
        t.ok("getLiveRoomClass", """{"list":[{"gc_id":"1","gc_name":"带货"},{"gc_id":"2","gc_name":"才艺"}]}""")
        t.ok("live_room_tag_list", """{"list":[{"mtag_id":"3","mtag_name":"新品"}]}""")
        answerCreate()
        launch()
        // The type and tag lists are loaded explicitly, so their answers are awaited before the
        // popups are used.
        f.mViewModel.getLiveType()
        f.mViewModel.getLiveTagList("10")
        idleUntil { t.call("live_room_tag_list") != null && f.mViewModel.liveTagListBean.value != null && f.mViewModel.liveTypeListBean.value != null }
        // The argument given to getLiveTagList is sent as pagesize.
        assertEquals("10", t.call("live_room_tag_list")!!["pagesize"])
        listOf("liveTypePop" to 1, "liveTagPop" to 0).forEach { (name, row) ->
            f.field<NameListPop<*>>(name).listView.performItemClick(null, row, 0)
        }
        fillForm()
        tap(R.id.bt_live)
        idleUntil { AppDataUtil.getLiveInfo() != null }
        val saved = AppDataUtil.getLiveInfo()!!
        assertEquals(listOf("2", "才艺", "3", "新品"), listOf(saved.liveTypeId, saved.liveType, saved.liveTagId, saved.liveTag))
    }
}
