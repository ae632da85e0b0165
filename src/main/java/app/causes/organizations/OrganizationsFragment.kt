/*
 * Shows the organizations of one cause as a paged list and passes loading and following to
 * OrganizationsPresenter, which reports back through the OrganizationsView callbacks. While a
 * fresh first page loads, the list shows a placeholder adapter. onOrganizationsLoaded sees that
 * adapter, swaps in the controller's adapter, scrolls to the top and reinstalls endless scrolling.
 * The presenter's page and isLastPage are shared: this class resets them and the presenter
 * advances them.
 */
package app.causes.organizations

import app.ui.adapter2.CheckableStringAdapter
import app.ui.adapter2.EndlessScrollListener
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import host.EditProfileActivityHost
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.FeaturedOrganization
import com.brirodex.app.ui.main.cause_hub.cause_organizations.adapter.OrganizationCallback
import com.brirodex.app.ui.main.cause_hub.cause_organizations.adapter.OrganizationsController
import app.binding.CauseOrganizationsBinding
import helpers.ResourceUtils
import helpers.ViewBindingDelegates
import javax.inject.Inject
import app.data.model.Country
import errors.ErrorMessage
import app.dialog.DialogHelper
import sorting.SortOrder
import ui.base.BaseFragment
import app.util.JsonHelper
import app.util.hideKeyboard

class OrganizationsFragment : Fragment(R.layout.fragment_list_orgnizations), EditProfileActivityHost,
    OrganizationsView, OrganizationCallback {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val binding by ViewBindingDelegates.viewBinding(this, CauseOrganizationsBinding::bind)

    /**
     * Built from the injected factory, so injection must finish before the first access, which
     * happens in onCreate.
     */
    private val viewModel: OrganizationsPresenter by viewModels {
        viewModelFactory
    }

    companion object Factory {
        /**
         * The id is stored under "CAUSE_ID". onCreate reads it back with an empty-string default,
         * and the presenter ignores loads for an empty id.
         */
        fun newInstance(causeID: String): OrganizationsFragment {
            val fragment = OrganizationsFragment()
            val args = Bundle()
            args.putString("CAUSE_ID", causeID)
            fragment.arguments = args
            return fragment
        }
    }

    var causeId: String = ""
    /**
     * Stays true until the first batch arrives. It chooses which adapter a recreated view gets and
     * blocks load-more calls before then.
     */
    var isFirstPage = true

    private var filter: Country? = null

    /**
     * applyFilters falls back to this order when it is given a null sort.
     */
    private var sortType : SortOrder = SortOrder.ALPHABETICAL_A_Z

    /**
     * Whether this adapter is installed tells onOrganizationsLoaded that a batch is the first of a
     * fresh load.
     */
    private lateinit var shimmerAdapter : CheckableStringAdapter

    private var layoutManager: LinearLayoutManager? = null

    private val controller = OrganizationsController(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attach(this)
        arguments?.let {
            causeId = it.getString("CAUSE_ID", "")
        }
    }


    private fun setupExtras() {
    }

    override fun onDestroy() {
        viewModel.detach()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupExtras()
        // A view recreated after data arrived gets the controller's adapter back and starts no
        // reload. The first view asks for page 1.
        if (isFirstPage) {
            viewModel.page = 1
            viewModel.loadOrganizations(causeId, sortType, filter)
        }
    }

    private fun setupRecyclerView() {
        // Five empty rows stand in for content until results arrive.
        shimmerAdapter = CheckableStringAdapter(requireContext(), layoutInflater, JsonHelper.createEmptyList(5))

        layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(if (isFirstPage) shimmerAdapter else controller.adapter)
        binding.recyclerView.setItemAnimator(null)
        setupPagination()
        binding.emptyView.tvEmptyState.text = ResourceUtils.getString(R.string.organization_empty_text)
    }

    private fun setupPagination() {
        // Clearing first keeps a single endless listener, because this runs from setupRecyclerView
        // and again after each fresh first page.
        binding.recyclerView.clearOnScrollListeners()  // remove old listeners
        layoutManager?.let { lm ->
            binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(lm) {
                override fun onLoadMore(page: Int) {
                    // The page argument is ignored and the presenter's own counter decides which
                    // page is requested. No load starts on the last page or before the first batch
                    // lands.
                    if (!viewModel.isLastPage && !isFirstPage) {
                        viewModel.loadOrganizations(causeId, sortType, filter)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any change of scroll state hides the soft keyboard.
                    requireActivity().hideKeyboard()
                }
            })
        }
    }

    override fun onErrorReceived(errorData: ErrorMessage) {
        context?.let { DialogHelper.showOkDialog(it, errorData.title, errorData.message) }
    }

    override fun onFollowed(id: String) {
        controller.updateFollowStatus(id, true)
    }

    override fun onUnfollowed(id: String) {
        controller.updateFollowStatus(id, false)
    }

    override fun getHostContext(): Context? {
        return context
    }

    override fun notifyParentLoading() {
       // The notice is forwarded only when the parent is a BaseFragment and is dropped otherwise.
       val host = parentFragment
        if (host is BaseFragment) {
            host.notifyParentLoading()
        }
    }

    override fun notifyParentRefresh() {
        val host = parentFragment
        if (host is BaseFragment) {
            host.notifyParentRefresh()
        }
    }

    override fun onUnfollowClick(id: String) {
        viewModel.unfollow(id)
    }

    override fun onOrganizationClick(id: String) {
        val args = Bundle()
        args.putString("CAUSE_ID", id)
        // The organization id goes under the same "CAUSE_ID" key that newInstance uses.
        findNavController().navigate(R.id.openOrganizationProfileScreen, args)
    }

    override fun onFollowClick(id: String) {
        viewModel.follow(id)
    }

    /**
     * Resetting page and isLastPage makes the request start at page 1. Removing the scroll
     * listeners stops load-more while the placeholder shows, and they come back in
     * onOrganizationsLoaded. For example, applyFilters(null, country) sorts ALPHABETICAL_A_Z and
     * requests page 1.
     */
    fun applyFilters(sortType: SortOrder?, countryDetails: Country?) {
        viewModel.page = 1
        viewModel.isLastPage = false
        binding.recyclerView.clearOnScrollListeners()
        binding.recyclerView.setAdapter(shimmerAdapter)
        binding.emptyView.container.visibility = View.GONE
        this.filter = countryDetails
        this.sortType = sortType ?: SortOrder.ALPHABETICAL_A_Z
        viewModel.loadOrganizations(causeId, this.sortType, this.filter)
    }

    override fun onOrganizationsLoaded(organizations: List<FeaturedOrganization>) {
        isFirstPage = false

        if (binding.recyclerView.adapter is CheckableStringAdapter) {
            // An empty first batch shows the empty-state view.
            if (organizations.isEmpty()) {
                binding.emptyView.container.visibility = View.VISIBLE
            } else {
                binding.emptyView.container.visibility = View.GONE
            }

            binding.recyclerView.setAdapter(controller.adapter)
            // The controller is cleared as page 1 so that rows from an earlier filter are dropped
            // before the new batch is submitted.
            controller.submitFeaturedOrganizations(emptyList(), 1, true)
            // The posted block runs after this method has returned, once the batch below has been
            // submitted.
            binding.recyclerView.post {
                binding.recyclerView.scrollToPosition(0)
                setupPagination()
            }
        }
        // The presenter increments page only after this call, so the page passed here is the one
        // just loaded. A first response with a next link submits page 1, and the presenter then
        // moves to 2.
        controller.submitFeaturedOrganizations(organizations, viewModel.page, viewModel.isLastPage)
    }
}
