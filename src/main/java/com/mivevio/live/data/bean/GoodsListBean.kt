/*
 * The datas of getGoodsList: the store's goods, listed by LiveGoodsActivity.
 */
package com.mivevio.live.data.bean

data class GoodsListBean(val goods_list: List<GoodsBean>)
