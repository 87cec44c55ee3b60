/*
 * The datas of getLiveRoomYgInfo: one room's id, cover, content and booking time, nested under
 * live_room_info.
 */
package com.mivevio.live.data.bean

data class LiveRoomInfoBean(val live_room_info: LiveRoomInfo) {
    data class LiveRoomInfo(
        val id: String,
        val cover: String,
        val content: String,
        val live_booking_time: String
    )
}
