package ellaro

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BottomSheetBase
import com.brirodex.app.R
import com.brirodex.app.api.response.FollowUser
import app.binding.FollowersBinding
import helpers.viewBinding as fragmentBinding
import app.dialog.DialogHelper
import errors.ErrorMessage
import model.ConnectionType
import model.ConnectionType.FOLLOWERS
import model.ConnectionType.FOLLOWING
import model.ConnectionType.INVITED
import app.di2.openUserProfile
import app.ui.adapter2.LoadMoreAdapter
import app.util.getScreenHeight
import app.session.SessionManager
import app.util.shareText

/**
 * A fragment representing a bottom sheet for followers, following and invited lists.
 * It displays a list of users, lets the user follow or unfollow them
 * and share an invite link.
 */
class EllaRoFragment : BottomSheetBase(), EllaRoView, FollowerAdapter.FollowActionListener,
    LoadMoreAdapter.LoadMoreListener {
    private val binding by fragmentBinding(FollowersBinding::bind)
    private val viewModel: EllaRoViewModel by viewModels { viewModelFactory }
    private var adapter: FollowerAdapter? = null
    private var pagingAdapter: LoadMoreAdapter? = null
    private var users: ArrayList<FollowUser> = ArrayList()
    private var followType: ConnectionType = FOLLOWERS
    private var userId: String? = null
    private var flag = false
    private var count = 0

    override fun getContentLayoutRes(): Int =
        R.layout.fragment_follow_sheet

    override val contextOrNull: Context?
        get() = context

    /**
     * In the view model, hasMoreUsers() turns true once the last page is reached. So another page
     * is requested only while it is still false.
     */
    override fun onLoadMore() {
        if (!viewModel.hasMoreUsers()) {
            viewModel.loadUsers(type = followType, flag = flag)
        }
    }

    /**
     * Attach must come before setupList, because loadUsers returns at once while getView() gives
     * nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attach(this)
        // A null userId keeps the view model's default, the session profile id.
        userId?.let {
            viewModel.setUserId(it)
        }
        setupList()
        bindListeners()
    }

    /**
     * This pairs with attach in onViewCreated.
     */
    override fun onDestroy() {
        viewModel.detach()
        super.onDestroy()
    }

    private fun bindListeners() {
        binding.inviteButton.setOnClickListener(this::onShareClicked)
    }

    /**
     * Handles the share button click event. Shares the user's invite link, if there is one.
     * @param view The view that was clicked.
     */
    private fun onShareClicked(view: View) {
        // With no invite link, the click does nothing.
        val link = SessionManager.instance.getInviteLink()

        link?.let {
            activity?.shareText(it)
        }
    }

    /**
     * Sets up the RecyclerView for the list of users. Initializes the adapter, layout manager,
     * and load more listener. Also sets the height of the RecyclerView based on screen height.
     */
    private fun setupList() {
        when (followType) {
            FOLLOWERS -> {
                binding.title.text = getString(R.string.followers)
                binding.emptyText.text = getString(R.string.followers_empty_text)
            }

            FOLLOWING -> {
                binding.title.text = getString(R.string.following)
                binding.emptyText.text = getString(R.string.following_empty_text)
            }

            INVITED -> {
                binding.title.text = getString(R.string.invited)
                binding.emptyText.text = getString(R.string.invited_empty_text)
            }

            else -> {}
        }

        // This is the same users list that showUsers fills and that onFollowed and onUnfollowed
        // index into.
        adapter = FollowerAdapter(requireContext(), layoutInflater, users, this)
        pagingAdapter = LoadMoreAdapter(requireContext(), adapter!!, this)
        with(binding.followers) {
            layoutManager = LinearLayoutManager(this@EllaRoFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = pagingAdapter
            // With no animator, notifyItemChanged after a follow toggle redraws the row without a
            // change animation.
            itemAnimator = null

            // The list height is the screen height minus the _220sdp dimension. For example,
            // 2000px minus 600px gives 1400px.
            val lp = layoutParams
            lp.height = getScreenHeight(requireContext()) -
                this@EllaRoFragment.resources.getDimension(R.dimen._220sdp).toInt()
            requestLayout()
        }

        // FOLLOWING always shows the empty state without a request. Other types load only when
        // count > 0, and 0 shows the empty state. With isRefresh false, page one may come from the
        // repository unless flag is set.
        when (followType) {
            FOLLOWING -> showEmpty()
            else -> {
                if (count > 0) {
                    viewModel.loadUsers(type = followType, isRefresh = false, flag = flag)
                } else {
                    showEmpty()
                }
            }
        }
    }

    /**
     * Updates the loading state of the paging adapter based on whether the last page was reached.
     */
    private fun updateLoadMore() {
        // This passes true to setLoading while the last page has not been reached.
        pagingAdapter?.setLoading(!viewModel.hasMoreUsers())
    }

    /**
     * users[position] throws if position is outside the list.
     */
    override fun onFollowed(userId: String, position: Int) {
        users[position].is_following = true
        adapter?.notifyItemChanged(position)
    }

    override fun unfollowUser(userId: String, position: Int) {
        viewModel.unfollowUser(userId = userId, index = position)
    }

    override fun onUserClick(userId: String, displayName: String?, profileImageUrl: String?) {
        // A click on the row of the user whose lists are shown opens nothing. A null userId lets
        // every click through.
        if (this.userId != userId)
            openUserProfile(
                userId,
                displayName,
                profileImageUrl
            )
    }

    override fun onUnfollowed(userId: String, position: Int) {
        users[position].is_following = false
        adapter?.notifyItemChanged(position)
    }

    override fun followUser(userId: String, position: Int) {
        viewModel.removeFollower(userId = userId, index = position)
    }

    override fun showUsers(users: List<FollowUser>) {
        binding.emptyContainer.visibility = View.GONE
        binding.followers.visibility = View.VISIBLE
        // The view model advances the page only after calling showUsers. So page 1 here means the
        // first batch, which replaces the list, and later batches append.
        if (viewModel.getPage() == 1) {
            this.users.clear()
        }
        this.users.addAll(users)

        // Visibility follows the combined list, so an empty later batch keeps existing rows shown.
        if (this.users.isEmpty()) {
            binding.emptyContainer.visibility = View.VISIBLE
        } else {
            binding.emptyContainer.visibility = View.GONE
        }
        // Also update main adapter
        (pagingAdapter?.wrappedAdapter as FollowerAdapter).setUsers(this.users)
        // Posted to the list's message queue, so the loading state changes after this update is
        // handled.
        binding.followers.post {
            updateLoadMore()
        }
    }

    override fun showError(errorData: ErrorMessage) {
        // The dialog is shown only while a context is available.
        contextOrNull?.let {
            DialogHelper.showOkDialog(it, title = errorData.title, message = errorData.message)
        }
    }

    override fun showProgress() {
        showLoading(view)
    }

    override fun hideProgress() {
        hideLoading(view)
    }

    override fun showEmpty() {
        binding.emptyContainer.visibility = View.VISIBLE
        binding.followers.visibility = View.GONE
    }

    /**
     * A companion object for creating new instances of [EllaRoFragment].
     * Provides a static factory method to initialize the fragment with specific arguments.
     */
    companion object Factory {
        /**
         * Creates a new instance of [EllaRoFragment].
         * @param followType The type of follow connection (followers, following, or invited).
         * @param count The total count of items in the list.
         * @param flag Whether the first page skips the cached users.
         * @param userId The ID of the user whose follow data is to be displayed.
         * @return A new instance of [EllaRoFragment].
         */
        fun newInstance(
            followType: ConnectionType,
            count: Int = 0,
            flag: Boolean = false,
            userId: String? = null
        ): EllaRoFragment {
            val sheet = EllaRoFragment()
            sheet.followType = followType
            sheet.count = count
            sheet.flag = flag
            sheet.userId = userId
            return sheet
        }
    }
}
