/*
 * Runs the form that creates a live room and then opens it right away or shows a countdown for a
 * booked start. Callbacks from pickers, popups, activity results and view-model observers write
 * shared fields (cover URL, category id, start time, city code, goods list), and the start button
 * reads them all at once to call createLiveRoom. The createLiveRoomBean observer then branches on
 * startTime. For an immediate start it saves the form with AppDataUtil, logs into IM and opens
 * LiveRoomActivity. For a booked start it fetches the room info, fills the countdown panel and
 * opens the room once isOpenLive reports true. The observers use pvOptions, liveTypePop and
 * liveTagPop with !!, so initView must build them before any list data arrives.
 */
package com.mivevio.live.ui.main.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import cn.iwgang.countdownview.CountdownView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.mivevio.live.R
import com.mivevio.live.data.bean.GoodsBean
import com.mivevio.live.data.bean.LiveInfoBean
import com.mivevio.live.data.bean.LiveRoomInfoBean
import com.mivevio.live.data.bean.LiveTagBean
import com.mivevio.live.data.bean.LiveTypeBean
import com.mivevio.live.ext.AppDataUtil
import com.mivevio.live.ext.click
import com.mivevio.live.ext.clickWithTrigger
import com.mivevio.live.ui.adapter.ChooseGoodsAdapter
import com.mivevio.live.ui.base.BaseVMFragment
import com.mivevio.live.ui.launcher.MainActivity
import com.mivevio.live.ui.live.LiveRoomActivity
import com.mivevio.live.ui.main.activity.LiveGoodsActivity
import com.mivevio.live.util.GlideEngine
import com.mivevio.live.util.LocationTool
import com.mivevio.live.view.coustomview.CustomNavigationBarView
import com.mivevio.live.view.dialog.LiveTagPop
import com.mivevio.live.view.dialog.LiveTypePop
import com.mivevio.live.view.dialog.LocationOptionPop
import com.mivevio.live.view.dialog.PicPop
import com.mivevio.live.view.dialog.TimeTypePop
import com.mivevio.live.vm.main.StartLiveViewModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 开启直播页面
 */
class StartLiveFragment : BaseVMFragment<StartLiveViewModel>() {


    /**
     * Sent as store_id to LiveGoodsActivity and passed on to LiveRoomActivity. It is restored from
     * saved form data, so an empty value stays empty until something else sets it.
     */
    var projectId = ""
    /**
     * Server-side path from the upload result (file_path). The start button refuses to submit
     * while it is empty, so a cover must be uploaded first.
     */
    private var iamgeUrl = ""
    /**
     * Display URL from the upload result (file_url). It is saved with the form and loaded into the
     * cover view when the form is restored.
     */
    private var iamgePath = ""
    /**
     * Set by the LiveTypePop listener. Together with the name below it, it is only stored in the
     * saved form and never sent to createLiveRoom.
     */
    private var liveTypeId = ""
    private var liveType = ""
    /**
     * Set by the LiveTagPop listener and, like the type fields, only kept in the saved form.
     */
    private var liveTagId = ""
    private var liveTag = ""

    private var isSaveInfo = false
    /**
     * Start time in epoch seconds as a string. "0" means start now and selects the immediate
     * branch in the createLiveRoomBean observer; any picked future time selects the booking
     * branch.
     */
    private var startTime = "0"
    /**
     * An empty value means no location is shown. The saved place name is written only when this is
     * non-empty, and it is restored only when that name is non-empty.
     */
    var cityCode = ""
    /**
     * Category gc_id chosen in pvOptions. It must be non-empty before the room can be created.
     */
    private var liveCategoryID = ""
    /**
     * Recomputed on every submit as "0" when the driver-push switch is on and "1" when it is off.
     * The saved form uses the opposite mapping, 1 for on.
     */
    private var mobilePush = "1"
    /**
     * Overwritten with "1" or "0" from the recording switch on every submit before being sent.
     */
    private var is_recorded = "false"
    /**
     * Room id kept from liveRoomBean so the isOpenLive observer knows which room to open.
     */
    private var reProomId = ""
    /**
     * Chosen goods. Activity result 2002 replaces it, saved-form restore appends to it, and on
     * submit it supplies both the comma-joined ids and the count.
     */
    var checkList: MutableList<GoodsBean> = ArrayList()
    private val mGoodsAdapter = ChooseGoodsAdapter()
    /**
     * Category picker. Its rows are set from liveCategoryListBean, and each selection index maps
     * back into the same class_list.
     */
    private var pvOptions: OptionsPickerView<String>? = null

    override fun initVM() = getViewModel<StartLiveViewModel>()


    override fun setLayoutResId() = R.layout.fragment_start_live

    /**
     * Keeps the video-push switch exclusive of the driver-push and recording switches. Turning
     * either of those on clears video push and hides its URL field; turning video push on clears
     * both of them.
     */
    fun reverseSwitchEvent() {
        requireView().findViewById<Switch>(R.id.switch_create_live_room_driver_push).click {
            if (requireView().findViewById<Switch>(R.id.switch_create_live_room_driver_push).isChecked) {
                if (requireView().findViewById<Switch>(R.id.video_push_switch).isChecked) {
                    requireView().findViewById<Switch>(R.id.video_push_switch).isChecked = false
                    isShowVideoPushEditText(false)
                }
            }
        }
        requireView().findViewById<Switch>(R.id.switch_create_live_room_luzhi).click {
            if (requireView().findViewById<Switch>(R.id.switch_create_live_room_luzhi).isChecked) {
                if (requireView().findViewById<Switch>(R.id.video_push_switch).isChecked) {
                    requireView().findViewById<Switch>(R.id.video_push_switch).isChecked = false
                    isShowVideoPushEditText(false)
                }
            }
        }
        requireView().findViewById<Switch>(R.id.video_push_switch).click {
            // Uses the switch's state at click time, so the URL field follows whether video push
            // ended up on or off.
            val isCheck = it.isChecked
            if (isCheck) {
                if (requireView().findViewById<Switch>(R.id.switch_create_live_room_driver_push).isChecked) {
                    requireView().findViewById<Switch>(R.id.switch_create_live_room_driver_push).isChecked = false
                }
                if (requireView().findViewById<Switch>(R.id.switch_create_live_room_luzhi).isChecked) {
                    requireView().findViewById<Switch>(R.id.switch_create_live_room_luzhi).isChecked = false
                }
            }
            isShowVideoPushEditText(isCheck)
        }

    }

    /**
     * GONE rather than INVISIBLE, so the hidden URL field takes no space in the layout.
     */
    fun isShowVideoPushEditText(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<EditText>(R.id.video_push_edit_text).visibility = View.VISIBLE
        } else {
            requireView().findViewById<EditText>(R.id.video_push_edit_text).visibility = View.GONE
        }
    }

    /**
     * Wires every control and builds the picker and the two popups, then restores the last saved
     * form as the final step. The restored values overwrite the defaults only after the goods
     * adapter is attached.
     */
    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        reverseSwitchEvent()
        // Opens the goods chooser with request code 2002. The chosen list comes back as JSON in
        // onActivityResult.
        requireView().findViewById<View>(R.id.recyclerView_backview).clickWithTrigger {
            val intent = Intent(context, LiveGoodsActivity::class.java)
            intent.putExtra("type", 0)
            intent.putExtra("store_id", projectId)
            startActivityForResult(intent, 2002)
        }

        requireView().findViewById<ImageView>(R.id.iv_live_cover).setOnClickListener {
            showPic()
        }
        requireView().findViewById<TextView>(R.id.tv_time).clickWithTrigger {
            showTimePicker()
        }


        // The picker reports positions only. options1 indexes class_list, the same list whose
        // gc_name values were handed to setPicker in the same order, so the chosen name and id
        // line up.
        pvOptions = OptionsPickerBuilder(
            context,
            OnOptionsSelectListener { options1, option2, options3, v ->
                val category = mViewModel.liveCategoryListBean.value!!.class_list[options1]
                liveCategoryID = category.gc_id
                requireView().findViewById<TextView>(R.id.tv_live_type).text = category.gc_name
            }).build<String>()


        // The picker is non-null here because initView built it just above.
        requireView().findViewById<LinearLayout>(R.id.live_category_view).clickWithTrigger {
            pvOptions!!.show()
        }

        // Back closes the whole host activity, not just this fragment.
        requireView().findViewById<CustomNavigationBarView>(R.id.titlebar).findViewById<AppCompatImageView>(R.id.ivBackNavigationBar).clickWithTrigger {
            activity?.finish()
        }
        // Index 0 asks LocationTool for the current place and shows a placeholder until it
        // answers. Index 1 hides the location and clears cityCode. Any other index does nothing.
        requireView().findViewById<LinearLayout>(R.id.location_view).clickWithTrigger {
            val locationOptionPop = LocationOptionPop(context as Activity, false)
            locationOptionPop.showAtLocation(requireView(), Gravity.BOTTOM, 0, 0)
            locationOptionPop.setOnLocationOptionPopListner(object :
                LocationOptionPop.OnLocationOptionPopListner {
                override fun onClickWithIndex(index: Int) {
                    when (index) {
                        0 -> {
                            requireView().findViewById<TextView>(R.id.location_place_text).text = "定位中..."
                            LocationTool.getLocation { address, cityCode ->
                                requireView().findViewById<TextView>(R.id.location_place_text).text = address
                                // Qualified with the fragment because the lambda parameter
                                // cityCode shadows the field. A null code is stored as "".
                                this@StartLiveFragment.cityCode =
                                    cityCode ?: ""
                            }
                        }
                        1 -> {
                            requireView().findViewById<TextView>(R.id.location_place_text).text = "不显示定位"
                            cityCode = ""
                        }
                        else -> {
                        }
                    }
                }

            })
        }
        // Submission needs an uploaded cover, a title, a notice and a category. With video push
        // on, the URL field must also be filled. Otherwise a toast is shown and nothing is sent.
        requireView().findViewById<AppCompatButton>(R.id.bt_live).clickWithTrigger {
            if (iamgeUrl.isNotEmpty() && requireView().findViewById<EditText>(R.id.et_title).text.isNotEmpty() && requireView().findViewById<EditText>(R.id.et_notice).text.isNotEmpty() && liveCategoryID.isNotEmpty()) {
                if (requireView().findViewById<Switch>(R.id.video_push_switch).isChecked && requireView().findViewById<EditText>(R.id.video_push_edit_text).text.isEmpty()) {
                    Toast.makeText(requireActivity(), "请输入视频直播播放地址", Toast.LENGTH_SHORT).show()
                    return@clickWithTrigger
                }
                // Joins the goods ids with commas, then drops the trailing comma. For example, ids
                // 3 and 7 give "3,7,", which becomes "3,7"; an empty list stays "".
                var itmesGoodID = ""
                for (bean in checkList) {
                    itmesGoodID += "${bean.goods_id}" + ","
                }
                if (itmesGoodID.isNotEmpty()) {
                    itmesGoodID = itmesGoodID.substring(0, itmesGoodID.length - 1)
                }
                // Recording on sends "1" and off sends "0".
                is_recorded = if (requireView().findViewById<Switch>(R.id.switch_create_live_room_luzhi).isChecked) {
                    "1"
                } else {
                    "0"
                }
                // Inverted on purpose: driver push on sends "0" and off sends "1".
                mobilePush =
                    if (requireView().findViewById<Switch>(R.id.switch_create_live_room_driver_push).isChecked) {
                        "0"
                    } else {
                        "1"
                    }
                // The URL is sent only when video push is on; otherwise an empty string goes out.
                var videoPushURLString = ""
                if (requireView().findViewById<Switch>(R.id.video_push_switch).isChecked) {
                    videoPushURLString = requireView().findViewById<EditText>(R.id.video_push_edit_text).text.toString()
                }
                // The arguments are positional. The ask switch becomes "1" or "0", the goods count
                // is checkList.size as text, and cityCode may be "" when no location is shown.
                mViewModel.createLiveRoom(
                    requireView().findViewById<EditText>(R.id.et_title).text.toString(),
                    requireView().findViewById<EditText>(R.id.et_notice).text.toString(),
                    iamgeUrl, liveCategoryID, itmesGoodID, startTime, checkList.size.toString(), mobilePush, is_recorded, if (requireView().findViewById<Switch>(R.id.switch_create_live_room_ask).isChecked) {
                        "1"
                    } else {
                        "0"
                    }, "1", cityCode, videoPushURLString
                )
            } else {
                Toast.makeText(requireActivity(), "请先完善直播间数据", Toast.LENGTH_SHORT).show()
            }
        }
        // The cast requires the host to be MainActivity. The listener only records the chosen
        // type's id and name.
        liveTypePop = LiveTypePop(activity as MainActivity)
        liveTypePop!!.setOnLiveTypePopListner(object :
            LiveTypePop.OnLiveTypePopListner {

            override fun itemClickListner(liveTypeBean: LiveTypeBean) {
                liveTypeId = liveTypeBean.gc_id
                liveType = liveTypeBean.gc_name

            }
        })

        // Built the same way as the type popup and also needs a MainActivity host. It records the
        // chosen tag's id and name.
        liveTagPop = LiveTagPop(activity as MainActivity)
        liveTagPop!!.setOnLiveTagPopListner(object : LiveTagPop.OnLiveTagPopListner {

            override fun itemClickListner(liveTagBean: LiveTagBean) {
                liveTagId = liveTagBean.mtag_id
                liveTag = liveTagBean.mtag_name
            }
        })

        requireView().findViewById<RecyclerView>(R.id.rv_choose_goods).adapter = mGoodsAdapter

        // Runs after every listener and the adapter are in place, so the restored values land in
        // live views.
        initSaveInfo()
    }

    /**
     * Refills the form from the last snapshot saved in the createLiveRoomBean observer, and does
     * nothing if none exists. Goods are appended to checkList rather than replacing it. The
     * placeholder image is hidden once any goods exist.
     */
    fun initSaveInfo() {
        val infoBean = AppDataUtil.getLiveInfo()
        if (infoBean != null) {
            iamgeUrl = infoBean.iamgeUrl
            iamgePath = infoBean.iamgePath
            Glide.with(this).load(infoBean.iamgePath).into(requireView().findViewById<ImageView>(R.id.iv_live_cover))

            projectId = infoBean.projectId
            liveTagId = infoBean.liveTagId
            liveTag = infoBean.liveTag
            liveTypeId = infoBean.liveTypeId
            liveType = infoBean.liveType
            requireView().findViewById<EditText>(R.id.et_title).setText(infoBean.roomtitle)
            requireView().findViewById<EditText>(R.id.et_notice).setText(infoBean.roomNotice)

            checkList.addAll(infoBean.chooseList)

            mGoodsAdapter.setList(checkList)
            requireView().findViewById<ImageView>(R.id.add_image_placehold).visibility =
                if (checkList.size > 0) View.GONE else View.VISIBLE

            // The category name and id are restored only when a name was saved.
            if (infoBean.categoryName != null) {
                requireView().findViewById<TextView>(R.id.tv_live_type).text = infoBean.categoryName
                liveCategoryID = infoBean.categoryID
            }
            // Matches the save rule: a place name is stored only when cityCode was set, so an
            // empty name means no location.
            if (infoBean.placeName != null && infoBean.placeName.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.location_place_text).text = infoBean.placeName
                cityCode = infoBean.placeCode
            }

            requireView().findViewById<Switch>(R.id.switch_create_live_room_ask).isChecked = infoBean.is_notice
            // Saved as 1 when the driver-push switch was on, so 1 turns it back on.
            requireView().findViewById<Switch>(R.id.switch_create_live_room_driver_push).isChecked = infoBean.mobilePush == 1
            requireView().findViewById<Switch>(R.id.switch_create_live_room_luzhi).isChecked = infoBean.is_recorded
            requireView().findViewById<Switch>(R.id.video_push_switch).isChecked = infoBean.is_videoPush

            // An empty saved URL leaves the field's current text untouched.
            if (infoBean.videoPushURLString.isNotEmpty()) {
                requireView().findViewById<EditText>(R.id.video_push_edit_text).setText(infoBean.videoPushURLString)
            }
        }
    }


    /**
     * Requests the categories that fill pvOptions and the user info later read through AppDataUtil
     * for the IM login id.
     */
    override fun initData() {
        mViewModel.getLiveCategory()
        mViewModel.getUserInfo()
    }


    /**
     * All observers are bound to the fragment. Several of them dereference fields built in
     * initView with !!.
     */
    override fun startObserve() {
        mViewModel.apply {
            liveTypeListBean.observe(this@StartLiveFragment) {
                liveTypePop!!.setList(it.list)
            }

            liveTagListBean.observe(this@StartLiveFragment) {
                liveTagPop!!.setList(it.list)
            }
            liveCategoryListBean.observe(this@StartLiveFragment) { cateLabel ->
                val listString = ArrayList<String>()
                cateLabel.class_list.forEach { item ->
                    listString.add(item.gc_name)
                }
                // The names are added in class_list order, which is the order the selection
                // listener indexes back into.
                pvOptions!!.setPicker(listString)
            }
            // Arrives after upLoadImage from onActivityResult. Until it does, iamgeUrl stays empty
            // and submission is blocked.
            fileBean.observe(this@StartLiveFragment) {
                iamgeUrl = it.file_path
                iamgePath = it.file_url
            }

            createLiveRoomBean.observe(this@StartLiveFragment) {
                // "0" means no time was picked, so the room opens now; otherwise the booked-room
                // flow runs.
                if (startTime == "0") {

                    // Snapshot of the whole form, which initSaveInfo reads on the next visit. The
                    // place name is stored only when cityCode is non-empty, and the title comes
                    // from the server response rather than the field.
                    val liveInfoBean = LiveInfoBean(
                        projectId,
                        "",
                        iamgeUrl,
                        iamgePath,
                        liveTypeId,
                        liveType,
                        liveTagId,
                        liveTag,
                        it.title,
                        requireView().findViewById<EditText>(R.id.et_notice).text.toString(),
                        checkList,
                        it.rtmp_path,
                        if (requireView().findViewById<Switch>(R.id.switch_create_live_room_driver_push).isChecked) 1 else 0,
                        if (cityCode.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.location_place_text).text.toString()
                        } else "",
                        cityCode,
                        requireView().findViewById<Switch>(R.id.switch_create_live_room_ask).isChecked,
                        requireView().findViewById<Switch>(R.id.switch_create_live_room_luzhi).isChecked,
                        requireView().findViewById<TextView>(R.id.tv_live_type).text.toString(),
                        liveCategoryID,
                        is_videoPush = requireView().findViewById<Switch>(R.id.video_push_switch).isChecked,
                        videoPushURLString = requireView().findViewById<EditText>(R.id.video_push_edit_text).text.toString()
                    )
                    AppDataUtil.setLiveInfo(liveInfoBean)
                    // Falls back to an empty id when no user info is stored.
                    val uid = AppDataUtil.getUserInfo()?.member_id ?: ""

                    // The room screen opens only after a successful IM login. On failure nothing
                    // happens and no message is shown.
                    mViewModel.loginIm(uid) { success ->
                        if (success) {
                            // The video-push branch forces mobilePush 0, passes the typed URL as
                            // play_url and marks isVideoPush. The other branch passes the server's
                            // mobilePush and no play_url.
                            if (requireView().findViewById<Switch>(R.id.video_push_switch).isChecked) {
                                requireActivity().startActivity<LiveRoomActivity>(
                                    "roomId" to it.room_id.toString(),
                                    "projectId" to projectId,
                                    "projectnName" to "tv_project_name.text.toString()",
                                    "roomnumber" to it.room_number,
                                    "roomtitle" to it.title,
                                    "chooseList" to Gson().toJson(checkList),
                                    "rtmp_path" to it.rtmp_path,
                                    "mobilePush" to 0,
                                    "play_path" to it.play_path,
                                    "play_url" to requireView().findViewById<EditText>(R.id.video_push_edit_text).text.toString(),
                                    "playback" to 1,
                                    "isVideoPush" to true
                                )
                            } else {
                                requireActivity().startActivity<LiveRoomActivity>(
                                    "roomId" to it.room_id.toString(),
                                    "projectId" to projectId,
                                    "projectnName" to "tv_project_name.text.toString()",
                                    "roomnumber" to it.room_number,
                                    "roomtitle" to it.title,
                                    "chooseList" to Gson().toJson(checkList),
                                    "rtmp_path" to it.rtmp_path,
                                    "mobilePush" to it.mobilePush, "play_path" to it.play_path
                                )
                            }
                        }
                    }
                } else {
                    // Booked start: the room info comes back through liveRoomBean, which fills the
                    // countdown panel.
                    mViewModel.getLiveRoomYgInfo()
                }
            }

            // Stores the id before showing the panel so that a later isOpenLive can open this
            // room.
            liveRoomBean.observe(this@StartLiveFragment) {
                reProomId = it.live_room_info.id
                showLiveAdvanceNoticeDialog(it)
            }

            // Only a true value opens the room, and only roomId is passed.
            isOpenLive.observe(this@StartLiveFragment) {
                if (it) {
                    requireActivity().startActivity<LiveRoomActivity>(
                        "roomId" to reProomId
                    )
                }
            }
        }


    }


    /**
     * A cropped image is at cutPath. Otherwise androidQToPath is the copy made because selectPhoto
     * enables isAndroidQTransform; before Android 10 it is empty and realPath is the file.
     */
    private val LocalMedia.file get() = File(if (isCut) cutPath else androidQToPath ?: realPath)

    /**
     * The two checks are independent. Code 2002 carries goods as JSON, while the picture codes
     * carry the chosen media.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            val type = object :
                TypeToken<List<GoodsBean?>?>() {}.type
            // A missing chooseList extra is parsed from "".
            val list =
                Gson().fromJson<MutableList<GoodsBean>>(data?.getStringExtra("chooseList") ?: "", type)
            // Replaces the list instead of appending, so the chooser's result becomes the full
            // selection. An empty result shows the placeholder again.
            checkList = list
            mGoodsAdapter.setList(list)
            requireView().findViewById<ImageView>(R.id.add_image_placehold).visibility = if (list.size > 0) View.GONE else View.VISIBLE
        }
        if (resultCode == Activity.RESULT_OK) {
            // Gallery picks and camera shots are handled the same way: show the file at once, then
            // upload it. The upload result sets iamgeUrl through fileBean.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Index 0 is the only entry since exactly one image is allowed.
                val file = selectList[0].file
                Glide.with(this).load(file).into(requireView().findViewById<ImageView>(R.id.iv_live_cover))
                mViewModel.upLoadImage(file)

            } else if (requestCode == PictureConfig.REQUEST_CAMERA) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val file = selectList[0].file
                Glide.with(this).load(file).into(requireView().findViewById<ImageView>(R.id.iv_live_cover))
                mViewModel.upLoadImage(file)

            }
        }

    }
    private var timeTypePop: TimeTypePop? = null


    /**
     * Fills the in-layout booking panel on the UI thread with the cover, the content and
     * start/cancel buttons bound to this room id. The countdown runs until live_booking_time.
     */
    private fun showLiveAdvanceNoticeDialog(liveRoomInfoBean: LiveRoomInfoBean) {
        requireActivity().runOnUiThread {
            Glide.with(this).load(liveRoomInfoBean.live_room_info.cover)
                .into(requireView().findViewById<ImageView>(R.id.iv_anchor))
            requireView().findViewById<TextView>(R.id.tv_1).text = liveRoomInfoBean.live_room_info.content
            requireView().findViewById<AppCompatButton>(R.id.bt_start_paly).setOnClickListener {
                mViewModel.openLiveBooking(liveRoomInfoBean.live_room_info.id)
            }
            requireView().findViewById<AppCompatButton>(R.id.bt_cancel_paly).setOnClickListener {
                mViewModel.cancelLiveBooking(liveRoomInfoBean.live_room_info.id)
            }
            val curDate = Date(System.currentTimeMillis())//获取当前时间
            // The booking time is in seconds and the clock is in milliseconds. For example, a
            // booking at 1,700,000,600 s with now at 1,700,000,000,000 ms leaves 600,000 ms, which
            // is ten minutes. A past time gives a negative value.
            val rightTime = liveRoomInfoBean.live_room_info.live_booking_time.toLong() * 1000L - curDate.time
            requireView().findViewById<CountdownView>(R.id.countdownView).start(rightTime)
            // When the countdown ends, the booking is opened automatically only if the countdown
            // view carries a tag.
            requireView().findViewById<CountdownView>(R.id.countdownView).setOnCountdownEndListener {
                it!!.tag?.let { any ->
                    mViewModel.openLiveBooking(liveRoomInfoBean.live_room_info.id)
                }
            }
        }
    }

    /**
     * Lets the user pick a future year-to-minute time. The result is shown as text and stored in
     * startTime as epoch seconds, which switches submission to the booking flow.
     */
    private fun showTimePicker() {

        //年月日时分 .. 日期选择器
        val currentTimeMillis = System.currentTimeMillis()//获取当前时间戳
        val firstYear = Calendar.getInstance()// 创建Calendar实例
        firstYear.time = Date(currentTimeMillis)
        val lastYear = Calendar.getInstance()
        lastYear.set(firstYear.weekYear + 1, 1, 1, 0, 0)

        //时间选择器
        val pvTime: TimePickerView = TimePickerBuilder(context, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                // A time earlier than now is rejected with a toast, and startTime keeps its
                // previous value.
                if (date!!.time < System.currentTimeMillis()) {
                    Toast.makeText(requireActivity(), "请选择正确的时间", Toast.LENGTH_SHORT).show()
                    return
                }
                val tempStr = SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)
                requireView().findViewById<TextView>(R.id.tv_time).text = tempStr
                    // Milliseconds are cut down to whole seconds. For example, 1,700,000,123,456
                    // ms becomes "1700000123".
                    startTime = (date.time / 1000).toString()
            }
        })
            //年月日时分秒 的显示与否，不设置则默认全部显示
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("", "", "", "时", "分", "")
            .isCenterLabel(true)
            .setDividerColor(Color.DKGRAY)
            .setTitleText("请选择时间")
            .setDecorView(null)
            .build()
        pvTime.show()

    }


    /**
     * Opens the single-image gallery with cropping turned on.
     */
    private fun showPic() {
        selectPhoto(false, true)
    }

    private var liveTypePop: LiveTypePop? = null
    /**
     * Shows the popup at the bottom, anchored on the first child of the activity's content view.
     */
    private fun showLiveType() {
        liveTypePop!!.showAtLocation(
            ((activity as MainActivity).findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(
                0
            ), Gravity.BOTTOM, 0, 0
        )
    }

    private var liveTagPop: LiveTagPop? = null
    /**
     * Anchored the same way as the type popup.
     */
    private fun showLabelType() {
        liveTagPop!!.showAtLocation(
            ((activity as MainActivity).findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(
                0
            ), Gravity.BOTTOM, 0, 0
        )
    }

    private var picPop: PicPop? = null
    /**
     * Picks exactly one image, which can be cropped freely starting from 1:1. It is uncompressed,
     * and camera captures are saved as PNG. Android Q transform fills androidQToPath, which the
     * file property reads. The result arrives in onActivityResult under CHOOSE_REQUEST.
     */
    fun selectPhoto(isTakePhoto: Boolean, iscrop: Boolean) {

        // 进入相册
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) // 相册
            .maxSelectNum(1)// 最大图片选择数量
            .minSelectNum(1)// 最小选择数量
            .imageSpanCount(3)// 每行显示个数
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .selectionMode(PictureConfig.SINGLE)//多选 or 单选  PictureConfig.MULTIPLE : PictureConfig.SINGLE
            .isPreviewImage(true)// 是否可预览图片
            .isCamera(true)// 是否显示拍照按钮
            .imageFormat("image/png")// 拍照保存图片格式
            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
            .isEnableCrop(iscrop)// 是否裁剪
            .isCompress(false)// 是否压缩
            .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .hideBottomControls(true)// 是否隐藏uCrop工具栏
            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
            .circleDimmedLayer(false)// 是否圆形裁剪
            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
            .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .synOrAsy(true)//同步true或异步false 压缩 默认同步
            .rotateEnabled(false) // 裁剪是否可旋转图片
            .scaleEnabled(true)// 裁剪是否可放大缩小图片
            .isDragFrame(true)// 是否可拖动裁剪框(固定)
            .isAndroidQTransform(true)
            .forResult(PictureConfig.CHOOSE_REQUEST)

    }

}
