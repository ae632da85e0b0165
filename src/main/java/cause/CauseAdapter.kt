/*
 * Shows causes in a RecyclerView and lets the user pick several by tapping. Lists reach the rows
 * through the public differ, which compares old and new lists by id and content. Picks live in
 * selectedCauses, matched by equality. A tap flips a pick, repaints its row and reports the new
 * count to the listener. addFollowedCauses seeds the picks from causes already marked as followed,
 * and getCauses hands them back.
 */
package cause

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.brirodex.app.R
import app.binding.CauseItemBinding
import com.brirodex.app.data.db.entity.Cause

class CauseAdapter : RecyclerView.Adapter<CauseAdapter.CauseViewHolder>() {

    /**
     * Gets the number of picked causes; while null, counts are dropped.
     */
    private var onCountChanged: ((Int) -> Unit)? = null
    private val selectedCauses = mutableListOf<Cause>()
    private val diffCallback = object : DiffUtil.ItemCallback<Cause>() {
        override fun areItemsTheSame(oldItem: Cause, newItem: Cause) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Cause, newItem: Cause) = oldItem == newItem
    }
    val differ = AsyncListDiffer(this, diffCallback)
    private fun toggleCause(binding: CauseItemBinding, cause: Cause) {
        // Membership is decided by equals, and the returned flag is the row's new state.
        val isSelected = if (selectedCauses.contains(cause)) {
            selectedCauses.remove(cause)
            false
        } else {
            selectedCauses.add(cause)
            true
        }

        updateSelectionState(binding, isSelected)
    }

    private fun updateSelectionState(binding: CauseItemBinding, isSelected: Boolean) {
        if (isSelected) {
            setItemBackground(binding.causeItem, R.drawable.bg_cause_background_selected)
            binding.iconCheck.visibility = View.VISIBLE
        } else {
            setItemBackground(binding.causeItem, R.drawable.bg_cause_background_radius)
            binding.iconCheck.visibility = View.GONE
        }
    }

    // Changing the background resource resets the padding, so it is restored afterwards
    private fun setItemBackground(view: View, backgroundResId: Int) {
        val paddingBottom = view.paddingBottom
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight
        val paddingTop = view.paddingTop
        view.setBackgroundResource(backgroundResId)
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun onBindViewHolder(holder: CauseViewHolder, position: Int) {
        // The listener captures this cause and is replaced on every bind, so a tap on a recycled
        // holder acts on its current cause.
        val cause = differ.currentList[position]
        holder.bind(cause)
        holder.binding.causeItem.setOnClickListener {
            toggleCause(holder.binding, cause)
            onCountChanged?.invoke(selectedCauses.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CauseViewHolder {
        val binding = CauseItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CauseViewHolder(binding)
    }


    fun setOnCountChangedListener(listener: (Int) -> Unit) {
        onCountChanged = listener
    }

    inner class CauseViewHolder(val binding: CauseItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cause: Cause) {
            binding.txtCauseName.text = cause.name

            val context = binding.iconCause.context

            // Falls back to a local drawable id when the cause has no small icon; Glide takes
            // either value.
            val url = cause.icon?.image?.small ?: R.drawable.impact_logo_round

            Glide.with(context)
                .load(url)
                .transform(CenterCrop(), RoundedCorners(5))
                .into(binding.iconCause)
            // Rows are recycled, so the checked look is rebuilt on every bind from selectedCauses.
            if (selectedCauses.contains(cause))     updateSelectionState(binding, true)
            else   updateSelectionState(binding, false)


        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun addFollowedCauses(listCause: List<Cause>) {
        for (cause in listCause) {
            // Only an is_following of exactly true counts; false and null are skipped, and a cause
            // already picked is not added twice.
            if (!selectedCauses.contains(cause) && java.lang.Boolean.TRUE == cause.is_following) {
                selectedCauses.add(cause)
            }
        }
        // The count is reported even when nothing was added.
        onCountChanged?.invoke(selectedCauses.size)
    }


    fun getCauses(): List<Cause> {
        // Returns the adapter's own mutable list, so later taps change what the caller holds.
        return selectedCauses
    }
}
