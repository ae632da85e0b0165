/*
 * Keeps the list of causes shown on the home feed and turns each one into a CauseFeedModel.
 * submitCauses replaces the list for page 1 and adds to it for later pages. updateSelected
 * rewrites the entries so that only the chosen id is marked selected. Both methods end by
 * requesting a rebuild on Epoxy's background handlers.
 */
package com.brirodex.app.ui.main.home.adapter

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.brirodex.app.data.db.entity.Cause
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The callback may be null and is passed as-is to every row.
 */
class HomeCauseFeedController(private val callback: FeedCallback? = null) :
    EpoxyController(
        EpoxyAsyncUtil.getAsyncBackgroundHandler(),
        EpoxyAsyncUtil.getAsyncBackgroundHandler()
    ) {

    private val causes: CopyOnWriteArrayList<Cause> = CopyOnWriteArrayList()
    private var isEndReached = false
    private var currentCauseId: String = ""

    override fun buildModels() {
        causes.forEach {
            add(CauseFeedModel().apply {
                id("cause-${it.id}")
                cause(it)
                callback(callback)
            })
        }

    }

    fun submitCauses(causes: List<Cause>, page: Int = 1, isEndReached: Boolean = false) {
        // Page 1 clears the list and puts the "all" and "following" entries first. For example,
        // page 1 with 3 causes gives 5 rows, and page 2 with 2 more gives 7.
        if (page == 1) {
            this.causes.apply {
                clear()

                add(Cause("all", "All", null, null, false, 0, false))
                add(Cause("following", "Following", null, null, false, 0, false))


            }
        }
        this.isEndReached = isEndReached

        this.causes.addAll(causes)
        requestModelBuild()

    }

    fun updateSelected(id: String) {
        currentCauseId = id
        // Each entry is replaced with a copy whose isSelected is false, so any earlier selection
        // is cleared.
        causes.forEachIndexed { index, cause ->
            causes[index] = cause.copy().apply { isSelected = false }
        }

        val index = causes.indexOfFirst { it.id == id }

        // If no cause has this id, nothing is selected, but the rows are still rebuilt; if several
        // match, only the first is marked.
        if (index > -1) {
            causes[index] = causes[index].copy().apply { isSelected = true }
        }
        requestModelBuild()


    }


}
