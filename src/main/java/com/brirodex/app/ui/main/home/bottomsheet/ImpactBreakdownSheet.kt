/*
 * Shows a post's impact counts (views, click-throughs, follows, shares and boosts) as formatted
 * text in an expanded bottom sheet with a close button. newInstance stores the Post in a plain
 * field. onViewCreated wires the close button and then fills the five labels from that Post.
 */
package com.brirodex.app.ui.main.home.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Post
import app.binding.StatsDialogBinding
import app.util.formatCompactCount
import helpers.viewBinding

class ImpactBreakdownSheet : BottomSheetDialogFragment() {

    /**
     * May be null, in which case bindData leaves every label as the layout sets it.
     */
    private var impact: Post? = null

    private val binding by viewBinding(StatsDialogBinding::bind)

    private fun setupListeners() {
        binding.apply {
            btnClose.setOnClickListener { onCloseClick(it) }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun bindData() {
        impact?.let {
            binding.apply {
                tvPostViews.text = formatCompactCount(it.postViews)
                tvClickThroughs.text = formatCompactCount(it.clickThroughs)
                tvFollows.text = formatCompactCount(it.follows)
                tvShares.text = formatCompactCount(it.shares)
                tvBoosts.text = formatCompactCount(it.boost)
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    /**
     * Opened fully expanded with the collapsed state skipped, so dragging down dismisses the
     * sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED;
            behavior.setSkipCollapsed(true);
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated here; binding only wraps it through StatsDialogBinding::bind.
        return inflater.inflate(R.layout.fragment_post_impact_breakdown, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps read binding, so they must run after the view exists.
        setupListeners()
        bindData()
    }

    companion object Factory {
        internal fun newInstance(impact: Post?): ImpactBreakdownSheet {
            return ImpactBreakdownSheet().apply {
                this.impact = impact
            }
        }
    }
}
