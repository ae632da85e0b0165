/*
 * Shows every string as a shimmer placeholder row; the item value itself is never read.
 */
package app.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.binding.UserShimmerItemBinding

class StringAdapter(private val context: Context, inflater: LayoutInflater, dataSource: ArrayList<String>) :
    BaseListAdapter<String, BaseViewHolder<String>>(inflater, dataSource) {

    inner class SimpleViewHolder(private val binding: ViewBinding) : BaseViewHolder<String>(binding) {

        /**
         * Starts the shimmer on every bind, so a recycled holder runs it again when rebound.
         */
        override fun bind(item: String, position: Int) {
            (binding as UserShimmerItemBinding).also {
                it.shimmerLayout.startShimmer()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
        // Uses the context's inflater instead of the one passed to the constructor; attachToParent
        // false lets the RecyclerView add the row.
        val binding = UserShimmerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return SimpleViewHolder(binding)
    }

}
