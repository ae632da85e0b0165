/*
 * Shows a fixed explanation of how impact is counted in a bottom sheet on the guide-info layout,
 * and reports its closing through a callback given at creation.
 */
package myimpact

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DragDialogBinding
import com.brirodex.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet that tells how impact is counted; onDismiss runs however it is closed. */
class LearnMoreDialog : BottomSheetDialogFragment() {
    /**
     * Set only by newInstance and not kept in the arguments, so a sheet the system recreates has a
     * null callback and closes without calling anything.
     */
    private var onDismiss: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_guide_info_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound as DragDialogBinding, so fragment_guide_info_sheet must hold views with the title,
        // message and closeButton ids, or bind fails.
        val binding = DragDialogBinding.bind(view)
        binding.title.setText(R.string.learn_more_impact_title)
        binding.message.setText(R.string.learn_more_impact_message)
        binding.closeButton.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    companion object {
        fun newInstance(onDismiss: () -> Unit): LearnMoreDialog =
            LearnMoreDialog().apply { this.onDismiss = onDismiss }
    }
}
