/*
 * Epoxy list row inflated from info_item. Its only behaviour is forwarding taps on the info icon
 * to the shared SearchCallback. Epoxy creates the holder, which binds the layout in bindView, and
 * then calls bind on the model to attach the listener.
 */
package com.brirodex.app.ui.main.search.adapter

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.brirodex.app.R
import app.binding.InfoItemBinding

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.info_item)
abstract class ActionButtonModel : EpoxyModelWithHolder<ActionButtonModel.ActionButtonModelHolder>() {


    @EpoxyAttribute
    @set:JvmName("updateCallback")
    var callback: SearchCallback? = null


    override fun bind(holder: ActionButtonModelHolder) {
        with(holder.binding) {
            // The callback field is read when the tap happens, so a null callback makes the tap do
            // nothing.
            infoIcon.setOnClickListener {
                callback?.onHeaderClicked()
            }
        }
    }


    class ActionButtonModelHolder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            binding = InfoItemBinding.bind(itemView)
        }

        lateinit var binding: InfoItemBinding
            private set
    }
}
