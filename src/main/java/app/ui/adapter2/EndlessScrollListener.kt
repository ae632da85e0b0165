package app.ui.adapter2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Scroll listener that calls [onLoadMore] with the next page when the list nears its end.
 */
abstract class EndlessScrollListener
/**
 * Creates a new endless scroll listener.
 *
 * @param layoutManager A LinearLayoutManager, GridLayoutManager or StaggeredGridLayoutManager
 */
(private val layoutManager: RecyclerView.LayoutManager) : RecyclerView.OnScrollListener() {

  //The current page
  private var currentPage = 0

  //Defines the threshold. How many items before the end will trigger the loadMore event.
  //Default is 5, or 5 * spanCount for grid layouts.
  private var visibleThreshold = 5

  //True while waiting for more data to load
  private var isLoading = true

  private var previousTotal = 0 //To keep the last know total count of items in a list. Used to check if we are still loading data

  // Scale the threshold by the span count for grid layouts
  init {
    // Grid thresholds grow by span count. For example, 5 with 3 spans becomes 15 items.
    when (layoutManager) {
      is StaggeredGridLayoutManager -> visibleThreshold *= layoutManager.spanCount
      is GridLayoutManager -> visibleThreshold *= layoutManager.spanCount
    }
  }

  /**
   * @return Return the last position in this list
   */
  private fun getLastVisiblePosition(): Int {
    return when {
      // Staggered grids report one last position per span, and the largest of them is used.
      layoutManager is StaggeredGridLayoutManager -> findMaxPosition(layoutManager.findLastVisibleItemPositions(null))
      // GridLayoutManager extends LinearLayoutManager, so grids also take this branch.
      layoutManager is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
      else -> 0
    }
  }

  /**
   * Just find the maximum from that array
   *
   * @param positions This is the StaggeredGridLayoutManager visible positions
   * @return Return the int of the last visible position
   */
  private fun findMaxPosition(positions: IntArray): Int {
    var maxPosition = 0
    for (i in positions.indices) {
      // The first entry always seeds the max. An empty array returns 0.
      maxPosition = if (i == 0 || positions[i] > maxPosition) positions[i] else maxPosition
    }
    return maxPosition
  }

  override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
    val lastVisibleItemPosition = this.getLastVisiblePosition()
    val totalItemCount = layoutManager.itemCount

    // If it's still loading, we check to see if the dataset count has
    // changed, if so we conclude it has finished loading and update the current page
    // number and total item count.
    if (this.isLoading && totalItemCount > previousTotal) {
      this.isLoading = false
      // previousTotal never goes down. After the list shrinks, loading clears only once the count
      // passes the old total again.
      previousTotal = totalItemCount
    }

    // If it isn't currently loading, we check to see if we have breached
    // the visibleThreshold and need to reload more data.
    // If we do need to reload some more data, we execute onLoadMore to fetch the data.
    // threshold should reflect how many total columns there are too
    if (!this.isLoading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
      currentPage++
      onLoadMore(currentPage)
      // This stays true until the count grows, so a load that adds no items stops any further
      // requests.
      this.isLoading = true
    }
  }

  /**
   * Defines the process for actually loading more data based on page
   *
   * @param page The current page.
   */
  abstract fun onLoadMore(page: Int)
}
