/*
 * Passes each item count, view type, holder creation and bind to the wrapped adapter at the same
 * position, and forwards every change notification unchanged. Because positions match one to one,
 * no offset is applied anywhere. Subclasses can override single methods to change one part.
 */
package app.ui.adapter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An adapter that shows another adapter's rows and passes its changes on. */
@Suppress("UNCHECKED_CAST")
open class WrappedAdapter(wrapped: RecyclerView.Adapter<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Unchecked cast so that holders can be passed through; each holder handed back must be one the
   * wrapped adapter itself created.
   */
  val wrappedAdapter = wrapped as RecyclerView.Adapter<RecyclerView.ViewHolder>

  /**
   * Registered once at construction; without this observer, the RecyclerView would not hear about
   * the wrapped adapter's changes.
   */
  init {
    wrappedAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onChanged() = notifyDataSetChanged()
      override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)
      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)
      // RecyclerView reports moves one row at a time.
      override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyItemMoved(fromPosition, toPosition)
    })
  }

  override fun getItemCount(): Int = wrappedAdapter.itemCount

  override fun getItemViewType(position: Int): Int = wrappedAdapter.getItemViewType(position)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    wrappedAdapter.onCreateViewHolder(parent, viewType)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
    wrappedAdapter.onBindViewHolder(holder, position)
}
