/*
 * Shows the user's notifications as a paged list driven by NotificationPresenter, which reports
 * back through the NotificationView callbacks. onViewCreated builds the RecyclerView, hooks up
 * swipe-refresh, observes the presenter's items LiveData, asks for the first page and clears the
 * app's status-bar notifications. The presenter turns each page into rows by calling
 * buildNotificationItems, which adds two section headers. Paging is started from the scroll
 * listener, and the isLoading and canLoadMore flags keep requests from overlapping. Tapping a
 * notification navigates to a screen chosen by its type string.
 */
package com.brirodex.app.ui.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter2.CheckableStringAdapter
import ui.base.BaseFragment
import ui.combine.CombineData
import ui.combine.NotificationItemType
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.NotificationPage
import app.binding.NotificationBinding
import enums.NotificationCategory
import app.di2.openFeedComments
import helpers.ResourceUtils.getString as resString
import helpers.viewBinding
import app.notifications.NotificationAdapter
import app.notifications.ui.NotificationPresenter
import notificationui.NotificationView
import app.util.DateFormatter
import app.util.JsonHelper

class NotificationFragment : BaseFragment(), NotificationView, NotificationAdapter.NotificationListener{
    private val binding: NotificationBinding by viewBinding(NotificationBinding::bind)
    private val viewModel: NotificationPresenter by viewModels { provideViewModelFactory() }
    /**
     * Starts at 2 because ids 0 and 1 belong to the two section headers in buildNotificationItems;
     * it is reset to 2 on every build.
     */
    var itemIndex = 2
    /**
     * Set by showLoadMore and by the scroll listener, and cleared by hideLoadMore, so only one
     * page request runs at a time.
     */
    var isLoading = false
    /**
     * Becomes true only when the user starts a drag and is cleared after each request, so layout
     * passes and programmatic scrolls never start paging.
     */
    var canLoadMore = false
    private lateinit var notificationAdapter: NotificationAdapter
    private lateinit var shimmerAdapter: CheckableStringAdapter

    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_notification
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached for the fragment's whole lifetime, not just the view's, and is
        // detached in onDestroy.
        viewModel.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideBackground(view)
        initToolbar(view)
        setNewTitleToolbar(view, resString(R.string.notification_toolbar_title), true)
        // The adapter must exist before observeNotifications, because an emission reaches
        // onNotificationsChanged, which reads the lateinit notificationAdapter.
        setupRecyclerView()
        setupRefresh()
        observeNotifications()
        viewModel.loadInitial()
        val notificationManager =
            requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes every notification this app has posted from the status bar once the list is on
        // screen.
        notificationManager.cancelAll()
    }

    private fun observeNotifications() {
        viewModel.items.observe(viewLifecycleOwner) { notifications ->
            onNotificationsChanged(notifications)
        }
    }

    private fun onNotificationsChanged(list: List<CombineData>) {
        // The differ works out the changes against the previous list, so the presenter can emit
        // the full list each time.
        notificationAdapter.differ.submitList(list)

        // Bottom padding is dropped once the presenter reports there are no more pages.
        if (!viewModel.hasMore) {
            binding.rvNotificationMain.setPadding(0, 0, 0, 0)
        }
    }

    override fun showEmptyView() {
        binding.lnlEmptyNotification.visibility = View.VISIBLE
        binding.rvNotificationMain.visibility = View.GONE
        binding.swipeRefreshNotification.visibility = View.GONE
    }

    override fun showContentView() {
        binding.lnlEmptyNotification.visibility = View.GONE
        binding.rvNotificationMain.visibility = View.VISIBLE
        binding.swipeRefreshNotification.visibility = View.VISIBLE
    }

    override fun showLoadMore() {
        binding.pbLoadMore.visibility = View.VISIBLE
        isLoading = true
    }

    override fun hideLoadMore() {
        // Also stops the swipe-refresh spinner, so this one callback ends both pull-to-refresh and
        // load-more.
        binding.swipeRefreshNotification.isRefreshing = false
        binding.pbLoadMore.visibility = View.INVISIBLE
        isLoading = false
    }

    private fun setupRefresh() {
        binding.swipeRefreshNotification.setOnRefreshListener {
            onRefresh()
        }
    }

    private fun onRefresh() {
        // These presenter fields are reset before refresh() so the request starts again from the
        // first page with no cached response.
        viewModel.page = 0
        viewModel.cachedResponse = null
        viewModel.refreshNeeded = true
        viewModel.refresh()
    }

    private fun setupRecyclerView() {
        notificationAdapter = NotificationAdapter().apply {
            setNotificationListener(this@NotificationFragment) // listener passed to adapter instance
        }
        binding.rvNotificationMain.apply {
            adapter = notificationAdapter
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(scrollListener)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                canLoadMore = true
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Reads the layout manager from the binding rather than the recyclerView argument;
            // both are the same list here.
            val layoutManager = binding.rvNotificationMain.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount

            // Example: first visible 12, 8 children visible, 20 items gives 12 + 8 >= 20, so a
            // page is requested. An empty or unlaid list reports position -1 and is excluded.
            if (!isLoading &&
                viewModel.hasMore &&
                (firstVisibleItemPosition + visibleItemCount) >= totalItemCount &&
                firstVisibleItemPosition >= 0 &&
                canLoadMore
            ) {
                // The flags are set straight away, before showLoadMore arrives, so later
                // onScrolled calls in the same gesture do not request again.
                isLoading = true
                canLoadMore = false
                viewModel.refresh()
            }
        }
    }

    override fun hideLoading() {

    }

    override fun showLoading() {

    }

    override fun showShimmer() {
        // Fills the list with 8 placeholder rows, and suppressLayout(true) freezes the list while
        // they show.
        shimmerAdapter = CheckableStringAdapter(
            requireContext(),
            layoutInflater,
            JsonHelper.createEmptyList(8)
        )
        binding.rvNotificationMain.apply {
            adapter = shimmerAdapter
            layoutManager = LinearLayoutManager(context)
            suppressLayout(true)
        }
    }

    override fun hideShimmer() {
        // Puts the real adapter back with a new LinearLayoutManager and adds scrollListener again.
        binding.rvNotificationMain.apply {
            adapter = notificationAdapter
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(scrollListener)
        }
    }

    override fun onRightAction() {

    }

    override fun onBackAction() {
        // After navigating up, the activity's navigationBar view is shown again if the activity
        // has one.
        findNavController().navigateUp()
        val navBar = activity?.findViewById<ConstraintLayout>(R.id.navigationBar)
        navBar?.visibility = View.VISIBLE
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun onNotificationClicked(
        postId: String?,
        type: String,
        correctCommentId: String?,
        correctReplyId: String?,
        userId: String?,
        recentCauseId: String?,
        orginCauseId: String?
    ) {
        // Routes by comparing type with NotificationCategory values; a type that matches none of
        // the branches does nothing.
        val bundle = Bundle()
        bundle.putString("POST_ID", postId)
        if (type == NotificationCategory.FRIEND_POST_IMPACT.value
            || type == NotificationCategory.TAG_IN_POST.value
            || type == NotificationCategory.OWNER_COMMENT_REACH.value
            || type == NotificationCategory.YOUR_POST_IMPACT.value
            || type == NotificationCategory.POST_SHARE.value
        ){
            // Post-related types open post detail with POST_ID, even when postId is null.
            findNavController().navigate(R.id.openPostDetailFragment,bundle)
        }else if(type == NotificationCategory.TAG_COMMENT.value
            || type == NotificationCategory.FRIEND_COMMENT_REACH.value){
            // Comment-related types need a postId; without one no navigation happens.
            if(postId!=null){
                findNavController().navigate(R.id.openPostDetailFragment,bundle)
                // The comment view opens after the post detail screen, using the comment and reply
                // ids to target an entry.
                openFeedComments(postId,correctCommentId,correctReplyId)
            }
        }else if(type == NotificationCategory.USER_FOLLOW.value){
            val bundleProfile = Bundle()
            bundleProfile.putString(
                "USER_ID_TO_VIEW_PROFILE",
                userId
            )
            val navOptionsShow = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            // The slide animations apply when opening the profile and when popping back from it.
            findNavController().navigate(R.id.userProfileFragment, bundleProfile, navOptionsShow)
        }else if(type == NotificationCategory.ORG_POST_IMPACT.value){
            val bundleCause = Bundle()
            bundleCause.putString("CAUSE_ID", orginCauseId)
            // Opens the organization profile for orginCauseId with a tab position of 1.
            bundleCause.putInt("POSITION_TAB",1)
            findNavController().navigate(
                R.id.openOrganizationProfileScreen,
                bundleCause
            )
        }else if(type == NotificationCategory.RECENT_POST.value){
            val bundle = Bundle()
            bundle.putString("CAUSE_ID", recentCauseId)
            findNavController().navigate(
                R.id.openCauseProfileScreen,
                bundle
            )
        }

    }

    /**
     * Splits the page into results modified within the last day and older ones, each under a
     * header. Example: three results where the first and third are recent give header 0, first (id
     * 2), third (id 4), header 1, second (id 3). Ids follow the response order, not the display
     * order.
     */
    override fun buildNotificationItems(response: NotificationPage): List<CombineData> {
        itemIndex = 2
        val combineList = mutableListOf<CombineData>()
        // Needs at least two entries, one for each header title.
        val sectionStringArray = resources.getStringArray(R.array.notification_section)
        val mutableNewThisWeek = mutableListOf<CombineData>()
        val mutableThisWeek = mutableListOf<CombineData>()

        val notificationResults = response.notificationResults
        if (notificationResults != null) {
            for (notification in notificationResults) {
                // Each result goes into exactly one of the two groups, depending on its modifiedAt
                // time.
                if (DateFormatter.isWithinLastDay(notification.modifiedAt)) {
                    mutableNewThisWeek.add(
                        CombineData(
                            itemIndex,
                            NotificationItemType.TYPE_ITEM_NOTIFICATION,
                            null,
                            notification
                        )
                    )
                } else {
                    mutableThisWeek.add(
                        CombineData(
                            itemIndex,
                            NotificationItemType.TYPE_ITEM_NOTIFICATION,
                            null,
                            notification
                        )
                    )
                }
                // Goes up once per result, whichever group it joined, so every row gets a unique
                // id.
                itemIndex++
            }
        }

        // Both headers are always added, even when a group or the whole result list is empty or
        // null.
        combineList.add(
            CombineData(
                0,
                NotificationItemType.TYPE_SECTION_TITLE,
                sectionStringArray[0],
                null
            )
        )
        combineList.addAll(mutableNewThisWeek)

        combineList.add(
            CombineData(
                1,
                NotificationItemType.TYPE_SECTION_TITLE,
                sectionStringArray[1],
                null
            )
        )
        combineList.addAll(mutableThisWeek)

        return combineList
    }
}
