package com.mivevio.live.data.bean.base

/**
 * The server's envelope: code 0 is success, any other code a failure whose msg says why.
 */
data class BaseResponse<T>(val code: Int, val msg: String?, val datas: T?)
