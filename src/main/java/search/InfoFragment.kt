/*
 * Shows one message in a bottom sheet on the guide-info layout with its title hidden, and calls
 * back when the sheet closes.
 */
package search

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.DragDialogBinding
import com.brirodex.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet that shows one message; onDismiss runs however the sheet is closed. */
class InfoFragment : BottomSheetDialogFragment() {
    // Kept in the arguments, so a sheet the system recreates shows the same message.
    private val message get() = requireArguments().getString("MESSAGE", "")
    /**
     * Unlike the message, this is not kept in the arguments, so after the system recreates the
     * sheet it is null and closing calls nothing.
     */
    private var onDismiss: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_guide_info_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DragDialogBinding.bind(view)
        // The shared layout has a title view, which this sheet hides because it shows only a
        // message.
        binding.title.visibility = View.GONE
        binding.message.text = message
        binding.closeButton.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    companion object {
        /**
         * The message goes into the arguments and the callback into a field, so only the message
         * outlives a recreation.
         */
        fun newInstance(message: String, onDismiss: () -> Unit): InfoFragment =
            InfoFragment().apply {
                // Stored under the same MESSAGE key that the message getter reads, which falls
                // back to an empty string when the key is missing.
                arguments = bundleOf("MESSAGE" to message)
                this.onDismiss = onDismiss
            }
    }
}
