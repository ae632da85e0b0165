/*
 * Shows what a profile follows in three tabs (causes, people and organizations) through one
 * RecyclerView whose adapter is swapped for each tab. On creation it reads the viewed profile's
 * id, hands it to the view model, starts all three loads and registers as the activity's back
 * handler. View setup then builds the per-tab adapters once and wires up tab clicks and
 * pull-to-refresh. The view model answers through the FollowingView callbacks: each show method
 * refills its own adapter but changes the visible list only when its tab is current. Follow and
 * unfollow taps go to the view model, whose confirmations flip the flag on the item at that
 * position and redraw it.
 */
package com.brirodex.app.ui.main.profile.following

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import app.binding.FollowingBinding
import app.di2.openUserProfile
import app.follow.adapter.FollowCauseAdapter
import app.follow.adapter.FollowOrganizationAdapter
import app.ui.adapter2.CheckableStringAdapter
import app.ui.adapter2.LoadMoreAdapter
import app.util.ChildBackHandler
import app.util.JsonHelper
import com.brirodex.app.R
import com.brirodex.app.api.response.FollowUser
import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.FeaturedOrganization
import com.brirodex.app.ui.main.MainActivity
import events.FollowedOrganizationsEvent
import helpers.viewBinding as fragmentViewBinding
import helpers.ResourceUtils.getColor
import ellaro.FollowerAdapter
import model.CauseType
import ui.base.BaseFragment
import viewmodel.FollowingView
import viewmodel.FollowingViewModel

class FollowingFragment : BaseFragment(), FollowingView, FollowerAdapter.FollowActionListener,
    FollowCauseAdapter.CauseListener, FollowOrganizationAdapter.OrganizationListener,
    SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.LoadMoreListener,ChildBackHandler {

    /**
     * Valid only while the fragment has a view, which is why the show methods check view == null
     * before using it.
     */
    private val binding by fragmentViewBinding(FollowingBinding::bind)
    /**
     * Passing this as owner scopes the view model to the fragment, so its lists outlive a
     * destroyed view while the fragment itself stays alive.
     */
    private val viewModel by viewModels<FollowingViewModel>(
        ownerProducer = { this },
        factoryProducer = { provideViewModelFactory() }
    )

    /**
     * Index 0, 1 and 2 match CAUSE, PEOPLE and ORGANIZATION, the same order updateTabSelection
     * uses.
     */
    private lateinit var tabTextViews: List<TextView>
    private lateinit var tabUnderlineViews: List<ImageView>

    /**
     * Each holds the first visible item index of its tab. It is saved when the user leaves that
     * tab and restored when they return.
     */
    private var causeScrollPosition = 0
    private var peopleScrollPosition = 0
    private var organizationScrollPosition = 0

    // Adapters
    private var peopleAdapter: FollowerAdapter? = null
    /**
     * Created once in setupAdapters, so the items they hold survive view recreation and are
     * refilled by the show methods.
     */
    private var causeAdapter: FollowCauseAdapter? = null
    private var organizationAdapter: FollowOrganizationAdapter? = null
    /**
     * Wrapped by the first listAdapter until a show method or a tab click replaces it with a real
     * tab adapter.
     */
    private var topicsAdapter: CheckableStringAdapter? = null

    /**
     * Defaults to CAUSE, so the causes tab is selected first; the tab click handlers return early
     * when the tapped tab is already current.
     */
    private var currentTab = CauseType.CAUSE
    /**
     * The adapter actually attached to the RecyclerView. It wraps one per-tab adapter, is rebuilt
     * on every tab switch or data delivery, and reports reaching the end of the list through
     * onLoadMore.
     */
    private var listAdapter: LoadMoreAdapter? = null

    /**
     * Cleared after the first setupAdapters call, so a recreated view reuses the existing adapters
     * and the last listAdapter.
     */
    private var firstLoad = true
    /**
     * Stays null when the argument is absent; the view model is then never given an id.
     */
    private var profileUserId: String? = null

    override fun getContentLayoutRes(): Int = R.layout.fragment_following

    override fun getActivityContext(): Context? = context

    override fun showLoadingState() = showLoading(view)

    override fun hideLoadingState() = hideLoading(view)

    /**
     * Runs once per fragment instance, so loading starts before any view exists. Results that
     * arrive early only fill the adapters, because the show methods return when view is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attach(this)

        readArguments()

        profileUserId?.let { viewModel.setProfileUserId(it) }

        fetchAllFollowing()
        registerMainActivity()
    }

    private fun fetchAllFollowing() {
        viewModel.loadCauses()
        viewModel.loadPeople()
        viewModel.loadOrganizations()
    }

    private fun readArguments() {
        // READ THE ID OF THE VIEWED PROFILE FROM ARGUMENTS
        arguments?.apply {
            profileUserId = getString("USER_ID_TO_VIEW_PROFILE")
        }
    }

    /**
     * Clears the back handler so the activity no longer sends back presses to this fragment.
     */
    override fun onDestroy() {
        viewModel.detach()
        // RELEASE PROFILE CHILD HANDLER
        (requireActivity() as? MainActivity)?.setChildBackHandler(null)
        super.onDestroy()
    }

    /**
     * Runs on every view creation: it attaches again, rebuilds the tab view lists for the new
     * binding and reattaches the current list adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attach(this)
        hideBackground(view)
        setNewTitleToolbar(view, getString(R.string.following), true)
        setupAdapters()
        updateEmptyText()
        setupTabListeners()
    }

    private fun saveScrollPosition() {
        // The cast relies on the LinearLayoutManager installed in setupAdapters; with no items,
        // findFirstVisibleItemPosition returns NO_POSITION (-1).
        val layoutManager = binding.following.layoutManager as LinearLayoutManager
        val scrollPosition = layoutManager.findFirstVisibleItemPosition()
        when (currentTab) {
            CauseType.CAUSE -> causeScrollPosition = scrollPosition
            CauseType.PEOPLE -> peopleScrollPosition = scrollPosition
            CauseType.ORGANIZATION -> organizationScrollPosition = scrollPosition
            else -> {}
        }
    }

    private fun setupTabListeners() {
        binding.apply {
            topicsTab.setOnClickListener { onCauseTabClick(it) }
            peopleTab.setOnClickListener { onPeopleTabClick(it) }
            organizationsTab.setOnClickListener { onOrganizationTabClick(it) }
        }
    }

    /**
     * The three tab handlers share one pattern: save the old tab's scroll, switch, then show
     * either the empty state or a fresh wrapper scrolled back to the saved position.
     */
    private fun onCauseTabClick(v: View) {
        if (currentTab == CauseType.CAUSE) return
        saveScrollPosition()
        currentTab = CauseType.CAUSE
        if (viewModel.causes.isEmpty()) {
            updateEmptyState()
        } else {
            binding.emptyContainer.visibility = View.GONE
            binding.following.visibility = View.VISIBLE
            // Not null here, because setupAdapters runs before setupTabListeners registers this
            // handler.
            listAdapter = LoadMoreAdapter(requireContext(), causeAdapter!!, this)
            binding.following.adapter = listAdapter
            // Tells the wrapper whether more causes can still be loaded.
            listAdapter?.setLoading(viewModel.hasMoreCauses)
            binding.following.layoutManager?.scrollToPosition(causeScrollPosition)
        }

        // Runs in both branches, so the highlight and the empty text follow the tab even when its
        // list is empty.
        updateTabSelection(0)
    }

    private fun onPeopleTabClick(v: View) {
        if (currentTab == CauseType.PEOPLE) return
        saveScrollPosition()
        currentTab = CauseType.PEOPLE
        if (viewModel.people.isEmpty()) {
            updateEmptyState()
        } else {
            binding.emptyContainer.visibility = View.GONE
            binding.following.visibility = View.VISIBLE
            listAdapter = LoadMoreAdapter(requireContext(), peopleAdapter!!, this)
            binding.following.adapter = listAdapter
            listAdapter?.setLoading(viewModel.hasMorePeople)
            binding.following.layoutManager?.scrollToPosition(peopleScrollPosition)
        }

        updateTabSelection(1)
    }

    private fun onOrganizationTabClick(v: View) {
        if (currentTab == CauseType.ORGANIZATION) return
        saveScrollPosition()
        currentTab = CauseType.ORGANIZATION
        if (viewModel.organizations.isEmpty()) {
            updateEmptyState()
        } else {
            binding.emptyContainer.visibility = View.GONE
            binding.following.visibility = View.VISIBLE
            listAdapter = LoadMoreAdapter(requireContext(), organizationAdapter!!, this)
            binding.following.adapter = listAdapter
            listAdapter?.setLoading(viewModel.hasMoreOrganizations)
            binding.following.layoutManager?.scrollToPosition(organizationScrollPosition)
        }

        updateTabSelection(2)
    }

    /**
     * Any other CauseType value leaves the text unchanged.
     */
    private fun updateEmptyText() {
        binding.apply {
            when (currentTab) {
                CauseType.CAUSE -> emptyText.text = getString(R.string.following_cause_empty_text)
                CauseType.PEOPLE -> emptyText.text = getString(R.string.following_people_empty_text)
                CauseType.ORGANIZATION -> emptyText.text = getString(R.string.following_organization_empty_text)
                else -> {}
            }
        }
    }

    private fun setupAdapters() {
        // The guard keeps the loaded items across view recreation; only the view-bound parts below
        // run again.
        if (firstLoad) {
            causeAdapter = FollowCauseAdapter(
                requireContext(),
                layoutInflater,
                arrayListOf(),
                this
            )

            peopleAdapter = FollowerAdapter(
                requireContext(),
                layoutInflater,
                mutableListOf(),
                this
            )

            organizationAdapter = FollowOrganizationAdapter(
                requireContext(),
                layoutInflater,
                arrayListOf(),
                this
            )

            topicsAdapter = CheckableStringAdapter(
                requireContext(),
                layoutInflater,
                JsonHelper.createEmptyList(8)
            )

            listAdapter = LoadMoreAdapter(requireContext(), topicsAdapter!!, this)

            firstLoad = false
        }

        // Rebuilt on every call because these views belong to the new binding.
        tabTextViews =
            listOf(binding.topicsTab, binding.peopleTab, binding.organizationsTab)

        tabUnderlineViews =
            listOf(binding.topicsUnderline, binding.peopleUnderline, binding.organizationsUnderline)

        // DETERMINE WHAT TO SHOW
        when (currentTab) {
            CauseType.CAUSE -> updateTabSelection(0)
            CauseType.PEOPLE -> updateTabSelection(1)
            CauseType.ORGANIZATION -> updateTabSelection(2)
            else -> {}
        }

        binding.following.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.following.adapter = listAdapter
        // With no item animator, item changes are drawn without animation.
        binding.following.itemAnimator = null
        binding.swipeRefresh.setOnRefreshListener(this)
    }

    private fun registerMainActivity() {
        (requireActivity() as? MainActivity)?.setChildBackHandler(this)
    }

    /**
     * For index 1, the people tab gets the dark colour and its underline, and the other two turn
     * grey and lose theirs. It indexes tabUnderlineViews by the text tab's index, so both lists
     * must keep the same length and order.
     */
    private fun updateTabSelection(index: Int) {
        for ((i, tab) in tabTextViews.withIndex()) {
            if (index == i) {
                tab.setTextColor(getColor(R.color.color_black_192038))
                tabUnderlineViews[i].visibility = View.VISIBLE
            } else {
                tab.setTextColor(getColor(R.color.color_black_8F9BB3))
                tabUnderlineViews[i].visibility = View.GONE
            }

            updateEmptyText()
        }
    }

    /**
     * Acts only while the layout reports refreshing. Any tab other than CAUSE or PEOPLE reloads
     * organizations, and each reload passes true. The spinner is ended by stopRefreshing or
     * updateEmptyState.
     */
    override fun onRefresh() {
        if (binding.swipeRefresh.isRefreshing) {
            when (currentTab) {
                CauseType.CAUSE -> viewModel.loadCauses(true)
                CauseType.PEOPLE -> viewModel.loadPeople(true)
                else -> viewModel.loadOrganizations(true)
            }
        }
    }

    /**
     * The scroll position is read before setItems so the rebuilt wrapper can return to where the
     * user was; the other two show methods work the same way.
     */
    override fun showUsers(users: MutableList<FollowUser>) {
        if (view == null) { peopleAdapter?.setItems(users); return }
        val layoutManager = binding.following.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        peopleAdapter?.setItems(users)

        // For another tab the items are only stored and appear on the next tab click.
        if (currentTab != CauseType.PEOPLE) return

        binding.following.visibility = View.VISIBLE
        if (users.isEmpty()) {
            binding.emptyContainer.visibility = View.VISIBLE
        } else {
            binding.emptyContainer.visibility = View.GONE
        }

        listAdapter = LoadMoreAdapter(requireContext(), peopleAdapter!!, this)
        binding.following.adapter = listAdapter
        listAdapter?.setLoading(viewModel.hasMorePeople)
        binding.following.layoutManager?.scrollToPosition(firstVisiblePosition)
    }

    /**
     * Each load runs only while the view model reports more pages; every tab that is not CAUSE or
     * PEOPLE falls to organizations.
     */
    override fun onLoadMore() {
        when (currentTab) {
            CauseType.CAUSE -> if (viewModel.hasMoreCauses) viewModel.loadCauses()
            CauseType.PEOPLE -> if (viewModel.hasMorePeople) viewModel.loadPeople()
            else -> if (viewModel.hasMoreOrganizations) viewModel.loadOrganizations()
        }
    }

    /**
     * The position indexes viewModel.people and redraws the adapter row at the same index, so both
     * must keep the same order; the other follow callbacks rely on the same thing.
     */
    override fun onUserFollowed(userId: String, position: Int) {
        viewModel.people[position].is_following = true
        peopleAdapter?.updateItem(position)
    }

    override fun followUser(userId: String, position: Int) = viewModel.followUser(userId, position)

    override fun showCauses(causes: MutableList<Cause>) {
        if (view == null) { causeAdapter?.setItems(causes); return }
        val layoutManager = binding.following.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        causeAdapter?.setItems(causes)

        if (currentTab != CauseType.CAUSE) return

        binding.following.visibility = View.VISIBLE
        if (causes.isEmpty()) {
            binding.emptyContainer.visibility = View.VISIBLE
        } else {
            binding.emptyContainer.visibility = View.GONE
        }

        listAdapter = LoadMoreAdapter(requireContext(), causeAdapter!!, this)
        binding.following.adapter = listAdapter
        listAdapter?.setLoading(viewModel.hasMoreCauses)
        binding.following.layoutManager?.scrollToPosition(firstVisiblePosition)
    }

    override fun followCause(causeId: String, position: Int) = viewModel.followCause(causeId, position)

    override fun follow(organizationId: String, position: Int) =
        viewModel.followOrganization(organizationId, position)

    /**
     * Called when the activity routes a back press to this child handler.
     */
    override fun onBack() = onBackAction()

    override fun onOrganizationFollowed(organizationId: String, position: Int) {
        viewModel.organizations[position].isFollowed = true
        organizationAdapter?.updateItem(position)
    }

    /**
     * Tapping the viewed profile's own user does nothing.
     */
    override fun onUserClick(userId: String, userName: String?, userAvatarUrl: String?) {
        if (userId == profileUserId) return
        openUserProfile(userId, userName, userAvatarUrl)
    }

    /**
     * Does nothing while the current tab has items. When it is empty, it stops the spinner, shows
     * the empty container and hides the list.
     */
    override fun updateEmptyState() {
        when {
            currentTab == CauseType.CAUSE && viewModel.causes.isEmpty() ||
                currentTab == CauseType.PEOPLE && viewModel.people.isEmpty() ||
                currentTab == CauseType.ORGANIZATION && viewModel.organizations.isEmpty() -> {
                binding.apply {
                    swipeRefresh.isRefreshing = false
                    emptyContainer.visibility = View.VISIBLE
                    following.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sends the id and title to the cause profile destination under these two keys.
     */
    override fun onCauseClick(causeId: String, causeTitle: String) {
        val values = Bundle()
        values.putString("CAUSE_ID", causeId)
        values.putString("CAUSE_NAME", causeTitle)
        findNavController().navigate(R.id.openCauseProfileScreen, values)
    }

    override fun showOrganizations(organizations: MutableList<FeaturedOrganization>) {
        if (view == null) { organizationAdapter?.setItems(organizations); return }
        val layoutManager = binding.following.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        organizationAdapter?.setItems(organizations)

        if (currentTab != CauseType.ORGANIZATION) return

        binding.following.visibility = View.VISIBLE
        binding.emptyContainer.visibility = if (viewModel.organizations.isEmpty()) View.VISIBLE else View.GONE

        listAdapter = LoadMoreAdapter(requireContext(), organizationAdapter!!, this)
        binding.following.adapter = listAdapter
        listAdapter?.setLoading(viewModel.hasMoreOrganizations)
        binding.following.layoutManager?.scrollToPosition(firstVisiblePosition)
    }

    override fun onOrganizationClick(organizationId: String) {
        val values = Bundle()
        // The organization id is passed under the "CAUSE_ID" key, the only argument sent.
        values.putString("CAUSE_ID", organizationId)
        findNavController().navigate(R.id.openOrganizationProfileScreen, values)
    }

    /**
     * Turns the spinner off only if it is running.
     */
    override fun stopRefreshing() {
        with(binding.swipeRefresh) {
            if (isRefreshing) {
                isRefreshing = false
            }
        }
    }

    override fun onCauseUnfollowed(causeId: String, position: Int) {
        viewModel.causes[position].is_following = false
        causeAdapter?.updateItem(position)
    }

    override fun onUserUnfollowed(userId: String, position: Int) {
        viewModel.people[position].is_following = false
        peopleAdapter?.updateItem(position)
    }

    override fun unfollow(organizationId: String, position: Int) =
        viewModel.unfollowOrganization(organizationId, position)

    override fun unfollowUser(userId: String, position: Int) = viewModel.unfollowUser(userId, position)

    /**
     * Left empty; it exists only to satisfy an interface.
     */
    override fun onRightAction() { }

    override fun onCauseFollowed(causeId: String, position: Int) {
        viewModel.causes[position].is_following = true
        causeAdapter?.updateItem(position)
    }

    override fun unfollowCause(causeId: String, position: Int) = viewModel.unfollowCause(causeId, position)

    override fun onOrganizationUnfollowed(organizationId: String, position: Int) {
        viewModel.organizations[position].isFollowed = false
        organizationAdapter?.updateItem(position)
    }

    /**
     * Pops the screen first, then collects the ids of causes still marked as followed.
     */
    override fun onBackAction() {
        findNavController().popBackStack()
        val uncheckedCauses = mutableListOf<String>()
        for (cause in viewModel.causes) {
            if (cause.is_following) {
                uncheckedCauses.add(cause.id)
            }
        }

        // POST MESSAGE IF CHANGE HAPPEN
        if (uncheckedCauses.size < viewModel.causes.size) {
            val followedOrganizationsEvent = FollowedOrganizationsEvent(uncheckedCauses)
            EventBus.getDefault().post(followedOrganizationsEvent)
        }
    }
}
