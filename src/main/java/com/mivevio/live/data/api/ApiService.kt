/*
 * Declares the server endpoints that Retrofit turns into suspend calls. Each call answers a
 * BaseResponse envelope around its bean. RemoteDataSource is the only caller here: it supplies the
 * key from the stored token and turns each envelope into a ResponseResult, except for loginIm,
 * whose envelope it returns as it is.
 */
package com.mivevio.live.data.api

import com.mivevio.live.data.bean.CreateLiveRoomBean
import com.mivevio.live.data.bean.GoodsListBean
import com.mivevio.live.data.bean.LiveCateggoryListBean
import com.mivevio.live.data.bean.LiveRoomInfoBean
import com.mivevio.live.data.bean.LiveTagListBean
import com.mivevio.live.data.bean.LiveTypeListBean
import com.mivevio.live.data.bean.UpLoadLiveImageBean
import com.mivevio.live.data.bean.UserInfoBean
import com.mivevio.live.data.bean.base.BaseResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Every call is a POST carrying the token as key.
 */
interface ApiService {

    /**
     * The only multipart call: key travels as a text part beside the file part, whose form name,
     * file name and media type the caller sets when building it.
     */
    @Multipart
    @POST(URL_UPLOAD_IMAGE)
    suspend fun upLoadImage(@Part("key") key: RequestBody, @Part file: MultipartBody.Part): BaseResponse<UpLoadLiveImageBean>

    @FormUrlEncoded
    @POST(URL_GET_USER_INFO)
    suspend fun getUserInfo(@Field("key") key: String): BaseResponse<UserInfoBean>

    /**
     * Typed BaseResponse<Any>, so no bean is parsed; the caller reads the code and msg of the
     * envelope directly.
     */
    @FormUrlEncoded
    @POST(URL_LOGIN_IM)
    suspend fun loginIm(@Field("key") key: String, @Field("member_id") member_id: String): BaseResponse<Any>

    @FormUrlEncoded
    @POST(URL_GET_LIVE_TYPE)
    suspend fun getLiveType(@Field("key") key: String): BaseResponse<LiveTypeListBean>

    @FormUrlEncoded
    @POST(URL_GET_LIVE_CATEGORY)
    suspend fun getLiveCategory(@Field("key") key: String): BaseResponse<LiveCateggoryListBean>

    /**
     * pagesize is sent as a form string, so the caller converts any number and picks how many tags
     * one page holds.
     */
    @FormUrlEncoded
    @POST(URL_LIVE_ROOM_TAG)
    suspend fun getLiveTagList(@Field("key") key: String, @Field("pagesize") pagesize: String): BaseResponse<LiveTagListBean>

    @FormUrlEncoded
    @POST(URL_GET_LIVE_ROOM_YGINFO)
    suspend fun getLiveRoomYgInfo(@Field("key") key: String): BaseResponse<LiveRoomInfoBean>

    /**
     * Every field is a non-null string, so the caller must turn flags and counts such as
     * mobilePush, is_recorded and live_goods_num into text; goods_ids travels as one single field.
     */
    @FormUrlEncoded
    @POST(URL_CREATE_LIVE)
    suspend fun createLiveRoom(
        @Field("key") key: String, @Field("title") title: String, @Field("content") content: String,
        @Field("cover") cover: String, @Field("room_class") room_class: String,
        @Field("goods_ids") goods_ids: String, @Field("live_booking_time") live_booking_time: String,
        @Field("live_goods_num") live_goods_num: String, @Field("mobilePush") mobilePush: String,
        @Field("is_recorded") is_recorded: String, @Field("is_notice") is_notice: String,
        @Field("room_label") room_label: String, @Field("cityCode") cityCode: String,
        @Field("video_push_path") video_push_path: String
    ): BaseResponse<CreateLiveRoomBean>

    /**
     * Cancel and open both act on one room chosen by room_id; their datas are typed Any, so no
     * bean is parsed from the answer.
     */
    @FormUrlEncoded
    @POST(URL_CANCEL_LIVE_BOOKING)
    suspend fun cancelLiveBooking(@Field("key") key: String, @Field("room_id") room_id: String): BaseResponse<Any>

    @FormUrlEncoded
    @POST(URL_OPEN_LIVE_BOOKING)
    suspend fun openLiveBooking(@Field("key") key: String, @Field("room_id") room_id: String): BaseResponse<Any>

    /**
     * Lists the goods of store_id; LiveGoodsActivity shows them for ticking.
     */
    @FormUrlEncoded
    @POST(URL_GET_GOODS_LIVE)
    suspend fun getGoodsList(@Field("key") key: String, @Field("store_id") store_id: String): BaseResponse<GoodsListBean>
}
