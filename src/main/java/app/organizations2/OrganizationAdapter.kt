/*
 * Shows a list of organizations in a RecyclerView, each row with a name, a capitalized type and a
 * circular logo. Callers pass data through setOrganizations, which replaces the whole list and
 * redraws it. They also register a click callback that receives the tapped Organization.
 */
package app.organizations2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrganizationItemBinding2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Organization

class OrganizationAdapter : RecyclerView.Adapter<OrganizationAdapter.OrganizationViewHolder>() {

    private var onItemClickListener: ((Organization) -> Unit)? = null

    /**
     * Positions index straight into this list, and the empty default gives zero rows.
     */
    private var organizations: List<Organization> = listOf()

    override fun onBindViewHolder(holder: OrganizationViewHolder, position: Int) {
        val organization = organizations[position]
        holder.bind(organization)
        // The handler is set again on every bind, so a recycled row reports the organization it
        // shows now.
        holder.binding.container.setOnClickListener {
            notifyItemClick(organization, it)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrganizationViewHolder {
        val v = OrganizationItemBinding2.inflate(LayoutInflater.from(parent.context))
        return OrganizationViewHolder(v)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOrganizations(listOrganization: List<Organization>) {
        organizations = listOrganization
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClick: (Organization) -> Unit) {
        onItemClickListener = onItemClick
    }

    override fun getItemCount() = organizations.size

    /**
     * Clicks made before a listener is registered are dropped by the null-safe call.
     */
    private fun notifyItemClick(organization: Organization, view: View) {
        onItemClickListener?.invoke(organization)
    }

    inner class OrganizationViewHolder(val binding: OrganizationItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: Organization) {
            binding.name.text = data.name
            // Only the first character changes, so "school board" becomes "School board", and a
            // null type leaves the text empty.
            binding.type.text = data.type?.let { it.replaceFirstChar { c -> c.titlecase() } }
            // Falls back to the round app logo when the organization has no small logo image
            Glide.with(binding.root).load(data.logo?.image?.small ?: R.drawable.impact_logo_round)
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform())
                .into(binding.image)
        }
    }
}
