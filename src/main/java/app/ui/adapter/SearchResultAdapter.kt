/*
 * RecyclerView adapter that shows search Entity items by name and reports a tap through a single
 * listener with an id and a name. The SearchType fixed at construction decides how every row is
 * read: Company and Nonprofit rows are cast to FeaturedOrganization, and any other type to Cause.
 * submitItems swaps in the whole list and redraws everything. The listener is read at bind time,
 * so rows bound while it is null get no click handler from that bind.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchDetailOtherBinding
import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.FeaturedOrganization
import search.SearchType
import base.Entity

class SearchResultAdapter(private val searchType: SearchType) : RecyclerView.Adapter<SearchResultAdapter.SearchViewHolder>() {

    private var items: List<Entity> = emptyList()
    private var listener: ((id: String, name: String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding = SearchDetailOtherBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(newList: List<Entity>) {
        // Keeps the caller's list reference; there is no diffing, so every visible row is rebound.
        items = newList
        notifyDataSetChanged()
    }

    fun setOnItemSelectedListener(listener: (id: String, name: String) -> Unit) {
        this.listener = listener
    }

    inner class SearchViewHolder(
        private val binding: SearchDetailOtherBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(searchableData: Entity) {
            // Precondition: every item must be a FeaturedOrganization for Company or Nonprofit and
            // a Cause for any other type, or the cast throws ClassCastException.
            when (searchType) {
                SearchType.Company, SearchType.Nonprofit -> {
                    searchableData as FeaturedOrganization
                    binding.name.text = searchableData.name
                    listener?.let { safeListener -> binding.container.setOnClickListener { onOrganizationClick(safeListener, searchableData, it) } }
                }
                else -> {
                    searchableData as Cause
                    binding.name.text = searchableData.name
                    listener?.let { safeListener -> binding.container.setOnClickListener { onPersonClick(safeListener, searchableData, it) } }
                }
            }
        }

        /**
         * Repeats the cast because the parameter is typed as Entity, then passes the organization
         * id and name to the listener.
         */
        private fun onOrganizationClick(listener: (id: String, name: String) -> Unit, searchableData: Entity, it: View?) {
            searchableData as FeaturedOrganization
            listener(searchableData.id, searchableData.name)
        }

        private fun onPersonClick(listener: (id: String, name: String) -> Unit, searchableData: Entity, it: View?) {
            searchableData as Cause
            // A null Cause name is sent as an empty string, so the listener always receives a
            // non-null name.
            listener(searchableData.id, searchableData.name ?: "")
        }
    }
}
