/*
 * Loads a store's goods through RemoteDataSource and publishes them in goodsListBean for
 * LiveGoodsActivity to observe.
 */
package com.mivevio.live.vm.main

import androidx.lifecycle.MutableLiveData
import com.mivevio.live.data.bean.GoodsListBean
import com.mivevio.live.data.bean.base.ResponseResult
import com.mivevio.live.repository.datasource.RemoteDataSource
import com.mivevio.live.vm.base.BaseViewModel

class LiveGoodsViewModel constructor(private val remoteDataSource: RemoteDataSource) : BaseViewModel() {

    var goodsListBean = MutableLiveData<GoodsListBean>()

    /**
     * 获取店铺直播商品
     */
    fun getGoodsList(storeId: String) = launchUI {
        val result = remoteDataSource.requestGoodsList(storeId)
        // Errors are dropped, so goodsListBean keeps its last value, or none, after a failed
        // request.
        if (result is ResponseResult.Success) {
            goodsListBean.value = result.data
        }
    }
}
