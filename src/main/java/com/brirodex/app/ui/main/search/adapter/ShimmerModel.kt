/*
 * Epoxy row from shimmer_section with no attributes. Its only job is starting the shimmer
 * animation in its layout.
 */
package com.brirodex.app.ui.main.search.adapter

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.brirodex.app.R
import app.binding.ShimmerSectionBinding

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.shimmer_section)
abstract class ShimmerModel : EpoxyModelWithHolder<ShimmerModel.ShimmerModelHolder>() {

    class ShimmerModelHolder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            binding = ShimmerSectionBinding.bind(itemView)
        }

        lateinit var binding: ShimmerSectionBinding
            private set
    }

    override fun bind(holder: ShimmerModelHolder) {
        // Called on every bind rather than once in bindView, so a reused holder restarts its
        // animation each time the row is bound.
        holder.binding.shimmerLayout.startShimmer()
    }
}
