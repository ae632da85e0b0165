/*
 * Epoxy row from title_search whose search view shows query and reports every query change to
 * onSearchSubmitted. The controller fills query from its stored keyword, so the typed text
 * survives model rebuilds and view recycling.
 */
package com.brirodex.app.ui.main.search.adapter

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.brirodex.app.R
import app.binding.TitleSearchBinding
import helpers.ResourceUtils

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.title_search)
abstract class SearchBarModel : EpoxyModelWithHolder<SearchBarModel.SearchBarModelHolder>() {

    @EpoxyAttribute
    var callback: SearchCallback? = null


     @EpoxyAttribute
    var query: String = ""

    override fun bind(holder: SearchBarModelHolder) {
        with(holder.binding) {
            searchView.setHintText(ResourceUtils.getString(R.string.search_organizations))
            // The hint, text and listener are all set again on every bind, because a recycled
            // holder may still carry another model's text or listener.
            searchView.setText(query)
            searchView.setOnQueryChangedListener {
                callback?.onSearchSubmitted(it)
            }
        }
    }

    class SearchBarModelHolder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            binding = TitleSearchBinding.bind(itemView)
        }
        lateinit var binding: TitleSearchBinding
            private set
    }
}
