/*
 * The setters call onMutation before changing a field. The pre-bind and post-bind hooks check that
 * the model's state still matches its state when it was added to the controller, which Epoxy
 * judges from hashCode. So the query and the callback's presence must stay in both equals and
 * hashCode.
 */
package com.brirodex.app.ui.main.search.adapter

import android.view.ViewParent
import com.airbnb.epoxy.GeneratedModel
import com.brirodex.app.R
import com.airbnb.epoxy.EpoxyViewHolder

/** The search bar row as the controller builds it: the query and the callback, set fluently. */
class SearchBarModel_ : SearchBarModel(), GeneratedModel<SearchBarModel.SearchBarModelHolder> {

    fun query(query: String): SearchBarModel_ {
        onMutation()
        this.query = query
        return this
    }

    fun callback(callback: SearchCallback?): SearchBarModel_ {
        onMutation()
        this.callback = callback
        return this
    }

    override fun getDefaultLayout(): Int = R.layout.title_search

    override fun createNewHolder(parent: ViewParent): SearchBarModelHolder = SearchBarModelHolder()

    override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: SearchBarModelHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(holder: SearchBarModelHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    // The query decides whether a rebuilt bar is rebound; the callback counts only by presence.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SearchBarModel_ || !super.equals(other)) return false
        return query == other.query && (callback == null) == (other.callback == null)
    }

    /**
     * Example: with a callback the last term adds 1 and without one it adds 0, so swapping one
     * callback for another leaves both the hash and equality unchanged.
     */
    override fun hashCode(): Int =
        31 * (31 * super.hashCode() + query.hashCode()) + (if (callback != null) 1 else 0)
}
