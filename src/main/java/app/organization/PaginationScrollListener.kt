package app.organization

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Asks for more items when the list is scrolled to its last row, unless a page is loading or the last page is in. */
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    abstract var isLoading: Boolean
    abstract var isLastPage: Boolean

    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        if (!isLoading && !isLastPage && firstVisible >= 0 &&
            firstVisible + layoutManager.childCount >= layoutManager.itemCount
        ) loadMoreItems()
    }
}
