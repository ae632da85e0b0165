/*
 * Turns a list of feed actions into one Epoxy row model each, with model building and diffing on
 * Epoxy's async background handler. submit swaps the list under a lock and asks for a rebuild, and
 * buildModels reads a locked snapshot.
 */
package com.brirodex.app.ui.main.home.bottomsheet

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyAsyncUtil
import app.data.model.FeedActionItem

class FeedActionController(private val callback: FeedActionModel.Callback) :
    EpoxyController(EpoxyAsyncUtil.getAsyncBackgroundHandler(), EpoxyAsyncUtil.getAsyncBackgroundHandler()) {

    private val actions = mutableListOf<FeedActionItem>()

    override fun buildModels() {
        synchronized(actions) { actions.toList() }.forEachIndexed { index, action ->
            FeedActionModel2().apply {
                // Ids come from position, so a changed list rebinds rows by index.
                id("action-$index")
                setActionItem(action)
                setCallback(this@FeedActionController.callback)
            }.also(this::add)
        }
    }

    fun submit(actions: List<FeedActionItem>) {
        synchronized(this.actions) {
            this.actions.clear()
            this.actions += actions
        }
        requestModelBuild()
    }
}
