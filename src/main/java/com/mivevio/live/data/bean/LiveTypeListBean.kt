/*
 * The datas of getLiveType: the types that LiveTypePop lists.
 */
package com.mivevio.live.data.bean

data class LiveTypeListBean(val list: List<LiveTypeBean>)
