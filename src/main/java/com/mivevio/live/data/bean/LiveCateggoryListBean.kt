/*
 * The datas of getLiveCategory, with the categories under class_list.
 */
package com.mivevio.live.data.bean

data class LiveCateggoryListBean(val class_list: List<LiveCategoryBean>)
