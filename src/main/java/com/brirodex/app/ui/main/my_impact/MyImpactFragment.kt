/*
 * Shows the user's impact: a summary for the selected period and a paged list of causes, drawn by
 * an Epoxy controller. A cached summary from SessionManager is shown at once, then the view model
 * fetches fresh data and calls back through MyImpactView, where each new summary is tagged by tab
 * and saved again. A tab change resets paging, picks a date range and fetches again, and the
 * endless scroll listener loads further pages with that range. The view model is attached in
 * onViewCreated and detached in onDestroy.
 */
package com.brirodex.app.ui.main.my_impact

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseFragment
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.ImpactSummary
import app.binding.ImpactSearchBinding
import com.brirodex.app.ui.main.my_impact.adapter.ImpactActionListener
import com.brirodex.app.ui.main.my_impact.adapter.ImpactDataController
import helpers.viewBinding
import app.data.model.ImpactCause
import myimpact.LearnMoreDialog
import myimpact.MyImpactView
import myimpact.MyImpactViewModel
import app.ui.adapter2.EndlessScrollListener
import app.session.SessionManager
import types.ImpactMetric
import app.util.getMonthRange
import app.util.getWeekRange
import app.util.setStatusBarColor
import app.util.shareText
import java.util.Date

class MyImpactFragment : BaseFragment(), MyImpactView, ImpactActionListener {

    private val binding by viewBinding(ImpactSearchBinding::bind)

    private val viewModel: MyImpactViewModel by viewModels { provideViewModelFactory() }

    private lateinit var impactDataLayoutManager: LinearLayoutManager
    /**
     * 0 is all time, 1 last week and 2 last month; the same mapping drives cachedImpact, dateRange
     * and the id set in showMyImpact.
     */
    private var selectedTabIndex: Int = 0

    private val dataController = ImpactDataController(this)

    // State flags
    private var isFirstLoad = true
    /**
     * Empty for all time, otherwise the week or month range string passed to later fetches,
     * including pages loaded on scroll.
     */
    private var dateRange = ""

    override fun getContentLayoutRes() = R.layout.fragment_my_impact

    override fun onDestroy() {
        viewModel.detach()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attach(this)

        hideActionBar(view)
        hideBackground(view)

        setupRecyclerView()

        // isFirstLoad stays true until the first list of causes arrives, so a view recreated after
        // that reuses the controller's data and the cached summary without fetching again; until
        // then, scroll paging is blocked as well.
        if (isFirstLoad) {
            viewModel.page = 1
            viewModel.isEndReached = false
            viewModel.fetchImpactSummary()
            viewModel.loadImpactCauses()
        }
    }

    override fun showSkeleton() = showLoading(view)
    override fun hideSkeleton() = hideLoading(view)
    override fun getHostContext() = context

    private fun setupRecyclerView() = binding.run {
        // Set up RecyclerView
        impactDataLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        impactList.layoutManager = impactDataLayoutManager
        impactList.adapter = dataController.adapter
        impactList.itemAnimator = null

        setupPagination()

        // The cached summary for the selected tab is shown before any fetch returns. With nothing
        // cached, the empty state is shown.
        val impact = cachedImpact(selectedTabIndex)
        if (impact != null) {
            showMyImpact(impact)
        } else {
            showEmptyState()
        }
    }

    /** The cached summary of tab [position]: last week (1), last month (2) or all time. */
    private fun cachedImpact(position: Int) = when (position) {
        1 -> SessionManager.getLazyInstance().getLastWeekImpact()
        2 -> SessionManager.getLazyInstance().getLastMonthImpact()
        else -> SessionManager.getLazyInstance().getAllImpact()
    }

    override fun showEmptyState() {
        dataController.showEmptyState()
    }

    private fun setupPagination() = binding.run {
        impactList.clearOnScrollListeners()
        // Clearing the old listeners first means each tab starts with exactly one fresh listener.
        impactList.addOnScrollListener(object : EndlessScrollListener(impactDataLayoutManager) {
            override fun onLoadMore(page: Int) {
                if (isFirstLoad) return

                if (!viewModel.isEndReached)
                    viewModel.loadImpactCauses(dateRange)
            }
        })
    }

    override fun onBackAction() = Unit
    override fun onRightAction() = Unit
    override fun onRefreshRequested() {
        // Shares the invite link; with no link stored or no attached activity it returns without
        // doing anything.
        val inviteLink = SessionManager.getLazyInstance().getInviteLink() ?: return
        (activity ?: return).shareText(
            inviteLink
        )
    }

    override fun onCardClicked() {
        // The dimmed background and darker status bar set below are undone only by this callback
        // passed to the dialog.
        LearnMoreDialog.newInstance {
            binding.dimBackground.visibility = View.GONE
            requireActivity().setStatusBarColor(
                R.color.transparent
            )
        }
            .show(childFragmentManager, "my_impact_learn_more_fragment")
        requireActivity().setStatusBarColor(
            R.color.color_black_30
        )
        binding.dimBackground.visibility = View.VISIBLE
    }

    override fun onTabSelected(position: Int) {
        // Selecting the tab that is already selected does nothing, so nothing is fetched again.
        if (selectedTabIndex == position) return
        selectedTabIndex = position

        viewModel.page = 1
        viewModel.isEndReached = false
        setupPagination()
        // Clears the cause list at once, because page 1 makes the controller drop its items before
        // adding the empty list.
        dataController.submitData(ArrayList(), viewModel.page, viewModel.isEndReached)

        dateRange = when (position) {
            1 -> {
                // WEEKLY
                Date().getWeekRange()
            }

            2 -> {
                // MONTHLY
                Date().getMonthRange()
            }

            else -> {
                // ALL
                ""
            }
        }

        val impact = cachedImpact(position)

        if (impact != null)
            showMyImpact(impact)
        else
            showEmptyState()

        // Both fetches use the new range: tab 2 sends the Date().getMonthRange() string, and tab 0
        // sends an empty string.
        viewModel.fetchImpactSummary(dateRange)
        viewModel.loadImpactCauses(dateRange)
    }

    override fun onImpactItemSelected(type: ImpactMetric) {
        dataController.submitSelectImpact(type)
    }

    override fun onViewAllClicked() {
        findNavController().navigate(R.id.openCreatePostFragment)
    }

    override fun showImpactCauses(result: List<ImpactCause>) {
        // From here on, scroll paging is no longer blocked.
        isFirstLoad = false
        dataController.submitData(result, viewModel.page, viewModel.isEndReached)
    }

    override fun showMyImpact(result: ImpactSummary) {
        // The id is chosen from the tab that is selected when the result arrives, then the summary
        // is saved to SessionManager and shown.
        result.id = when (selectedTabIndex) {
            1 -> "LAST_WEEK_ID"
            2 -> "LAST_MONTH_ID"
            else -> "ALL_ID"
        }

        SessionManager.getLazyInstance().saveImpact(result)
        dataController.submitMyImpact(result)
    }
}
