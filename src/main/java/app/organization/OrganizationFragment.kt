/*
 * Shows a searchable, paged list of organizations in an expanded bottom sheet and passes the
 * tapped one to a callback before closing. The presenter is attached in onCreate and delivers
 * pages through showOrganizations or showSearchResults. Each response's next link is parsed into
 * nextPage, and the scroll listener asks for that page only when page has caught up to it. Typing
 * resets page, nextPage and the list, then starts again from the first load of either the full
 * list or the search. showError rewinds page after a failed page request.
 */
package app.organization

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import errors.ErrorMessage
import helpers.viewBinding
import app.organizations.OrganizationPresenter
import app.organizations.OrganizationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Organization
import app.binding.BottomSheetBinding
import app.binding.SearchInputBinding
import ui.base.BottomSheetSimple

class OrganizationFragment : BottomSheetSimple(), OrganizationView,
    OrganizationAdapter.OrganizationClickListener {

    companion object {
        fun newInstance(callback: OrganizationSelectCallback): OrganizationFragment {
            val fragment = OrganizationFragment()
            // The callback is held only in a field. A copy of this fragment that the system
            // recreates has none and answers its parent, the screen that showed it.
            fragment.callback = callback
            return fragment
        }
    }

    private val binding: BottomSheetBinding by viewBinding(BottomSheetBinding::bind)
    val layoutId: Int
        get() = R.layout.fragment_organization

    private lateinit var organizationAdapter: OrganizationAdapter
    private lateinit var mLayoutManager: LinearLayoutManager

    private var callback: OrganizationSelectCallback? = null
        get() = field ?: parentFragment as? OrganizationSelectCallback

    /**
     * viewModels with no owner argument scopes the presenter to this fragment; viewModelFactory
     * comes from the base class.
     */
    private val viewModel: OrganizationPresenter by viewModels { viewModelFactory }


    private var isLoading = false
    /**
     * nextPage holds the number from the last response's next link and is 0 until one arrives;
     * page starts at 2, so scrolling requests nothing until a response reports a next link for
     * page 2.
     */
    private var nextPage = 0
    private var page = 2
    private var searchQuery: String = ""

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet instead of
        // stopping at the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before onViewCreated calls loadOrganizations, so the presenter has a view to
        // deliver the first response to.
        viewModel.attach(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        viewModel.loadOrganizations()
    }

    override fun getAppContext(): Context? = context

    private fun setupViews() {
        setupSearch()
        setupRecycler()
    }

    private fun setupRecycler() {
        mLayoutManager = LinearLayoutManager(context)
        organizationAdapter = OrganizationAdapter(context, this)

        binding.run {
            bottomSheet.organizationList.run {
                setHasFixedSize(true)
                layoutManager = mLayoutManager
                adapter = organizationAdapter

                addOnScrollListener(object : PaginationScrollListener(mLayoutManager) {
                    override var isLoading: Boolean = false
                    override var isLastPage: Boolean = false

                    // Only requests the page that the last response pointed to
                    override fun loadMoreItems() {
                        if (searchQuery.isNotEmpty()) {
                            this@OrganizationFragment.isLoading = true
                            // Example: after a response linking page 2, nextPage and page are both
                            // 2, so page 2 is requested and page becomes 3; later scrolls return
                            // here until a response sets nextPage to 3.
                            if (page != nextPage) return
                            viewModel.searchOrganizationsPage(searchQuery, nextPage)
                        } else {
                            this@OrganizationFragment.isLoading = true
                            if (page != nextPage) return
                            viewModel.loadOrganizationPage(nextPage)
                        }
                        // Advanced only once a request has gone out, which keeps the same page
                        // from being requested twice.
                        page++
                    }
                })
            }
        }
    }

    private fun setupSearch() {
        binding.container.setOnClickListener { hideKeyboard(it) }
        binding.bottomSheet.searchView.run {
            inputSearch.inputType = InputType.TYPE_CLASS_TEXT
            inputSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // A recreated sheet gets its text back unchanged, and its first page is already on its way.
                    if (s.toString() == searchQuery) return
                    searchQuery = s.toString()
                    // Back to the starting state, so the new query's later pages are requested
                    // only after its first response reports a next link.
                    page = 2
                    nextPage = 0
                    // Cleared at once so rows from the old query never mix with the new results.
                    organizationAdapter.clearOrganizations()
                    if (searchQuery.isEmpty()) {
                        removeInputSearch.visibility = View.GONE
                        viewModel.loadOrganizations()
                    } else {
                        removeInputSearch.visibility = View.VISIBLE
                        viewModel.searchOrganizations(searchQuery)
                    }
                }

            })

            // Clearing the text runs afterTextChanged above, which reloads the unfiltered list
            // whenever a query had been set.
            removeInputSearch.setOnClickListener { clearSearch(this) }
        }
    }

    private fun hideKeyboard(view: View) {
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun clearSearch(searchInput: SearchInputBinding) {
        searchInput.inputSearch.text.clear()
        searchInput.removeInputSearch.visibility = View.GONE
        organizationAdapter.clearOrganizations()
    }

    override fun onOrganizationSelected(organization: Organization, position: Int) {
        callback?.onOrganizationSelected(organization, position)
        // Dismissed after the callback returns, so the receiver gets the choice while this sheet
        // is still attached.
        dismiss()
    }

    private fun getPageNumber(link: String): Int {
        val uri = Uri.parse(link)
        // A link whose query has page=3 gives 3; a link with no page parameter gives 0.
        return uri.getQueryParameter("page")?.toInt() ?: 0
    }

    override fun showOrganizations(organizations: List<Organization>, nextPage: String?) {
        // A page of the unfiltered list that arrives after a search was typed is dropped.
        if (searchQuery.isNotEmpty()) return
        // A null link leaves nextPage as it was, and since page is already one past it, the scroll
        // listener stops asking for pages.
        nextPage?.let { this.nextPage = getPageNumber(it) }
        organizationAdapter.addOrganizations(organizations)
    }

    override fun showSearchResults(organizations: List<Organization>, nextPage: String?, query: String?) {
        // Results for an older query are dropped, for example those for "a" arriving after "ab"
        // was typed.
        if (this.searchQuery == query) {
            nextPage?.let { this.nextPage = getPageNumber(it) }
            organizationAdapter.addOrganizations(organizations)
        }
    }

    override fun showError(errorData: ErrorMessage) {
        // A page request that did not complete hands the turn back, so the next scroll asks for it again.
        if (page == nextPage + 1) page = nextPage
    }

    fun interface OrganizationSelectCallback {
        fun onOrganizationSelected(organization: Organization, position: Int)
    }

}
