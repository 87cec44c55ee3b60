package com.mivevio.live.data.bean

/**
 * The start-live form as it was when a room was last created, saved for the next opening.
 */
data class LiveInfoBean(
    val projectId: String,
    val projectName: String,
    val iamgeUrl: String,
    val iamgePath: String,
    val liveTypeId: String,
    val liveType: String,
    val liveTagId: String,
    val liveTag: String,
    val roomtitle: String,
    val roomNotice: String,
    val chooseList: List<GoodsBean>,
    val rtmp_path: String,
    val mobilePush: Int,
    val placeName: String?,
    val placeCode: String,
    val is_notice: Boolean,
    val is_recorded: Boolean,
    val categoryName: String?,
    val categoryID: String,
    val is_videoPush: Boolean,
    val videoPushURLString: String
)
