/*
 * Keeps a private copy of a list and serves it to a RecyclerView; setItems swaps a new list in,
 * and onBindViewHolder runs bind and then afterBind on each holder.
 */
package app.ui.adapter2

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<V, VH : BaseViewHolder<V>>(inflater: LayoutInflater) :
    RecyclerView.Adapter<VH>() {

    private var items: ArrayList<V> = arrayListOf()

    private var pendingItems: ArrayList<V>? = null

    constructor(inflater: LayoutInflater, dataSource: ArrayList<V>) : this(inflater) {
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
        val newItems = ArrayList(dataSource)
        pendingItems = newItems
        try {
            // The list is replaced after the notify. If notifyDataSetChanged throws
            // IllegalStateException, the old items stay and the update is posted to run later.
            notifyDataSetChanged()
            this.items = newItems
        } catch (e: IllegalStateException) {
            Handler(Looper.getMainLooper()).post {
                // The identity check drops a retry once a newer setItems call has replaced
                // pendingItems: if call A posts and call B follows, A's retry finds B's list and
                // does nothing.
                if (pendingItems === newItems) setItems(newItems)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // Ids come from the item's hashCode, so equal items share an id; a null item gets 0.
        return item?.hashCode()?.toLong() ?: 0
    }
}
