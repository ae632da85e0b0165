/*
 * Lets the user pick causes from a two-column grid for one of two flows, chosen by the arguments
 * read in onCreate. From create-post it preloads the earlier selection and allows one to three
 * picks. It then hands the chosen ids back to the previous screen through that screen's
 * savedStateHandle before popping. Otherwise it needs at least three picks and asks the view model
 * to follow them, and onSubmit either posts an event and closes (from home) or opens onboarding.
 * The view model drives the screen through the CauseView callbacks and swaps in a placeholder
 * adapter while loading.
 */
package com.brirodex.app.ui.cause

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.adapter2.StringAdapter
import org.greenrobot.eventbus.EventBus
import ui.base.BaseFragment
import cause.CauseAdapter
import cause.CauseView
import cause.CauseViewModel
import com.brirodex.app.R
import com.brirodex.app.base.ui.FontTextView
import com.brirodex.app.ui.main.MainActivity
import helpers.ResourceUtils
import helpers.viewBinding
import app.binding.CauseSelectionBinding
import events.FollowedOrganizationsEvent
import app.util.hideKeyboard
import app.di2.openOnboarding
import util.BackHandler
import app.util.JsonHelper
import app.util.setLightStatusBar

class ChooseCauseFragment : BaseFragment(),
    CauseView,
    BackHandler {

    private lateinit var causeAdapter: CauseAdapter

    private val binding by viewBinding(CauseSelectionBinding::bind)
    private val viewModel: CauseViewModel by viewModels {
        viewModelFactory
    }
    private lateinit var shimmerAdapter: StringAdapter

    private var isFromHome = false
    private var isFromCreatePost = false
    /**
     * Ids chosen earlier on the create-post screen, null when the argument is absent, and passed
     * to reloadCauses only in the create-post flow.
     */
    private var selectedCauses: ArrayList<String>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attachView(this)
        readArguments()
    }
    private fun readArguments() {
        arguments?.let {
            isFromHome = it.getBoolean("IS_FROM_HOME", false)
            isFromCreatePost = it.getBoolean("IS_FROM_CREATE_POST", false)
            selectedCauses = it.getStringArrayList("SELECTED_CAUSE_LIST")
        }
    }
    override fun getContentLayoutRes(): Int = R.layout.fragment_choose_cause

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        hideBackground(view)
        activity?.setLightStatusBar()
        setupToolbarBack(view)
        // Home gets the finish label and create-post gets the post label; if both flags are set
        // the post label wins because it is applied last.
        updateButtonText()
        setupButton()
        setupRecycler()
        observeCauses()
        if (isFromCreatePost) {
            setupToolbar(
                view = view,
                title = resources.getString(R.string.post_to_a_wayv),
                detail = resources.getString(R.string.tv_select_up_to)
            )

            viewModel.reloadCauses(
                reset = true,
                followingCauseIds = selectedCauses
            )
        } else {
            setupToolbar(
                view = view,
                title = resources.getString(R.string.tv_choose_wayvs_to_follow),
                detail = resources.getString(R.string.tv_select_up_to)
            )

            // reset is always false here, since this branch runs only when isFromCreatePost is
            // false.
            viewModel.reloadCauses(
                reset = isFromCreatePost,
                followingCauseIds = null
            )
        }

        // Only the create-post flow routes the system back press to this fragment; the other flows
        // pass null to the activity instead.
        registerBackListener()
    }

    override fun onDestroy() {
        // Only the create-post flow clears the back handler here, matching registerBackListener,
        // which sets it only in that flow.
        val activity = requireActivity()

        if (activity is MainActivity &&
            isFromCreatePost
        ) {
            activity.setChildBackHandler(null)
        }

        super.onDestroy()
    }


    private fun registerBackListener() {
        val activity = requireActivity()

        if (activity is MainActivity) {
            if (isFromCreatePost) {
                activity.setChildBackHandler(this)
            } else {
                activity.setChildBackHandler(null)
            }
        }
    }


    private fun setupToolbarBack(view: View) {
        val ibButtonBack = view.findViewById<ImageButton>(R.id.ibButtonBack)
        // Skipped when the layout has no back button.
        if (ibButtonBack != null) {
            ibButtonBack.setImageResource(R.drawable.ic_close_radius)
            ibButtonBack.visibility = View.VISIBLE
            ibButtonBack.setOnClickListener { onBackClick(it) }
        }
    }

    private fun setupToolbar(
        view: View,
        title: String,
        detail: String
    ) {
        val actionbar = view.findViewById<ConstraintLayout>(R.id.actionbar)

        actionbar?.apply {
            visibility = View.VISIBLE
            setBackgroundColor(
                requireActivity().getColor(R.color.white)
            )
        }

        // Unlike actionbar, these two views must exist, because a missing one makes this line
        // throw.
        view.findViewById<FontTextView>(R.id.tvTitleToolbar).text = title
        view.findViewById<FontTextView>(R.id.tvDetail).apply {
            visibility = View.VISIBLE
            text = detail
        }
    }

    private fun setupButton() {
        if (isFromCreatePost) {
            binding.startButton.setOnClickListener { onPostClick(it) }
        } else {
            binding.startButton.setOnClickListener { onNextClick(it) }
        }
    }

    private fun updateButtonText() {
        if (isFromHome) {
            binding.startButton.text = ResourceUtils.getString(R.string.finish)
        }
        if (isFromCreatePost) {
            binding.startButton.text = resources.getString(R.string.text_button_post)
        }
    }

    private fun setupRecycler() {
        causeAdapter = CauseAdapter()

        // A post takes one to three causes; following needs at least three
        causeAdapter.setOnCountChangedListener { count ->
            val isEnabled = if (isFromCreatePost) {
                count in 1..3
            } else {
                count >= 3
            }

            // The button is made unclickable rather than disabled. In the create-post flow a count
            // of 4 turns it inactive again, and so does a count of 0.
            binding.startButton.apply {
                if (isEnabled) {
                    setBackgroundResource(R.drawable.bg_button_primary_active)
                    isClickable = true
                } else {
                    setBackgroundResource(R.drawable.bg_button_primary_inactive)
                    isClickable = false
                }
            }
        }

        binding.causeList.apply {
            adapter = causeAdapter
            // showShimmer and restoreRecycler set the same two-column grid again because they swap
            // the adapter.
            layoutManager = GridLayoutManager(requireContext(), 2)
        }
    }

    private fun observeCauses() {
        viewModel.causesLiveData.observe(viewLifecycleOwner) {
            // Load-more acts as a one-shot flag: the first emission after it is set passes the
            // list to addFollowedCauses. The flag is then cleared, so later emissions only update
            // the displayed list.
            if (viewModel.isLoadMoreEnabled()) {
                causeAdapter.addFollowedCauses(it.orEmpty())
                viewModel.setLoadMoreEnabled(false)
            }
            causeAdapter.differ.submitList(it)
        }
    }


    override fun onSubmit() {
        if (isFromHome) {
            EventBus.getDefault().post(
                FollowedOrganizationsEvent(
                    causeAdapter.getCauses().map { it.id }
                )
            )
            onBackAction()
        } else {
            activity?.openOnboarding()
        }
    }

    override fun showShimmer() {
        shimmerAdapter = StringAdapter(
            requireContext(),
            layoutInflater,
            JsonHelper.createEmptyList(17)
        )

        // suppressLayout freezes layout and scrolling while the placeholders are shown.
        binding.causeList.apply {
            adapter = shimmerAdapter
            layoutManager = GridLayoutManager(requireContext(), 2)
            suppressLayout(true)
        }
    }

    override fun restoreRecycler() {
        binding.causeList.apply {
            adapter = causeAdapter
            layoutManager = GridLayoutManager(requireContext(), 2)
        }
    }

    override fun hideShimmer() {
        // hideShimmer and onEmpty map onto the base fragment's hideLoading and showLoading, so an
        // empty result shows the loading state.
        hideLoading(view)
    }

    override fun onEmpty() {
        showLoading(view)
    }

    override fun onCloseRequested() {
        onBackAction()
    }

    override fun onRightAction() {}

    override fun getHostContext() = context

    override fun onBackAction() {
        if (isFromCreatePost) {
            // Even a back press returns the current selection, flagged as not posted, so the
            // previous screen can keep it without posting.
            val selectedCauses = causeAdapter.getCauses().map { it.id }
            val bundle = Bundle().apply {
                putStringArrayList("SELECTED_CAUSE_LIST", selectedCauses as ArrayList<String>)
                putBoolean("IS_POST_BUTTON_CLICKED", false)
            }

            // The result goes to the previous back stack entry's savedStateHandle under
            // CHOOSE_CAUSE_BUNDLE before popping, so that screen can read it once it resumes.
            findNavController()
                .previousBackStackEntry
                ?.savedStateHandle
                ?.set("CHOOSE_CAUSE_BUNDLE", bundle)

        }
        findNavController().popBackStack()
    }

    private fun onNextClick(view: View) {
        // toList copies the selection, so later changes in the adapter do not alter the list
        // handed to followCauses.
        viewModel.followCauses(causeAdapter.getCauses().toList())
    }


    /**
     * Uses the same bundle key as onBackAction but is flagged as a post click.
     */
    private fun onPostClick(view: View) {
        val selectedCauses = causeAdapter.getCauses().map { it.id }
        val bundle = Bundle().apply {
            putBoolean("IS_POST_BUTTON_CLICKED", true)
            putStringArrayList("SELECTED_CAUSE_LIST", selectedCauses as ArrayList<String>)
        }

        findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set("CHOOSE_CAUSE_BUNDLE", bundle)
        findNavController().popBackStack()
    }

    private fun onBackClick(view: View) {
        // Only this close-button path hides the keyboard; onBackAction alone does not.
        requireActivity().hideKeyboard()
        onBackAction()
    }
}
