/*
 * One product as the server sends it; ChooseGoodsAdapter compares these by value.
 */
package com.mivevio.live.data.bean

data class GoodsBean(
    val goods_id: String,
    val goods_name: String,
    val goods_price: String,
    val goods_image: String
)
