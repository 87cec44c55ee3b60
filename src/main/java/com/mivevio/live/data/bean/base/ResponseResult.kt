/*
 * What request returns: the unwrapped datas, or an error message, possibly empty.
 */
package com.mivevio.live.data.bean.base

sealed class ResponseResult<out T : Any> {
    data class Success<out T : Any>(val data: T) : ResponseResult<T>()
    data class Error(val msg: String) : ResponseResult<Nothing>()
}
