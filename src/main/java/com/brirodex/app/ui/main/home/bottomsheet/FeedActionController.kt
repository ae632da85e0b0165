package com.brirodex.app.ui.main.home.bottomsheet

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.j_2
import app.data.model.FeedActionItem

class FeedActionController(private val callback: FeedActionModel.Callback) :
    EpoxyController(j_2.c(), j_2.c()) {

    private val actions = mutableListOf<FeedActionItem>()

    override fun buildModels() {
        actions.forEachIndexed { index, action ->
            FeedActionModel_().apply {
                // Ids come from list position, so equal actions still get distinct ids and rows
                // are matched by index after a resubmit.
                id("action-$index")
                action(action)
                callback(this@FeedActionController.callback)
            }.also(this::add)
        }
    }

    /**
     * Replaces the whole list and rebuilds; an empty list clears every row.
     */
    fun submit(actions: List<FeedActionItem>) {
        this.actions.clear()
        this.actions += actions
        requestModelBuild()
    }
}
