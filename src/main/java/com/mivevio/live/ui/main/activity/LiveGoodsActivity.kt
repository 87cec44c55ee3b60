/*
 * Lets the user tick goods for a live room. The view model loads the list, the adapter keeps the
 * ticks, and the confirm button ends the activity with the ticked goods as its result.
 */
package com.mivevio.live.ui.main.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.mivevio.live.R
import com.mivevio.live.ext.clickWithTrigger
import com.mivevio.live.ui.adapter.ChooseGoodsAdapter
import com.mivevio.live.vm.main.LiveGoodsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 添加商品: lists the goods of store_id; confirming returns the ticked ones as "chooseList" JSON.
 */
class LiveGoodsActivity : AppCompatActivity() {

    private val mAdapter = ChooseGoodsAdapter(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_goods)
        findViewById<RecyclerView>(R.id.rv_goods).adapter = mAdapter
        findViewById<AppCompatButton>(R.id.bt_confirm).clickWithTrigger {
            // Confirming with nothing ticked still returns RESULT_OK, with an empty JSON array.
            setResult(RESULT_OK, Intent().putExtra("chooseList", Gson().toJson(mAdapter.getCheckedList())))
            finish()
        }
        val viewModel = getViewModel<LiveGoodsViewModel>()
        viewModel.goodsListBean.observe(this) { mAdapter.setList(it.goods_list) }
        // The observer is registered first; a missing store_id is sent as an empty string, and
        // after a failure the list stays empty.
        viewModel.getGoodsList(intent.getStringExtra("store_id") ?: "")
    }
}
