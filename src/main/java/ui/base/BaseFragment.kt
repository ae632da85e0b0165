/*
 * Gives each screen a shared fragment shell. onCreateView inflates a common frame and puts the
 * subclass's content layout in place of its ViewStub, so every screen gets the same toolbar,
 * background, search box, follow button and loading overlay. The helper methods find those shared
 * views by id in the view passed to them, so they can only act once onCreateView has built that
 * view. Toolbar clicks go through private handlers that hide the keyboard and then call the
 * subclass's onBackAction or onRightAction. Errors are shown as an OK dialog, and the keyboard is
 * also hidden on pause.
 */
package ui.base

import javax.inject.Inject
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.brirodex.app.R
import com.brirodex.app.base.ui.FontTextView
import com.brirodex.app.ui.custom.group_view.Search
import com.brirodex.app.ui.main.MainActivity
import app.dialog.DialogHelper
import app.ui.base.BaseActivity
import helpers.ResourceUtils
import errors.ErrorMessage
import host.EditProfileActivityHost
import app.util.KeyboardUtils
import provider.ContextProvider

abstract class BaseFragment : Fragment(), EditProfileActivityHost, ContextProvider {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /** The host activity's view model factory, which Dagger injects into BaseActivity. */
    fun provideViewModelFactory(): ViewModelProvider.Factory =
        (requireActivity() as BaseActivity).viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_base, container, false)
        val viewStub = view.findViewById<ViewStub>(R.id.view_stub)
        // The stub must have its layout before inflate(), which swaps the stub out of the
        // hierarchy, so this happens once each time the view is created.
        viewStub.layoutResource = getContentLayoutRes()
        viewStub.inflate()
        return view
    }

    /**
     * Layout resource that each subclass supplies to fill the shared frame's content area.
     */
    abstract fun getContentLayoutRes(): Int
    /**
     * Called by both back-button handlers, after the keyboard has been hidden.
     */
    abstract fun onBackAction()
    /**
     * Called by the toolbar's right button and by the follow button.
     */
    abstract fun onRightAction()

    override fun showError(errorData: ErrorMessage) {
        // Reads the nullable context, so a fragment that is no longer attached shows no dialog and
        // does not throw.
        context?.let { DialogHelper.showOkDialog(it, errorData.title, errorData.message) }
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    /**
     * Each call sets the back icon again and replaces its click listener. resId defaults to the
     * standard back arrow.
     */
    fun initToolbar(view: View, resId: Int = R.drawable.ic_back_button) {
        val actionBar = view.findViewById<ConstraintLayout>(R.id.actionbar)
        val ibButtonBack = view.findViewById<ImageButton>(R.id.ibButtonBack)
        actionBar?.visibility = View.VISIBLE
        ibButtonBack.setImageDrawable(ResourceUtils.getDrawable(resId))
        ibButtonBack.setOnClickListener { v -> onBackClicked(v) }
    }

    fun setupRightButtonToolbar(
        view: View,
        resId: Int = R.drawable.ic_close_radius,
        colorResId: Int = R.color.white
    ) {
        view.findViewById<ImageButton>(R.id.ibRightButton)?.apply {
            visibility = View.VISIBLE
            setImageResource(resId)
            // Tints the icon with the color resolved from colorResId, which defaults to white.
            setColorFilter(ResourceUtils.getColor(colorResId))
            setOnClickListener { v -> onRightButtonClicked(v) }
        }
    }

    fun showBackground(view: View) {
        view.findViewById<ConstraintLayout>(R.id.backgroundViewBound)?.apply {
            visibility = View.VISIBLE
        }
    }

    fun hideBackground(view: View) {
        view.findViewById<ConstraintLayout>(R.id.backgroundViewBound).visibility =
            View.GONE
    }

    fun hideActionBar(view: View) {
        view.findViewById<ConstraintLayout>(R.id.actionbar).visibility =
            View.GONE
    }

    fun hideBackButton(view: View) {
        view.findViewById<ImageButton>(R.id.ibButtonBack)?.apply {
            visibility = View.INVISIBLE
        }
    }

    fun hideRightButton(view: View) {
        view.findViewById<ImageButton>(R.id.ibRightButton)?.apply {
            visibility = View.INVISIBLE
        }
    }

    /**
     * A null view changes nothing. While the overlay is visible its no-op click listener takes the
     * taps, so the content underneath gets none.
     */
    fun showLoading(view: View?) {
        val loadingView = view?.findViewById<FrameLayout>(R.id.loadingView)
        val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar)

        loadingView?.visibility = View.VISIBLE
        progressBar?.visibility = View.VISIBLE
        loadingView?.setOnClickListener { v -> onLoadingClicked(v) }
    }

    fun hideLoading(view: View?) {
        val loadingView = view?.findViewById<FrameLayout>(R.id.loadingView)
        val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar)
        loadingView?.visibility = View.GONE
        progressBar?.visibility = View.GONE
    }

    /** A child page's request started: the loading overlay covers this screen. */
    fun notifyParentLoading() = showLoading(view)

    /** A child page's request ended. */
    fun notifyParentRefresh() = hideLoading(view)

    fun setupSearch(
        view: View,
        text: String,
        hintText: String,
        listener: ((String) -> Unit)?
    ) {
        val search = view.findViewById<Search>(R.id.searchView)
        search?.visibility = View.VISIBLE
        search.setText(text)
        search.setHintText(hintText)
        search.setOnQueryChangedListener { listener?.invoke(it) }
    }

    /**
     * Makes the button visible, applies its follow state, then attaches the click listener,
     * finding the button by id each time.
     */
    fun setupButtonFollow(view: View, isFollowing: Boolean? = false) {
            view.findViewById<Button>(R.id.btnFollowActionBar)?.apply {
                visibility = View.VISIBLE
            }
            btnFollowSetState(view, isFollowing)
            view.findViewById<Button>(R.id.btnFollowActionBar)?.apply {
                setOnClickListener { v ->
                    onFollowClicked(v)
                }
        }
    }

    /**
     * Only isFollowing == true gives the filled "following" style; false or null gives the
     * outlined "follow" style. The view defaults to getView(), which is null before onCreateView
     * and after onDestroyView, and then nothing changes.
     */
    fun btnFollowSetState(
        view: View? = getView(), isFollowing: Boolean? = false
    ) {
        val btnFollow =
            view?.findViewById<Button>(R.id.btnFollowActionBar)

        if (isFollowing == true) {
            btnFollow?.setBackgroundResource(R.drawable.bg_button_primary_enable)
            btnFollow?.setTextColor(Color.WHITE)
            btnFollow?.setText(ResourceUtils.getString(R.string.following))
        } else {
            btnFollow?.setBackgroundResource(R.drawable.bg_button_follow)
            btnFollow?.setTextColor(ResourceUtils.getColor(R.color.color_black_2E3A59))
            btnFollow?.setText(ResourceUtils.getString(R.string.follow))
        }
    }

    fun setNewTitleToolbar(
        view: View, title: String, isTitleBeCenter: Boolean = false
    ) {
        val toolbar = view.findViewById<ConstraintLayout>(R.id.actionbar)
        val toolbarTitle = view.findViewById<FontTextView>(R.id.tvTitleToolbar)
        val ibButtonBack = view.findViewById<ImageButton>(R.id.ibButtonBack)

        toolbar?.visibility = View.VISIBLE
        toolbarTitle.text = title

        if (isTitleBeCenter) {
            val set = ConstraintSet()
            //clone same constraint as in the xml file
            set.clone(toolbar)
            //attach the title's start to the end of the back button
            set.connect(
                R.id.tvTitleToolbar,
                ConstraintSet.START,
                R.id.ibButtonBack,
                ConstraintSet.END,
                0
            )
            //remove the title's end constraint
            set.clear(R.id.tvTitleToolbar, ConstraintSet.END)
            set.applyTo(toolbar)
            // The title's start is now tied to the back button's end, and this start margin, from
            // the _minus10sdp dimension and truncated to whole pixels by toInt, shifts it relative
            // to that edge.
            val param = toolbarTitle.layoutParams as ViewGroup.MarginLayoutParams
            param.marginStart = resources.getDimension(R.dimen._minus10sdp).toInt()
            // Editing layoutParams in place does not trigger a layout pass by itself, so one is
            // requested here.
            toolbarTitle.requestLayout()
        }


        // Replaces any listener set by initToolbar; both paths hide the keyboard and then call
        // onBackAction.
        ibButtonBack?.setOnClickListener { v ->
            onTitleBackClicked(v)
        }
    }

    /**
     * Exists so the loading overlay is clickable and takes taps while it is visible.
     */
    private fun onLoadingClicked(view: View) {
        //Do nothing, disable click events
    }

    private fun onBackClicked(view: View) {
        KeyboardUtils.hideKeyboard(requireActivity())
        onBackAction()
    }

    private fun onRightButtonClicked(view: View) {
        KeyboardUtils.hideKeyboard(requireActivity())
        onRightAction()
    }

    /**
     * Unlike the other handlers, this does not hide the keyboard before delegating.
     */
    private fun onFollowClicked(view: View) {
        onRightAction()
    }

    private fun onTitleBackClicked(view: View) {
        KeyboardUtils.hideKeyboard(requireActivity())
        onBackAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.updateBottomBarVisibility()
    }
}
