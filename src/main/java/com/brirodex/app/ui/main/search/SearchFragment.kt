/*
 * The search tab lists causes and a paged list of featured organizations through
 * SearchAdapterController. When results arrive, it overlays a SearchDetailFragment child.
 * SearchPresenter is obtained with viewModels and holds the keyword, the result, the selected tab
 * and a page for each result type. The detail fragment's listener writes changes back into it, so
 * onViewCreated can rebuild the overlay after the view is recreated. The presenter is attached on
 * each onViewCreated and detached only in onDestroy. While the screen is resumed the soft keyboard
 * does not resize the window, and on pause resizing is restored.
 */
package com.brirodex.app.ui.main.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseFragment
import com.brirodex.app.R
import com.brirodex.app.api.response.SearchCombineResponse
import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.FeaturedOrganization
import com.brirodex.app.ui.main.search.adapter.SearchAdapterController
import com.brirodex.app.ui.main.search.adapter.SearchCallback
import com.brirodex.app.ui.main.search_detail.SearchDetailFragment
import app.binding.ImpactSearchBinding
import detail.SearchDetailListener
import helpers.viewBinding as bind
import search.SearchType
import app.ui.adapter2.EndlessScrollListener
import search.InfoFragment
import app.search.SearchPresenter
import app.search.SearchView
import app.util.JsonHelper
import app.util.hideKeyboard
import app.util.setStatusBarColor

class SearchFragment: BaseFragment(), SearchView, SearchCallback {
    private val binding by bind(ImpactSearchBinding::bind)

    private val viewModel by viewModels<SearchPresenter> { viewModelFactory }
    /**
     * The controller is built once per fragment instance, with the fragment as its SearchCallback.
     * It outlives view recreation, and setupResultsList hands its adapter to each new
     * RecyclerView.
     */
    private val adapterController = SearchAdapterController(this)
    /**
     * This is a fragment field, not a view field. A view rebuilt from the back stack skips the
     * initial loads, and only a new fragment instance loads again.
     */
    private var initialLoadPending = true
    /**
     * The reference is kept so closeSearchDetail can remove the same instance it added.
     */
    private var searchDetailFragment: SearchDetailFragment?=null

    override fun getHostContext(): Context? = context

    override fun getContentLayoutRes(): Int = R.layout.fragment_search

    override fun onDestroy() {
        viewModel.detach()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The activity window is shared, so leaving this screen puts resizing back for other
        // screens.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onResume() {
        super.onResume()
        // While this screen is visible, the keyboard overlays the content instead of resizing the
        // window.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attach(this)

        hideActionBar(view)
        hideBackground(view)

        setupResultsList()

        if (initialLoadPending) {
            viewModel.loadCauses()
            // The first organizations page is requested here. Later pages come from onLoadMore in
            // setupResultsList.
            viewModel.loadOrganizations(true)
            initialLoadPending = false
        }

        // This restores the overlay after view recreation. For example, with keyword "food" and a
        // stored result, onSearchResults stores the same values again and rebuilds the detail
        // fragment, and submitKeyword puts "food" back into the list.
        if (viewModel.keyword.isNotEmpty() && viewModel.searchResult !=null){
            onSearchResults(
                viewModel.keyword,
                viewModel.searchResult!!
            )
            adapterController.submitKeyword(viewModel.keyword)
        }
    }

    override fun onBackAction() {
        // no-op
    }

    override fun onRightAction() {
        // no-op
    }

    override fun hideLoading() {
        hideLoading(view)
    }

    override fun showLoading() {
        showLoading(view)
    }

    override fun showCauses(causes: List<Cause>) {
        adapterController.submitCauses(causes)
    }

    override fun showOrganizations(organizations: List<FeaturedOrganization>) {
        // The presenter's current page and lastPage flag are passed along with the list.
        adapterController.submitFeaturedOrganizations(
            organizations,
            viewModel.page,
            viewModel.lastPage
        )
    }

    override fun onSearchResults(keyword: String, searchCombineResponse: SearchCombineResponse) {
        requireActivity().hideKeyboard()
        // The keyword and result are stored before showSearchDetail, because that method reads
        // them from the presenter.
        viewModel.restoreState(keyword, searchCombineResponse)
        showSearchDetail()
    }

    override fun onOrganizationFollowed(id: String) {
        adapterController.updateFollowStatus(id, true)
    }

    override fun onOrganizationUnfollowed(id: String) {
        adapterController.updateFollowStatus(id, false)
    }

    override fun onOrganizationClicked(id: String, name: String) {
        val bundle = Bundle().apply {
            putString("CAUSE_ID", id)
            putString("CAUSE_NAME", name)
            // Tab index 1 is passed so the cause profile opens on that tab.
            putInt("POSITION_TAB",1)
        }
        findNavController().navigate(R.id.openCauseProfileScreen, bundle)
    }

    override fun onKeywordClicked(id: String) {
        val bundle = Bundle().apply {
            putString("CAUSE_ID", id)
        }
        findNavController().navigate(R.id.openOrganizationProfileScreen, bundle)
    }

    /**
     * Closes the search detail if it is visible
     * @return true if consumed, false otherwise
     */
    fun handleBackPressed(): Boolean {
        // Back is consumed only while the overlay is visible. Otherwise the caller handles it.
        return if (binding.searchDetailContainer.visibility == View.VISIBLE) {
            closeSearchDetail()
            true
        } else {
            false
        }
    }

    override fun onHeaderClicked(){
        // The lambda undoes the dim and the status bar tint that are applied just after show is
        // called.
        InfoFragment.newInstance(getString(R.string.featured_organization_info)){
            binding.dimBackground.visibility = View.GONE
            requireActivity().setStatusBarColor(R.color.transparent)
        }
            .show(childFragmentManager, "info_fragment")

        requireActivity().setStatusBarColor(R.color.color_black_30)
        binding.dimBackground.visibility = View.VISIBLE
    }

    override fun onSearchSubmitted(text: String) {
        // Results come back asynchronously through onSearchResults.
        viewModel.search(text)
    }

    override fun onHistoryClicked(id: String) {
        viewModel.follow(id)
    }

    override fun onTagClicked(id: String) {
        viewModel.unfollow(id)
    }

    override fun onClearSearch() {
        findNavController().navigate(R.id.openExploreOrgsByWayvFragment)
    }

    /**
     * Show search detail using SearchDetailFragment
     */
    private fun showSearchDetail() {
        binding.searchDetailContainer.visibility = View.VISIBLE

        // A new instance is created on each call. The result is passed as a JSON string, and the
        // scroll pages are passed in the fixed order nonprofit, company, user, cause.
        searchDetailFragment = SearchDetailFragment.newInstance(
            keyword = viewModel.keyword,
            searchCombineString = JsonHelper.toJson2(viewModel.searchResult),
            tabIndex = viewModel.selectedIndex,
            scrollPosition = arrayListOf(
                viewModel.nonProfitPage,
                viewModel.companyPage,
                viewModel.userPage,
                viewModel.causePage
            )
        )

        searchDetailFragment?.let {
            // replace keeps at most one detail fragment in searchDetailLayout.
            childFragmentManager.beginTransaction()
                    .replace(R.id.searchDetailLayout, it)
                    .commit()

            // commit only schedules the transaction, so this listener is set before the child
            // fragment runs its lifecycle.
            it.setListener(object : SearchDetailListener {
                override fun onCloseRequested() {
                    closeSearchDetail()
                }

                override fun onSelectedIndexChanged(index: Int) {
                    viewModel.selectedIndex = index
                }

                override fun onPageChanged(searchType: SearchType, page: Int) {
                    // Wayv results are stored as causePage, and any other SearchType is ignored.
                    when (searchType) {
                        SearchType.Nonprofit -> viewModel.nonProfitPage = page
                        SearchType.Wayv -> viewModel.causePage = page
                        SearchType.People -> viewModel.userPage = page
                        SearchType.Company -> viewModel.companyPage = page
                        else -> {

                        }
                    }
                }

                override fun onSearchResultChanged(searchCombineResponse: SearchCombineResponse) {
                    viewModel.searchResult = searchCombineResponse
                }

                override fun onKeywordSearched(keyword: String, searchCombineResponse: SearchCombineResponse) {
                    viewModel.keyword = keyword
                    viewModel.searchResult = searchCombineResponse
                    adapterController.submitKeyword(keyword)
                    // A new keyword starts every result type from its first page.
                    viewModel.resetPages()
                }
            })
        }
    }

    private fun closeSearchDetail() {
        // The presenter's search state is cleared before the child fragment is removed and the
        // container hidden.
        viewModel.clearSearch()
        if (searchDetailFragment != null){
            childFragmentManager.beginTransaction().remove(searchDetailFragment!!).commit()
        }
        binding.searchDetailContainer.visibility = View.GONE
    }

    /**
     * Sets up the recycler view with adapter and listeners
     */
    private fun setupResultsList() {
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.impactList.layoutManager = manager
        binding.impactList.adapter = adapterController.adapter
        // With no item animator, updates such as follow status changes redraw in place without
        // change animations.
        binding.impactList.itemAnimator = null

        binding.impactList.addOnScrollListener(object : EndlessScrollListener(manager) {
            override fun onLoadMore(page: Int) {
                // The page argument is ignored, because the presenter tracks its own page and
                // lastPage stops further requests.
                if (!viewModel.lastPage) {
                    viewModel.loadOrganizations()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll state change hides the keyboard, including settling and returning to
                // idle.
                requireActivity().hideKeyboard()
            }
        })
    }

}
