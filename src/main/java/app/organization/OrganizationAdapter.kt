/*
 * Backs a RecyclerView list of organizations. The owner appends pages with addOrganizations or
 * empties the list with clearOrganizations. Each view holder shows one organization's name, and a
 * tap on a row goes to the listener with that organization and the row's position.
 */
package app.organization

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brirodex.app.data.db.entity.Organization
import app.binding.OrganizationItemBinding

class OrganizationAdapter(
    private val context: Context?,
    private val listener: OrganizationClickListener?
) : RecyclerView.Adapter<OrganizationAdapter.OrganizationViewHolder>() {

    /**
     * Grows page by page: items are only appended or all cleared, never replaced one at a time.
     */
    private var organizations: MutableList<Organization> = mutableListOf()

    fun addOrganizations(organizations: List<Organization>) {
        this.organizations.addAll(organizations)
        // Rebinds every row rather than only the inserted range, so earlier pages are redrawn too.
        notifyDataSetChanged()
    }

    fun clearOrganizations() {
        this.organizations.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OrganizationViewHolder, position: Int) {
        holder.bind(organizations[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrganizationViewHolder {
        val binding = OrganizationItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return OrganizationViewHolder(binding)
    }

    override fun getItemCount() = organizations.size

    inner class OrganizationViewHolder(private val binding: OrganizationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(organization: Organization) {
            binding.txtOrganizationName.text = organization.name
            // Set again on each bind, so a recycled row reports the organization bound last;
            // adapterPosition is read at tap time, and a null listener makes taps do nothing.
            binding.organizationItem.setOnClickListener {
                listener?.onOrganizationSelected(
                    organization,
                    adapterPosition
                )
            }
        }
    }

    interface OrganizationClickListener {
        fun onOrganizationSelected(organization: Organization, position: Int)
    }

}
