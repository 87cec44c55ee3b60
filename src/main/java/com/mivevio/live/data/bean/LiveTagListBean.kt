/*
 * The datas of getLiveTagList: the tags that LiveTagPop lists.
 */
package com.mivevio.live.data.bean

data class LiveTagListBean(val list: List<LiveTagBean>)
