/*
 * Shows each string row as a shimmer placeholder, with an indicator view whose visibility is fixed
 * for the whole adapter by showIndicator.
 */
package app.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.binding.UserShimmerItemBinding

class CheckableStringAdapter(
    private val context: Context,
    inflater: LayoutInflater,
    dataSource: ArrayList<String>,
    private val showIndicator: Boolean = false
) :
    BaseListAdapter<String, BaseViewHolder<String>>(inflater, dataSource) {

    inner class CheckableViewHolder(private val binding: ViewBinding) :
        BaseViewHolder<String>(binding) {

        override fun bind(item: String, position: Int) {
            (binding as UserShimmerItemBinding).also {
                // The item text is not used; every row shows the same layout, with viewBody
                // visible only when showIndicator is true.
                it.viewBody.visibility = when (showIndicator) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
                it.shimmerLayout.startShimmer()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
        // Inflated from context with attachToParent false, leaving the RecyclerView to attach the
        // row.
        val binding = UserShimmerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return CheckableViewHolder(binding)
    }

}
