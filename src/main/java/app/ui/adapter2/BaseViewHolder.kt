/*
 * Row holder whose bind the adapter calls for each row; subclasses override it to fill views.
 */
package app.ui.adapter2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BaseViewHolder<V>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    open fun bind(item: V, position: Int) {
        // override here
    }

    fun afterBind() {
    }

}
