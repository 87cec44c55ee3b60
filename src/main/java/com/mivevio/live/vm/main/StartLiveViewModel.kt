/*
 * Backs the start-live screen. Each request method launches a coroutine, runs one RemoteDataSource
 * call on the IO dispatcher, and on ResponseResult.Success stores the payload in a MutableLiveData
 * field for the UI to observe; any other result is dropped with no error published. getUserInfo
 * caches the user and then chains into loginIm, which fetches a signature, sets up TUIKit and logs
 * in to Tencent IM.
 */
package com.mivevio.live.vm.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig
import com.tencent.qcloud.tim.uikit.config.GeneralConfig
import com.mivevio.live.app.MyApp
import com.mivevio.live.data.bean.CreateLiveRoomBean
import com.mivevio.live.data.bean.LiveCateggoryListBean
import com.mivevio.live.data.bean.LiveRoomInfoBean
import com.mivevio.live.data.bean.LiveTagListBean
import com.mivevio.live.data.bean.LiveTypeListBean
import com.mivevio.live.data.bean.UpLoadLiveImageBean
import com.mivevio.live.data.bean.UserSigBean
import com.mivevio.live.data.bean.base.ResponseResult
import com.mivevio.live.ext.AppDataUtil
import com.mivevio.live.repository.datasource.RemoteDataSource
import com.mivevio.live.vm.base.BaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each public method returns launchUI's result, so callers don't wait for the request; results
 * arrive only through the LiveData fields or loginIm's callback.
 */
class StartLiveViewModel constructor(private val remoteDataSource: RemoteDataSource) : BaseViewModel() {

    /**
     * Each field keeps its last successful payload, so a new observer gets the previous result
     * until a later success replaces it.
     */
    var liveTypeListBean = MutableLiveData<LiveTypeListBean>()
    var fileBean = MutableLiveData<UpLoadLiveImageBean>()
    var createLiveRoomBean = MutableLiveData<CreateLiveRoomBean>()
    var liveCategoryListBean = MutableLiveData<LiveCateggoryListBean>()
    var liveTagListBean = MutableLiveData<LiveTagListBean>()
    var liveRoomBean = MutableLiveData<LiveRoomInfoBean>()
    var isCancelLive = MutableLiveData<Boolean>()
    var isOpenLive = MutableLiveData<Boolean>()

    /**
     * 上传图片
     */
    fun upLoadImage(file: File) = launchUI {
        // Only the network call runs on IO; the LiveData value is set after withContext returns,
        // because the value setter must be called on the main thread.
        val result = withContext(Dispatchers.IO) {
            remoteDataSource.requestUpLoadImage(file)
        }
        if (result is ResponseResult.Success) {
            fileBean.value = result.data
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() = launchUI {
        val result = withContext(Dispatchers.IO) {
            remoteDataSource.requestUserInfo()
        }
        if (result is ResponseResult.Success) {
            //用户信息存入缓存
            AppDataUtil.setUserInfo(result.data)
            // The null callback means the outcome of this login is not reported anywhere.
            loginIm(result.data.member_info.member_id, null)
        }
    }

    /**
     * 登录到tim im
     */
    fun loginIm(member_id: String, complete: ((Boolean) -> Unit)?) = launchUI {
        // Only the logged-out status triggers a fresh signature fetch and login. Any other status
        // skips straight to reporting success without waiting for a login in progress.
        if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            // A code of 0 means success; any other code sends false to complete without touching
            // TUIKit.
            remoteDataSource.requestLoginIm(AppDataUtil.getToken(), member_id).let { responseLoginIm ->
                if (responseLoginIm.code == 0) {
                    // On success, msg holds the UserSig JSON rather than text. A non-zero code
                    // reports failure.
                    val userSigBean = Gson().fromJson(responseLoginIm.msg, UserSigBean::class.java)
                    // The signature is cached before TUIKit login starts, so it is stored even if
                    // that login later fails.
                    AppDataUtil.setUserSig(userSigBean)
                    val configs = TUIKit.getConfigs()
                    // Fresh default SDK, face and general configs replace whatever
                    // TUIKit.getConfigs() held before init.
                    configs.sdkConfig = V2TIMSDKConfig()
                    configs.customFaceConfig = CustomFaceConfig()
                    configs.generalConfig = GeneralConfig()
                    TUIKit.init(MyApp.CONTEXT, userSigBean.sdkAppID.toInt(), configs)
                    // complete gets true from onSuccess or false from onError.
                    TUIKit.login(userSigBean.identifier, userSigBean.userSig, object : IUIKitCallBack {
                        override fun onSuccess(data: Any?) {
                            Log.d("TUIKit", "onSuccess")
                            complete?.invoke(true)
                        }

                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            Log.d("TUIKit", "onError")
                            complete?.invoke(false)
                        }

                    })
                } else complete?.invoke(false)
            }
        } else {
            // Any status other than logged out, including a login still in progress, is reported
            // as success right away.
            complete?.invoke(true)
        }
    }

    /**
     * 获取 直播类型
     */
    fun getLiveType() = launchUI {
        val result = withContext(Dispatchers.IO) {
            remoteDataSource.requestLiveType()
        }
        if (result is ResponseResult.Success) {
            liveTypeListBean.value = result.data
        }
    }

    /**
     * 获取 直播分类
     */
    fun getLiveCategory() = launchUI {
        val result = withContext(Dispatchers.IO) {
            remoteDataSource.requestLiveCategory()
        }
        if (result is ResponseResult.Success) {
            liveCategoryListBean.value = result.data
        }
    }

    /**
     * 获取直播间标签
     */
    fun getLiveTagList(pagesize: String) = launchUI {
        // The page size is forwarded as a string without checking it.
        val result = withContext(Dispatchers.IO) {
            remoteDataSource.requestLiveTagList(pagesize)
        }
        if (result is ResponseResult.Success) {
            liveTagListBean.value = result.data
        }
    }

    /**
     * 获取我的直播 (即我的直播间)
     */
    fun getLiveRoomYgInfo() = launchUI {
        val result = withContext(Dispatchers.IO) {
            remoteDataSource.requestLiveRoomYgInfo()
        }
        if (result is ResponseResult.Success) {
            liveRoomBean.value = result.data
        }
    }

    /**
     * 创建直播间
     */
    fun createLiveRoom(
        title: String, content: String, cover: String, room_class: String,
        goods_ids: String, live_booking_time: String, live_goods_num: String,
        mobilePush: String, is_recorded: String, is_notice: String,
        room_label: String, cityCode: String, video_push_path: String
    ) = launchUI {
        val result = withContext(Dispatchers.IO) {
            // All thirteen arguments are Strings, so the compiler can't catch a swapped pair; the
            // order here must match requestCreateLiveRoom's parameter order.
            remoteDataSource.requestCreateLiveRoom(
                title,
                content,
                cover,
                room_class,
                goods_ids,
                live_booking_time,
                live_goods_num,
                mobilePush,
                is_recorded,
                is_notice,
                room_label,
                cityCode,
                video_push_path
            )
        }
        if (result is ResponseResult.Success) {
            createLiveRoomBean.value = result.data
        }
    }

    /**
     * 取消预约直播
     */
    fun cancelLiveBooking(roomId: String) = launchUI {
        val result = withContext(Dispatchers.IO) {
            remoteDataSource.requestCancelLiveBooking(roomId)
        }
        if (result is ResponseResult.Success) {
            // Only true is ever set here and nothing resets it, so a failed cancel sends observers
            // no update.
            isCancelLive.value = true
        }
    }

    /**
     * 开启预约直播
     */
    fun openLiveBooking(roomId: String) = launchUI {
        val result = withContext(Dispatchers.IO) {
            remoteDataSource.requestOpenLiveBooking(roomId)
        }
        if (result is ResponseResult.Success) {
            // Like isCancelLive, this flag is only set to true; a failed open is not published.
            isOpenLive.value = true
        }
    }

}
