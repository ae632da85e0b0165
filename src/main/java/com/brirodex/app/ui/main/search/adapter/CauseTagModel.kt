/*
 * Epoxy row from tag_section that shows one tag for each TagItem in causes. The model itself is
 * the tag click listener, so both tag taps and the view-all button end up in SearchCallback. bind
 * depends on the holder's bindView having already set binding.
 */
package com.brirodex.app.ui.main.search.adapter

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.brirodex.app.R
import com.brirodex.app.ui.custom.tag_view.TagView
import app.binding.TagSectionBinding
import app.data.model.TagItem

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.tag_section)
abstract class CauseTagModel : EpoxyModelWithHolder<CauseTagModel.CauseTagModelHolder>(),
    TagView.OnTagClickListener {
    @EpoxyAttribute
    var causes: List<TagItem>? = null

    @EpoxyAttribute
    @set:JvmName("updateCallback")
    var callback: SearchCallback? = null

    /**
     * Passes the tapped tag's id and name unchanged to onOrganizationClicked.
     */
    override fun onTagClick(id: String, name: String) {
        callback?.onOrganizationClicked(id, name)
    }

    override fun bind(holder: CauseTagModelHolder) {
        with(holder.binding) {
            // Cleared first because a recycled holder still shows the tags of the row it last
            // displayed. When causes is null, the view stays empty.
            wayvTagView.clear()
            causes?.let {
                wayvTagView.addTags(it, this@CauseTagModel)
            }

            btnViewAll.setOnClickListener {
                callback?.onClearSearch()
            }
        }
    }

    override fun unbind(holder: CauseTagModelHolder) {
        super.unbind(holder)
        // Removes the button listener so a recycled view no longer calls this model's callback.
        holder.binding.btnViewAll.setOnClickListener(null)
    }

    class CauseTagModelHolder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            binding = TagSectionBinding.bind(itemView)
        }

        lateinit var binding: TagSectionBinding
            private set
    }
}
