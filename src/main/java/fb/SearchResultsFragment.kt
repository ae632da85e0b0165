/*
 * Shows one search type's results as a paged list inside SearchDetailFragment. The page observes
 * the parent's combined search response, takes the count, list and next-page flag for its own
 * type, and hands the list to the adapter that matches that type. When the user drags to the end
 * and no request is pending, it shows a spinner and asks the callback for the next page; the next
 * non-null response hides the spinner. Before opening a profile it reports the first visible
 * position to the callback, which can pass it back as initialScrollPosition.
 */
package fb

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import search.SearchType
import com.brirodex.app.R
import com.brirodex.app.api.response.SearchCombineResponse
import com.brirodex.app.ui.main.search_detail.SearchDetailFragment
import app.ui.adapter.SearchResultAdapter
import app.ui.adapter.UserListAdapter
import app.binding.SearchResultsBinding
import helpers.viewBinding
import app.di2.openUserProfile

class SearchResultsFragment() : Fragment(R.layout.fragment_search_detail_in_viewpager) {

    /**
     * The type and position are kept in the arguments, so a page the system recreates through the
     * empty constructor gets them back. Such a page is handed no callback and uses its parent's.
     */
    constructor(searchType: SearchType, callback: SearchResultsCallback, initialScrollPosition: Int?) : this() {
        arguments = bundleOf("SEARCH_TYPE" to searchType, "SCROLL_POSITION" to (initialScrollPosition ?: 0))
        givenCallback = callback
    }

    /**
     * Read on first use; requireArguments throws if no arguments were set, and the cast fails if
     * the value is not a SearchType.
     */
    private val searchType by lazy { requireArguments().getSerializable("SEARCH_TYPE") as SearchType }
    private var givenCallback: SearchResultsCallback? = null
    /**
     * Prefers the callback given to the constructor. A recreated page has none, so the parent
     * fragment must implement SearchResultsCallback or the cast throws.
     */
    private val callback get() = givenCallback ?: parentFragment as SearchResultsCallback
    /**
     * getInt gives 0 when the key is absent, so this never yields null despite its type.
     */
    private val initialScrollPosition: Int? get() = requireArguments().getInt("SCROLL_POSITION")

    interface SearchResultsCallback {
        fun loadNextPage(searchType: SearchType)
        fun saveScrollPosition(searchType: SearchType, position: Int)
    }

    private val binding by viewBinding(SearchResultsBinding::bind)
    /**
     * People gets UserListAdapter and every other type gets SearchResultAdapter; the casts in
     * setupRecyclerView and onResultsChanged depend on this pairing.
     */
    private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder> by lazy {
        if (searchType == SearchType.People) UserListAdapter() else SearchResultAdapter(searchType)
    }

    /**
     * Set only when the user starts a drag and cleared after each page request, so the initial
     * scrollToPosition and layout-driven onScrolled calls cannot start a load on their own.
     */
    private var scrollReady = false
    /**
     * Starts true and then follows the response's next-page flag for this type; once it is false,
     * scrolling requests nothing more.
     */
    private var hasNextPage = true
    /**
     * Mirrors the spinner's visibility and blocks further requests until a non-null response hides
     * the spinner.
     */
    private var loadingVisible = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrollReady = true
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = binding.detailSearchList.layoutManager as LinearLayoutManager

            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            // Example: 8 children visible from position 42 in a 50-item list gives 8 + 42 >= 50,
            // so a request goes out if the other guards pass. An empty list reports -1 here, which
            // the check below rejects.
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

            // Request the next page once the user has dragged to the end of the list
            if (!loadingVisible &&
                hasNextPage &&
                visibleItemCount + firstVisibleItemPosition >= totalItemCount &&
                firstVisibleItemPosition >= 0 &&
                scrollReady
            ) {
                // Another drag is needed before the next request.
                scrollReady = false
                showLoading()
                // The spinner is shown first, so any onScrolled call before the response sees
                // loadingVisible and stops.
                callback.loadNextPage(searchType)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeResults()
    }

    private fun hideLoading() {
        binding.loadMoreProgress.visibility = View.INVISIBLE
        loadingVisible = false
    }

    private fun showLoading() {
        binding.loadMoreProgress.visibility = View.VISIBLE
        loadingVisible = true
    }

    private fun setupRecyclerView() {
        val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        with(binding.detailSearchList) {
            layoutManager = llm
            adapter = this@SearchResultsFragment.adapter
            addOnScrollListener(scrollListener)
        }
        // Restores the position passed in through the arguments, which is 0 when none was given.
        binding.detailSearchList.layoutManager?.scrollToPosition(initialScrollPosition ?: 0)

        when (searchType) {
            SearchType.People -> {
                (adapter as UserListAdapter).setOnUserClickListener { userId, userName, userEmail ->
                    val layoutManager = binding.detailSearchList.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // Reported before navigating, so a page later built with this position as
                    // initialScrollPosition reopens at the same row.
                    callback.saveScrollPosition(searchType, firstVisibleItemPosition)
                    // A null userId returns from the listener after the position is saved, so no
                    // profile opens.
                    openUserProfile(userId ?: return@setOnUserClickListener, userName, userEmail)
                }
            }
            // Company and Nonprofit results both open the organization profile, passing the item's
            // id and name under CAUSE_ID and CAUSE_NAME.
            SearchType.Company, SearchType.Nonprofit -> {
                (adapter as SearchResultAdapter).setOnItemSelectedListener { userId, userName ->
                    val layoutManager = binding.detailSearchList.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    callback.saveScrollPosition(searchType, firstVisibleItemPosition)
                    val bundle = Bundle()
                    bundle.putString("CAUSE_ID", userId)
                    bundle.putString("CAUSE_NAME", userName)
                    findNavController()
                        .navigate(R.id.openOrgProfileFragmentFromSearchDetail, bundle)
                }
            }
            // Wayv results open the cause profile with the same id and name keys, plus
            // POSITION_TAB set to 1.
            SearchType.Wayv -> {
                (adapter as SearchResultAdapter).setOnItemSelectedListener { userId, userName ->
                    val layoutManager = binding.detailSearchList.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    callback.saveScrollPosition(searchType, firstVisibleItemPosition)
                    val bundle = Bundle()
                    bundle.putString("CAUSE_ID", userId)
                    bundle.putString("CAUSE_NAME", userName)
                    bundle.putInt("POSITION_TAB", 1)
                    findNavController()
                        .navigate(R.id.openCauseProfileFragmentFromSearchDetail, bundle)
                }
            }
        }
    }

    private fun observeResults() {
        // The parent must be a SearchDetailFragment. The observer is tied to viewLifecycleOwner,
        // so it stops when this page's view is destroyed and is added again with each new view.
        val parentFragment = parentFragment as SearchDetailFragment
        parentFragment.getSearchDataLiveData().observe(viewLifecycleOwner) { response ->
            onResultsChanged(response)
        }
    }

    private fun onResultsChanged(response: SearchCombineResponse?) {
        // A null response is ignored, so a spinner shown by a page request stays visible.
        if (response != null) {
            // Any non-null response ends the pending request, even one whose count for this type
            // is zero.
            hideLoading()

            when (searchType) {
                SearchType.People -> {
                    if (response.userCount > 0) {
                        // If the list for this type is null, the code further down returns from
                        // the whole method after the list was made visible, and the adapter keeps
                        // its previous items.
                        binding.emptyLayout.visibility = View.GONE
                        binding.detailSearchList.visibility = View.VISIBLE
                        hasNextPage = response.hasNextUserPage
                        if (!hasNextPage) {
                            // Once the last page has arrived, the list's padding is cleared on all
                            // sides.
                            binding.detailSearchList.setPadding(0, 0, 0, 0)
                        }
                        (adapter as UserListAdapter).submitUsers(response.listUser ?: return)
                    } else {
                        // A zero count shows the empty layout and leaves hasNextPage unchanged.
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.detailSearchList.visibility = View.GONE
                    }
                }
                // Same steps as People, using the cause count, next-page flag and list.
                SearchType.Wayv -> {
                    if (response.causeCount > 0) {
                        binding.emptyLayout.visibility = View.GONE
                        binding.detailSearchList.visibility = View.VISIBLE
                        hasNextPage = response.hasNextCausePage
                        if (!hasNextPage) {
                            binding.detailSearchList.setPadding(0, 0, 0, 0)
                        }
                        (adapter as SearchResultAdapter).submitItems(response.listCause ?: return)
                    } else {
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.detailSearchList.visibility = View.GONE
                    }
                }
                // Same steps, using the nonprofit count, next-page flag and list.
                SearchType.Nonprofit -> {
                    if (response.nonprofitCount > 0) {
                        binding.emptyLayout.visibility = View.GONE
                        binding.detailSearchList.visibility = View.VISIBLE
                        hasNextPage = response.hasNextNonprofitPage
                        if (!hasNextPage) {
                            binding.detailSearchList.setPadding(0, 0, 0, 0)
                        }
                        (adapter as SearchResultAdapter).submitItems(response.listNonprofit ?: return)
                    } else {
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.detailSearchList.visibility = View.GONE
                    }
                }
                // Same steps, using the company fields.
                SearchType.Company -> {
                    if (response.companyCount > 0) {
                        binding.emptyLayout.visibility = View.GONE
                        binding.detailSearchList.visibility = View.VISIBLE
                        hasNextPage = response.hasNextCompanyPage
                        if (!hasNextPage) {
                            binding.detailSearchList.setPadding(0, 0, 0, 0)
                        }
                        (adapter as SearchResultAdapter).submitItems(response.listCompany ?: return)
                    } else {
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.detailSearchList.visibility = View.GONE
                    }
                }
            }
        }
    }
}
