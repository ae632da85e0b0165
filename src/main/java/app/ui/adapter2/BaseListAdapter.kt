package app.ui.adapter2

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<V, VH : BaseViewHolder<V>>(inflater: LayoutInflater) :
    RecyclerView.Adapter<VH>() {

    private var items: ArrayList<V> = arrayListOf()

    constructor(inflater: LayoutInflater, dataSource: ArrayList<V>) : this(inflater) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        this.items = ArrayList(dataSource)
    }

    fun getItem(position: Int): V {
        return items[position]
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder?.bind(items[position], position)
        holder?.afterBind()
    }

    fun setItems(dataSource: List<V>) {
        try {
            // The list is replaced before the notify. If notifyDataSetChanged throws
            // IllegalStateException, the new items stay in place without a refresh.
            this.items = ArrayList(dataSource)
            notifyDataSetChanged()
        } catch (e: IllegalStateException) { }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // Equal items share an id, and a null item gets id 0.
        return item?.hashCode()?.toLong() ?: 0
    }
}
