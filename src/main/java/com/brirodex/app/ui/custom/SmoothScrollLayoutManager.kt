/*
 * Sets up a vertical, non-reversed list whose smoothScrollToPosition builds a new scroller for the
 * requested position on each call and starts it, ignoring the passed state.
 */
package com.brirodex.app.ui.custom

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int,
    ) {
        val scroller = TopSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private inner class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * The scroll ends with the target row's bottom edge on the list's bottom edge, even when
         * the row starts above the visible area.
         */
        override fun getVerticalSnapPreference(): Int = SNAP_TO_END

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return super.computeScrollVectorForPosition(targetPosition)
        }
    }
}
