/*
 * Epoxy row from shimmer_root with no attributes. The holder binds the view once, and the model's
 * bind starts the layout's shimmer animation.
 */
package com.brirodex.app.ui.main.search.adapter

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.brirodex.app.R
import app.binding.ShimmerRootBinding

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.shimmer_root)
abstract class ShimmerPlaceholderModel :
    EpoxyModelWithHolder<ShimmerPlaceholderModel.ShimmerPlaceholderModelHolder>() {

    class ShimmerPlaceholderModelHolder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            binding = ShimmerRootBinding.bind(itemView)
        }

        lateinit var binding: ShimmerRootBinding
            private set
    }

    override fun bind(holder: ShimmerPlaceholderModelHolder) {
        // Runs for every bind, including rebinds of a reused holder, so the animation restarts
        // each time the row is shown.
        holder.binding.shimmerLayout.startShimmer()
    }
}
