/*
 * Shows every cause the presenter loads as a tappable tag and opens that cause's profile when a
 * tag is tapped. The presenter is attached in onCreate and detached in onDestroy, so it outlives
 * any recreation of the view. Causes are requested only on the first onViewCreated. showCauses
 * keeps the built TagItems in causeTags, so a recreated view re-adds the cached tags instead of
 * loading them again.
 */
package com.brirodex.app.ui.main.search.explore_orgs_by_wayv

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ui.base.BaseFragment
import app.cause.CauseListPresenter
import app.cause.CauseListView
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Cause
import app.binding.WayvTagsBinding
import com.brirodex.app.ui.custom.tag_view.TagView
import helpers.viewBinding
import app.data.model.TagItem

class ExploreOrgsByWayvFragment: BaseFragment(), CauseListView, TagView.OnTagClickListener {
    private val binding by viewBinding { WayvTagsBinding.bind(it) }
    /**
     * Cleared on the first onViewCreated; from then on, a new view reuses causeTags rather than
     * asking the presenter to load again.
     */
    private var firstLoad: Boolean = true
    private val viewModel by viewModels<CauseListPresenter> { viewModelFactory }
    private val causeTags: MutableList<TagItem> = mutableListOf()

    override fun showCauses(causes: List<Cause>) {
        // Cleared first, so each delivery replaces the cached list instead of appending
        // duplicates.
        causeTags.clear()
        causes.forEach { cause ->
            causeTags.add(
                TagItem(
                    cause.id,
                    cause.icon?.image?.small,
                    cause.name
                )
            )
        }
        // Results can arrive while no view exists; the tags stay cached and onViewCreated adds
        // them once the view is back.
        if (view == null) return
        binding.wayvTagView.run {
            // The view is cleared before adding, so a repeated showCauses does not stack a second
            // set of tags.
            clear()
            addTags(causeTags, this@ExploreOrgsByWayvFragment)
        }
    }

    override fun getContentLayoutRes(): Int  = R.layout.fragment_explore_orgs_by_wayv

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attach(this)
    }

    override fun onDestroy() {
        viewModel.detach()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.hideBackground(view)
        this.initToolbar(view, R.drawable.ic_close_radius)
        this.setNewTitleToolbar(view, getString(R.string.explore_orgs_by_wayvs))

        if (firstLoad) {
            firstLoad = false
            viewModel.loadCauses()
        }
        else {
            // Restores the tags cached by an earlier showCauses into the newly created view.
            binding.wayvTagView.addTags(causeTags, this)
        }
    }

    override fun onBackAction() {
        findNavController().navigateUp()
    }

    override fun onRightAction() {
        // no-op
    }

    override fun hideProgress() {
        hideLoading(view)
    }

    override fun getHostContext(): Context? {
        return context
    }

    override fun showProgress() {
        showLoading(view)
    }

    /**
     * Passes the tapped tag's id and name, which are the cause id and name mapped in showCauses,
     * to the cause profile screen.
     */
    override fun onTagClick(id: String, name: String) {
        val bundle = Bundle().apply {
            putString("CAUSE_ID", id)
            putString("CAUSE_NAME", name)
            putInt("POSITION_TAB", 1)
        }
        findNavController().navigate(R.id.openCauseProfileScreen, bundle)
    }
}
