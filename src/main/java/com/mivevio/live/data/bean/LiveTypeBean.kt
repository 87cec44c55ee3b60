/*
 * One room type; LiveTypePop shows gc_name and returns the bean.
 */
package com.mivevio.live.data.bean

data class LiveTypeBean(val gc_id: String, val gc_name: String)
