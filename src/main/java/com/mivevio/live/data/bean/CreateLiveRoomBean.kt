/*
 * The server's answer to createLiveRoom: the new room's id, number, title and paths.
 */
package com.mivevio.live.data.bean

data class CreateLiveRoomBean(
    val room_id: String,
    val room_number: String,
    val title: String,
    val rtmp_path: String,
    val play_path: String,
    val mobilePush: String
)
