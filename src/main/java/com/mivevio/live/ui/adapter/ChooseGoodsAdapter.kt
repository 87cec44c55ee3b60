/*
 * Binds GoodsBean rows into item_goods views and keeps the ticked goods in a set that outlives row
 * recycling and list replacement. getCheckedList reads them back for LiveGoodsActivity.
 */
package com.mivevio.live.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mivevio.live.R
import com.mivevio.live.data.bean.GoodsBean

/**
 * Lists goods (image, name). When checkable, each row also shows its price and a box to tick it.
 */
class ChooseGoodsAdapter(private val checkable: Boolean = false) : RecyclerView.Adapter<ChooseGoodsAdapter.Holder>() {

    private var list: List<GoodsBean> = emptyList()
    /**
     * Ticks are keyed by the bean's value, so two equal goods share one tick.
     */
    private val checked = mutableSetOf<GoodsBean>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_goods_image)
        val name: TextView = view.findViewById(R.id.tv_goods_name)
        val price: TextView = view.findViewById(R.id.tv_goods_price)
        val check: CheckBox = view.findViewById(R.id.cb_goods)
    }

    fun setList(list: List<GoodsBean>) {
        this.list = ArrayList(list)
        // Drops ticks for goods no longer listed; a refreshed list keeps the ticks on goods equal
        // to old ones.
        checked.retainAll(this.list)
        notifyDataSetChanged()
    }

    /**
     * The ticked goods in list order.
     */
    fun getCheckedList() = list.filter { it in checked }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        Glide.with(holder.image).load(bean.goods_image).into(holder.image)
        holder.name.text = bean.goods_name
        holder.price.text = "¥${bean.goods_price}"
        holder.price.visibility = if (checkable) View.VISIBLE else View.GONE
        // The checkbox follows the price, so both appear only when checkable.
        holder.check.visibility = holder.price.visibility
        // Clears the old listener first; otherwise setting isChecked on a recycled row would fire
        // the previous bean's listener and change its tick.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = bean in checked
        holder.check.setOnCheckedChangeListener { _, isChecked -> if (isChecked) checked.add(bean) else checked.remove(bean) }
    }
}
