/*
 * Shows a cause's or organization's followers in a bottom sheet and lets the user follow, unfollow
 * or open each follower's profile. The fragment attaches itself as the view of a FollowPresenter,
 * which fetches pages and calls back through EllaRoView with users, an empty state, errors or a
 * changed follow status. Until the first page arrives, the list shows placeholder rows. After
 * that, the real adapter owned by FollowerController takes over. Scrolling near the end asks the
 * presenter for the next page.
 */
package follow.sheet

import app.ui.adapter2.CheckableStringAdapter
import app.ui.adapter2.EndlessScrollListener
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BottomSheetBase
import com.brirodex.app.R
import com.brirodex.app.api.response.FollowUser
import com.brirodex.app.ui.bottomsheet.follow_sheet.adapter.EllaRoCallback
import com.brirodex.app.ui.bottomsheet.follow_sheet.adapter.FollowerController
import helpers.ResourceUtils
import helpers.viewBinding as bindingDelegate
import app.binding.FollowersBinding
import app.dialog.DialogHelper
import errors.ErrorMessage
import model.CauseType
import app.di2.openUserProfile
import app.util.JsonHelper
import app.util.hideKeyboard

/**
 * To show a list of followers. The followers view first loads the data from the server and then
 * displays them.
 */
class EllaRoFragment : BottomSheetBase(), EllaRoView, EllaRoCallback {

    /**
     * Placeholder adapter with five empty rows, shown only while the first page is loading.
     */
    private lateinit var shimmerAdapter: CheckableStringAdapter

    private val binding by bindingDelegate(FollowersBinding::bind)
    private val viewModel by viewModels<FollowPresenter> { viewModelFactory }

    /**
     * Stays true until showUsers first runs. A view recreated after data arrived therefore neither
     * refetches nor goes back to placeholders.
     */
    private var loading = true
    /**
     * Set through newInstance and kept in the arguments, so a sheet the system recreates still
     * lists the same followers.
     */
    private val causeId get() = requireArguments().getString("CAUSE_ID", "")
    /**
     * Kept as a Serializable in the arguments by newInstance and cast back here, so the arguments
     * must hold a CauseType.
     */
    private val causeType get() = requireArguments().getSerializable("CAUSE_TYPE") as CauseType
    private val followerController = FollowerController(this)

    override fun showProgress() = this.showLoading(view)

    override fun hideProgress() = hideLoading(view)

    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_follow_sheet
    }

    override fun getHostContext(): Context? = context

    private fun setupViews() {
        with(binding) {
            title.setText(getString(R.string.followers))
            emptyText.setText(getString(R.string.followers_empty_text))
            shimmerAdapter = CheckableStringAdapter(
                requireContext(),
                layoutInflater,
                JsonHelper.createEmptyList(5)
            )
            val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            followers.layoutManager = linearLayoutManager
            // Picks placeholders or real rows from loading, so a view rebuilt after the first page
            // goes straight to the loaded list.
            followers.adapter = if (loading) shimmerAdapter else followerController.adapter
            followers.itemAnimator = null
            followers.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: kotlin.Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    requireActivity().hideKeyboard()
                }

                // Blocks paging until the first page has been shown and after the presenter has
                // marked the last page.
                override fun onLoadMore(page: kotlin.Int) {
                    if (viewModel.lastPage.not() && loading.not()) {
                        viewModel.loadCauseFollowers(causeId, causeType)
                    }
                }
            })
            inviteButton.visibility = View.GONE
            // Replaces the empty text set at the top of this block, so the cause wording is what
            // appears.
            emptyText.text = ResourceUtils.getString(R.string.cause_follower_empty_text)
        }
    }

    override fun showEmptyState() {
        binding.emptyContainer.visibility = View.VISIBLE
        binding.followers.visibility = View.GONE
    }

    /**
     * A row's follow button follows that user; tapping the row opens the profile (onProfileClick).
     */
    override fun onFollowClick(id: String) {
        viewModel.follow(id)
    }

    override fun onUnfollowClick(id: String) {
        viewModel.unfollow(id)
    }

    override fun onUnfollowed(userId: String) {
        followerController.updateFollowStatus(userId, false)
    }

    override fun onFollowed(userId: String) {
        followerController.updateFollowStatus(userId, true)
    }

    override fun onProfileClick(id: String, userName: String?, imageUrl: String?) {
        openUserProfile(
            id,
            userName,
            imageUrl,
        )
    }

    override fun showUsers(users: List<FollowUser>) {
        loading = false
        binding.emptyContainer.visibility = View.GONE
        binding.followers.visibility = View.VISIBLE
        // The placeholder adapter is still in place only on the first result. The swap, the scroll
        // to the top and the empty check happen once, and later pages go straight to the
        // controller.
        if (binding.followers.adapter is CheckableStringAdapter) {
            binding.followers.adapter = followerController.adapter
            // Posted so the scroll runs after the new adapter has laid out its rows.
            binding.followers.post { binding.followers.scrollToPosition(0) }
            // An empty first result comes from the presenter's "Invalid page." path, which calls
            // showUsers(emptyList()). It lands here and reveals the empty container.
            if (users.isEmpty()) {
                binding.emptyContainer.visibility = View.VISIBLE
            } else {
                binding.emptyContainer.visibility = View.GONE
            }
        }
        followerController.submitListUser(users, viewModel.page, viewModel.lastPage)
    }

    override fun showError(errorData: ErrorMessage) {
        // When the fragment is no longer attached, there is no context and the error dialog is
        // skipped.
        getHostContext()?.let { context ->
            DialogHelper.shared.showOkDialog(context, errorData.title, errorData.message)
        }
    }

    override fun onDestroy() {
        // Detaches before super so callbacks from the presenter stop reaching a fragment that is
        // being destroyed.
        viewModel.detach()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches before loading, because loadCauseFollowers returns at once when the presenter
        // has no view.
        viewModel.attach(this)
        setupViews()
        if (loading) {
            viewModel.loadCauseFollowers(causeId, causeType)
        }
    }

    companion object {

        /**
         * Without a type the sheet lists followers of a plain cause.
         */
        fun newInstance(
            causeId: String,
            type: CauseType = CauseType.CAUSE,
        ): EllaRoFragment {
            val ellaRoFragment = EllaRoFragment()
            ellaRoFragment.arguments = bundleOf("CAUSE_ID" to causeId, "CAUSE_TYPE" to type)
            return ellaRoFragment
        }
    }
}
