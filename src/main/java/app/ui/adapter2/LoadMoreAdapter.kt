/*
 * Wraps another adapter and, while loading is set, adds one extra row at the end that shows a
 * progress layout. Binding that row calls the listener's onLoadMore, and loadRequested limits this
 * to one call until setLoading is called again, so the caller must call setLoading after each page
 * arrives to re-arm it.
 */
package app.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.brirodex.app.R
import java.util.concurrent.atomic.AtomicBoolean

class LoadMoreAdapter
private constructor(private var context: Context,
            wrapped: RecyclerView.Adapter<*>,
            private val loadMoreListener: LoadMoreListener,
            private val loadingLayoutRes: Int,
            loading: Boolean
) : WrappedAdapter(wrapped) {

  // Public entry point: uses the item_loading layout and starts with the loading row hidden.
  constructor(context: Context,
              wrapped: RecyclerView.Adapter<*>,
              requestToLoadMoreListener: LoadMoreListener
  ) : this(context, wrapped, requestToLoadMoreListener, R.layout.item_loading, false)

  // Whether the extra row is counted; 20 wrapped items give 21 rows while this is true.
  private val loading = AtomicBoolean(loading)
  private val loadRequested = AtomicBoolean(false)

  interface LoadMoreListener {
    fun onLoadMore()
  }

  private fun inflateLoadingView(viewGroup: ViewGroup): View {
    return LayoutInflater.from(this.context).inflate(this.loadingLayoutRes, viewGroup, false)
  }

  private fun applyLoading(loading: Boolean) {
    this.loading.set(loading)
    this.wrappedAdapter.notifyDataSetChanged()
  }


  // Clears loadRequested before applying the flag, so the next bind of the loading row asks for
  // another page.
  fun setLoading(loading: Boolean) {
    this.loadRequested.set(false)
    this.applyLoading(loading)
  }

  override fun getItemCount(): Int {
    return super.getItemCount() + if (loading.get()) 1 else 0
  }

  override fun getItemViewType(position: Int): Int {
    // The row just past the wrapped items is the loading row, marked by type 999; with 20 wrapped
    // items that is position 20.
    return if (position == this.wrappedAdapter.itemCount) {
      999
    } else if (position > 0 && position == this.wrappedAdapter.itemCount) {
      998
    } else {
      super.getItemViewType(position)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (this.getItemViewType(position) == 999) {
      // loading
      if (!this.loadRequested.get()) {
        this.loadRequested.set(true)
        this.loadMoreListener.onLoadMore()
      }
    } else {
      if (this.getItemViewType(position) == 998) {
        if (!this.loadRequested.get()) {
          this.loadRequested.set(true)
          this.loadMoreListener.onLoadMore()
        }
      }
      super@LoadMoreAdapter.onBindViewHolder(holder, position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Type 999 gets the loading layout; every other type is created through the parent.
    return if (viewType == 999) {
      LoadingViewHolder(inflateLoadingView(parent))
    } else {
      super.onCreateViewHolder(parent, viewType)
    }
  }

  inner class LoadingViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
      val itemLoadMore = itemView.findViewById<View>(R.id.itemLoadMore) as LinearLayout
      val progressBarLoadMore = itemView.findViewById<View>(R.id.progressBarLoadMore) as ProgressBar
    }
  }
}
