/*
 * The datas of upLoadImage: the uploaded image's path and its URL.
 */
package com.mivevio.live.data.bean

data class UpLoadLiveImageBean(val file_path: String, val file_url: String)
