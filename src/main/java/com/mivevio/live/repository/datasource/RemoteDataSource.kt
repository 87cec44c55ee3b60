/*
 * Wraps the ApiService calls for the view models. request supplies the stored token as key, runs
 * the call on the shared service, and turns the envelope or any thrown exception into a
 * ResponseResult. Koin gives StartLiveViewModel and LiveGoodsViewModel one shared instance.
 */
package com.mivevio.live.repository.datasource

import com.mivevio.live.data.api.ApiService
import com.mivevio.live.data.api.RetrofitClient
import com.mivevio.live.data.bean.base.BaseResponse
import com.mivevio.live.data.bean.base.ResponseResult
import com.mivevio.live.ext.AppDataUtil
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RemoteDataSource {

    /**
     * Built on first use, so no client exists until a request runs; 0 is passed to RetrofitClient.
     */
    private val service by lazy { RetrofitClient(0).service }

    /**
     * Code 0 with datas is success; any other answer, or no answer, is an error.
     */
    private suspend fun <T : Any> request(call: suspend ApiService.(key: String) -> BaseResponse<T>): ResponseResult<T> =
        try {
            // The token is read on each call, so a new sign-in takes effect without rebuilding
            // anything; an empty token is still sent.
            val response = service.call(AppDataUtil.getToken())
            val datas = response.datas
            // For example, code 0 with null datas still yields Error, and a null msg gives an
            // empty message.
            if (response.code == 0 && datas != null) ResponseResult.Success(datas) else ResponseResult.Error(response.msg ?: "")
        } catch (e: Exception) {
            // Network and parsing failures alike come back as Error carrying the exception's text,
            // instead of being thrown.
            ResponseResult.Error(e.toString())
        }

    suspend fun requestUpLoadImage(file: File) = request {
        upLoadImage(
            it.toRequestBody(), MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
        )
    }

    suspend fun requestUserInfo() = request { getUserInfo(it) }

    /**
     * The plain answer: its msg holds the signature; an unreachable server answers code -1.
     */
    suspend fun requestLoginIm(token: String, member_id: String): BaseResponse<Any> = try {
        service.loginIm(token, member_id)
    } catch (e: Exception) {
        BaseResponse(-1, e.toString(), null)
    }

    suspend fun requestLiveType() = request { getLiveType(it) }

    suspend fun requestLiveCategory() = request { getLiveCategory(it) }

    suspend fun requestLiveTagList(pagesize: String) = request { getLiveTagList(it, pagesize) }

    suspend fun requestLiveRoomYgInfo() = request { getLiveRoomYgInfo(it) }

    suspend fun requestCreateLiveRoom(
        title: String, content: String, cover: String, room_class: String,
        goods_ids: String, live_booking_time: String, live_goods_num: String,
        mobilePush: String, is_recorded: String, is_notice: String,
        room_label: String, cityCode: String, video_push_path: String
    ) = request {
        createLiveRoom(
            it, title, content, cover, room_class, goods_ids, live_booking_time, live_goods_num,
            mobilePush, is_recorded, is_notice, room_label, cityCode, video_push_path
        )
    }

    suspend fun requestCancelLiveBooking(roomId: String) = request { cancelLiveBooking(it, roomId) }

    suspend fun requestOpenLiveBooking(roomId: String) = request { openLiveBooking(it, roomId) }

    suspend fun requestGoodsList(storeId: String) = request { getGoodsList(it, storeId) }
}
