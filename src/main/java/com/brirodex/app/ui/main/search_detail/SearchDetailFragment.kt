/*
 * Shows combined search results in four tabs (Nonprofits, Companies, People, Wayvs), labelled with
 * counts from the presenter's combineResponse. onCreate reads the arguments to seed the presenter
 * with a keyword and a JSON-encoded response, and to set the starting tab and scroll positions.
 * onViewCreated attaches the presenter, sends search-box input to debounced search, and builds the
 * pager and tabs. When onKeywordSearch is called, it resets first-load state and rebuilds the
 * pager, so the starting tab is chosen again from the new counts. Tab selection, result changes,
 * scroll positions and close requests are reported to the SearchDetailListener set by the host.
 */
package com.brirodex.app.ui.main.search_detail

import app.ui.adapter.SearchTabsAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import ui.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brirodex.app.R
import com.brirodex.app.api.response.SearchCombineResponse
import app.binding.TabContainerBinding
import com.brirodex.app.ui.custom.tab_view.TabItemView
import helpers.viewBinding
import detail.SearchDetailListener
import search.SearchPresenter
import search.SearchView
import fb.SearchResultsFragment
import search.SearchType
import app.util.JsonHelper

class SearchDetailFragment : BaseFragment(), SearchView, SearchResultsFragment.SearchResultsCallback {
    private val binding by viewBinding { TabContainerBinding.bind(it) }
    private var searchData: SearchCombineResponse? = null
    private lateinit var viewPagerAdapter: SearchTabsAdapter
    private val viewModel by viewModels<SearchPresenter> { provideViewModelFactory() }
    /**
     * -1 means no tab was requested. A value of 0 or more overrides the computed default, but only
     * on first setup. onKeywordSearch resets it to -1.
     */
    private var selectedTabIndex = -1
    /**
     * True while a starting tab still has to be chosen. setupTabs clears it, and onKeywordSearch
     * sets it again.
     */
    private var firstLoad = true
    private var scrollPositions: ArrayList<Int>? = null
    private var listener: SearchDetailListener? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    companion object Factory {
        /**
         * Stores the values under the keys that readArguments reads back. searchCombineString must
         * be JSON that parses into a SearchCombineResponse.
         */
        fun newInstance(keyword:String, searchCombineString: String, tabIndex: Int, scrollPosition: ArrayList<Int>): SearchDetailFragment {
            val fragment = SearchDetailFragment()
            val args = Bundle().apply {
                putString("SEARCH_KEYWORD", keyword)
                putString("SEARCH_DATA", searchCombineString)
                putInt("SEARCH_DATA_TAB_INDEX", tabIndex)
                putIntegerArrayList("SCROLL_POSITION", scrollPosition)
            }

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A missing tab index reads as -1, which lets the count-based default apply. If parsing yields
     * null, the presenter's response is left untouched.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            selectedTabIndex = bundle.getInt("SEARCH_DATA_TAB_INDEX", -1)
            val keyword = bundle.getString("SEARCH_KEYWORD", "")
            viewModel.lastKeyword = keyword
            val dataString = bundle.getString("SEARCH_DATA")
            searchData = JsonHelper.fromJson2(dataString)
            searchData?.let {
                viewModel.updateCombineResponse(it)
            }
            scrollPositions = bundle.getIntegerArrayList("SCROLL_POSITION")
        }
    }

    private fun applySearchKeyword(keyword: String) {
        viewModel.searchDebounced(keyword)
    }

    private fun setupTabs() {
        // With no combined response, no mediator is attached, so the tabs get no TabItemView.
        val searchResults = viewModel.combineResponse ?: return
        // setupViewPager runs again on every keyword search, so the old mediator is detached
        // before a new one is linked to the same TabLayout and pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val tabItemView = TabItemView(requireContext(), null)

            // Any position outside 0 to 3 gets a TabItemView with no title or count.
            when (position) {
                0 -> {
                    tabItemView.setTitle("Nonprofits")
                    tabItemView.setResultCount(searchResults.nonprofitCount)
                }
                1 -> {
                    tabItemView.setTitle("Companies")
                    tabItemView.setResultCount(searchResults.companyCount)
                }
                2 -> {
                    tabItemView.setTitle("People")
                    tabItemView.setResultCount(searchResults.userCount)
                }
                3 -> {
                    tabItemView.setTitle("Wayvs")
                    tabItemView.setResultCount(searchResults.causeCount)
                }
            }
            tab.customView = tabItemView
        }.also { it.attach() }

        if (firstLoad)  {
            firstLoad = false
            // Default to the first tab that has results
            var tabIndex = if (searchResults.nonprofitCount <= 0) {
                if (searchResults.companyCount <= 0) {
                    if (searchResults.userCount <= 0) {
                        if (searchResults.causeCount <= 0) {
                            0
                        }
                        else {
                            3
                        }
                    }
                    else {
                        2
                    }
                }
                else {
                    1
                }
            }
            else {
                0
            }

            if (selectedTabIndex >= 0) {
                tabIndex = selectedTabIndex
            }

            // Posted so that it runs after the mediator's tabs exist. The selected state is set
            // directly because calling selectTab on a tab that is already selected only reports a
            // reselect, and that handler does nothing.
            binding.tabLayout.post {
                val selectedTab = binding.tabLayout.getTabAt(tabIndex)
                selectedTab?.let {
                    // The cast relies on the mediator having given every tab a TabItemView.
                    val selectedTabCustomView = it.customView as TabItemView
                    selectedTabCustomView.setSelectedState(true)
                    binding.tabLayout.selectTab(it)
                }
            }

            // The pager is moved to the same index in a posted step, so that tab and page agree.
            binding.viewPager.post {
                binding.viewPager.setCurrentItem(tabIndex)
            }
        }
    }

    private fun setupViewPager() {
        viewPagerAdapter = SearchTabsAdapter(scrollPositions, this@SearchDetailFragment, childFragmentManager, lifecycle)
        // The pager does not restore its own saved page; the starting page comes only from the tab
        // logic above.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.adapter = viewPagerAdapter
        setupTabs()

        // The previous listener is removed so that repeated setup does not stack listeners and
        // fire callbacks twice.
        tabSelectedListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabCustomView = tab?.customView as TabItemView
                tabCustomView.setSelectedState(true)
                // The new position is reported so the host can keep track of the current tab.
                listener?.onSelectedIndexChanged(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabCustomView = tab?.customView as TabItemView
                tabCustomView.setSelectedState(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }.also { tabSelectedListener = it })
    }

    /**
     * Forwards the presenter's current combined response to the listener, and only when it is
     * non-null.
     */
    override fun notifyDataReady() {
        val data = viewModel.combineResponse
        data?.let {
            listener?.onSearchResultChanged(data)
        }
    }

    fun getSearchDataLiveData(): LiveData<SearchCombineResponse> {
        return viewModel.searchResult
    }

    /**
     * Clearing firstLoad and selectedTabIndex makes the next setupTabs choose the starting tab
     * from the new counts, not from the tab passed in the arguments.
     */
    override fun onKeywordSearch(keyword: String) {
        viewModel.lastKeyword = keyword
        firstLoad = true
        selectedTabIndex = -1
        val result = viewModel.combineResponse
        if (result != null) {
            listener?.onKeywordSearched(keyword, result)
        }
        setupViewPager()
    }

    fun setListener(listener: SearchDetailListener) {
        this.listener = listener
    }

    /**
     * Asks the presenter for the next page of the matching type, using the last keyword. Any other
     * search type is ignored.
     */
    override fun loadNextPage(searchType: SearchType) {
        when (searchType) {
            SearchType.Nonprofit -> {
                viewModel.loadNonprofitPage(viewModel.lastKeyword)
            }
            SearchType.Company -> {
                viewModel.loadCompanyPage(viewModel.lastKeyword)
            }
            SearchType.People -> {
                viewModel.loadUserPage(viewModel.lastKeyword)
            }
            SearchType.Wayv -> {
                viewModel.loadCausePage(viewModel.lastKeyword)
            }
            else -> {}
        }
    }

    override fun getContentLayoutRes(): Int = R.layout.fragment_search_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is not handed to the base class; state is rebuilt from the arguments
        // instead.
        super.onCreate(null)
        readArguments()
    }

    override fun onDestroy() {
        viewModel.detach()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached on every view creation, but detached only in onDestroy.
        viewModel.attach(this)
        this.hideBackground(view)
        this.initToolbar(view)
        this.setupSearch(view, viewModel.lastKeyword, getString(R.string.search_by_wayv_or_org_name)) { keyword ->
            applySearchKeyword(keyword)
        }
        setupViewPager()
    }

    override fun onBackAction() {
        listener?.onCloseRequested()
    }

    override fun onRightAction() {
        // no-op
    }

    override fun hideProgress() {
        // no-op
    }

    override fun showProgress() {
        // no-op
    }

    override fun getHostContext(): Context? {
        return context
    }

    /**
     * The position is not kept here; it is only forwarded to the listener.
     */
    override fun saveScrollPosition(searchType: SearchType, position: Int) {
        listener?.onPageChanged(searchType, position)
    }
}
