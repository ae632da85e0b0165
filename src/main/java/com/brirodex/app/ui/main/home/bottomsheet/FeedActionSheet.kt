/*
 * Shows a list of feed actions in an expanded bottom sheet and passes on the name of the chosen
 * action. newInstance stores the list and the outer callback in plain fields. onViewCreated later
 * hands the list to a FeedActionController, which reports taps back to the sheet; the sheet
 * forwards each one and dismisses itself.
 */
package com.brirodex.app.ui.main.home.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brirodex.app.R
import app.binding.ActionsSheetBinding
import app.data.model.FeedActionItem
import helpers.viewBinding

class FeedActionSheet : BottomSheetDialogFragment(),
FeedActionModel.Callback {

    /**
     * Created with the sheet as its callback, so every row tap goes through onActionSelected.
     */
    private val adapter = FeedActionController(this)

    private var actions: List<FeedActionItem> = emptyList()
    private var callback: FeedActionModel.Callback? = null

    private val binding by viewBinding(ActionsSheetBinding::bind)

    override fun onActionSelected(name: String) {
        callback?.onActionSelected(name)
        dismiss()
    }

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Opened fully expanded and skipping the collapsed state, so dragging down closes it.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED;
            behavior.setSkipCollapsed(true);
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is built with ActionsSheetBinding::bind, which wraps an already inflated view,
        // so inflation is done here.
        return inflater.inflate(R.layout.fragment_feed_action, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            rvActions.layoutManager = LinearLayoutManager(requireContext())
            rvActions.adapter = adapter.adapter
            rvActions.itemAnimator = null
            // The list set by newInstance is submitted only once the RecyclerView has its adapter.
            adapter.submit(actions)
        }
    }


    companion object Factory {
        internal fun newInstance(
            actions: List<FeedActionItem>,
            callback: FeedActionModel.Callback?
        ): FeedActionSheet {
            return FeedActionSheet().apply {
                this.actions = actions
                this.callback = callback
            }
        }
    }
}
