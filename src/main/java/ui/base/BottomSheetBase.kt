/*
 * Base class for bottom-sheet dialogs. It inflates a shared frame, fills its ViewStub with the
 * subclass's content layout, and provides a loading overlay. The dialog opens fully expanded and
 * skips the collapsed state. Its loading helpers work like BaseFragment's but look up the
 * loadingView1 and progressBar1 ids.
 */
package ui.base

import javax.inject.Inject
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brirodex.app.R
import host.EditProfileActivityHost
import provider.ContextProvider

abstract class BottomSheetBase : BottomSheetDialogFragment(), EditProfileActivityHost,
    ContextProvider {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Gives the sheet the rounded dialog style.
     */
    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment builds a BottomSheetDialog, so this cast matches the type its
        // superclass creates.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, dragging the sheet down dismisses it instead of leaving it at its
        // peek height.
        behavior.skipCollapsed = true
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_base, container, false)
        val viewStub = view.findViewById<ViewStub>(R.id.view_stub)
        // Must be set before inflate(), which replaces the stub with getContentLayoutRes()'s
        // layout.
        viewStub.layoutResource = getContentLayoutRes()
        viewStub.inflate()
        return view
    }

    abstract fun getContentLayoutRes(): Int

    fun hideLoading(view: View?) {
        val loadingView = view?.findViewById<FrameLayout>(R.id.loadingView1)
        val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar1)
        loadingView?.visibility = View.GONE
        progressBar?.visibility = View.GONE
    }

    fun showLoading(view: View?) {
        val loadingView = view?.findViewById<FrameLayout>(R.id.loadingView1)
        val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar1)

        loadingView?.visibility = View.VISIBLE
        progressBar?.visibility = View.VISIBLE
        // The no-op listener makes the overlay take taps, so the sheet content cannot be used
        // while loading.
        loadingView?.setOnClickListener { v -> onLoadingClicked(v) }
    }

    private fun onLoadingClicked(view: View) {
        //Do nothing, disable click events
    }
}
