/*
 * Holds one live category's name and id, with its subcategories nested as the same type in class2.
 */
package com.mivevio.live.data.bean

data class LiveCategoryBean(
    val gc_name: String,
    val gc_id: String,
    val class2: List<LiveCategoryBean>
)
